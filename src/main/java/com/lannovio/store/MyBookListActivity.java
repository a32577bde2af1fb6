/*
 * Lists the user's downloaded books and opens them in FBReader, mirroring the grid screen. It uses
 * a cursor adapter and a ListLoadBooksTask where the grid screen uses a fragment and callbacks.
 * onCreate wires the title-autocomplete search box and starts the load. Searching, closing the
 * search box and the sync menu item each replace or reload the list. openBook chooses between a
 * plain and an encrypted EPUB named after the book id, and drops the record when neither file
 * exists.
 */
package com.lannovio.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.lannovio.R;
import com.lannovio.store.model.Book;
import com.lannovio.store.util.ClearableEditText;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.BookDownloader;
import unnamed.LifecycleRegistry;
import unnamed.ListBookQueryProvider;
import unnamed.ListDeleteBooksNoListener;
import unnamed.ListDeleteBooksYesListener;
import unnamed.ListLoadBooksTask;
import unnamed.ListRefreshCallback;
import unnamed.ListSearchEditorListener;
import unnamed.ListSearchItemClickListener;
import unnamed.MyBooksCursorAdapter;
import unnamed.StoreUtils;

public class MyBookListActivity extends AbstractListActivity
{
	/**
	 * Replaced by a new cursor adapter on each search and whenever the search box is closed.
	 */
	public MyBooksCursorAdapter	bookAdapter;
	public ClearableEditText	searchBox;
	public ProgressDialog		progressDialog;
	/**
	 * Read by the checksum dialog. Nothing in this class adds to it.
	 */
	public List<Book>			checksumProblems	= new ArrayList<Book>();

	public MyBookListActivity()
	{
		// A handler is created on construction but not kept
		new Handler();
	}

	@Override
	public final void checkConnection()
	{
	}

	public final void openBook(long bookId)
	{
		dataManager.hitBook(bookId);
		// Notifies the adapter right after the hit, so the list can redraw with the updated
		// record.
		bookAdapter.notifyDataSetChanged();
		// Uses the same fixed id as the grid screen: it opens the bundled MiniHelp path with
		// language "fa" instead of a stored book.
		if(bookId == 1234L)
		{
			startActivity(new Intent(getApplicationContext(), FBReader.class).setAction(Intent.ACTION_VIEW)
					.putExtra("BookPath", "data/help/MiniHelp.fa.fb2")
					.putExtra("BookLanguage", "fa").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		else
		{
			final Book book = dataManager.getBook(bookId);
			if(book != null)
			{
				byte[] key;
				// Book 42 resolves to 42.epub, which is tried first, then 42.epubs, both in the
				// download directory.
				final File epubFile = new File(BookDownloader.getDownloadDirectory() + "/" + bookId + ".epub");
				final File epubsFile = new File(BookDownloader.getDownloadDirectory() + "/" + bookId + ".epubs");
				if(epubFile.exists())
				{
					startActivity(new Intent(getApplicationContext(), FBReader.class)
							.setAction(Intent.ACTION_VIEW)
							.putExtra("BookPath", epubFile.getPath())
							.putExtra("BookLanguage",
									("".equals(book.getLanguage()) ? "fa" : book.getLanguage()))
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
				else if(epubsFile.exists())
				{
					// Only payable books get a key, built from the book id and the device's
					// Android id. For a free book, or when derivation throws, the key stays null
					// and the reader still receives BookAES as null.
					key = null;
					if(book.isPayable())
					{
						Long bookid = book.getId();
						String androidId = StoreUtils.getAndroidId(this);
						try
						{
							key = StoreUtils.md5Key(bookid, androidId);
						}
						catch(UnsupportedEncodingException e)
						{
							e.printStackTrace();
						}
						catch(NoSuchAlgorithmException e)
						{
							e.printStackTrace();
						}
					}
					startActivity(new Intent(getApplicationContext(), FBReader.class)
							.setAction(Intent.ACTION_VIEW)
							.putExtra("BookPath", epubsFile.getPath())
							.putExtra("BookLanguage",
									("".equals(book.getLanguage()) ? "fa" : book.getLanguage()))
							.putExtra("BookAES", key)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
				else
				{
					// With no file on disk, the record is deleted and the adapter notified, rather
					// than the adapter being rebuilt as on the grid screen.
					dataManager.deleteBook(bookId);
					bookAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		if(searchBox != null && searchBox.getVisibility() == View.VISIBLE)
		{
			searchBox.setVisibility(View.GONE);
			searchBox.setText("");
			// Closing the search box also restores the unfiltered list, because null is passed to
			// fetchMyBooks.
			bookAdapter = new MyBooksCursorAdapter(this, dataManager.fetchMyBooks(null));
			this.setListAdapter(bookAdapter);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_book_list);
		this.setTitle(R.string.menu_mybooks);
		searchBox = (ClearableEditText) findViewById(R.id.txtSearch);
		final int[] to = new int[] { android.R.id.text1 };
		final String[] columns = new String[] { "bok_title" };
		// The autocomplete adapter starts with every stored book, shows the bok_title column and
		// filters through ListBookQueryProvider.
		final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_dropdown_item_1line, dataManager.fetchMyBooks(null), columns, to);
		adapter.setFilterQueryProvider(new ListBookQueryProvider(this));
		searchBox.setOnItemClickListener(new ListSearchItemClickListener(this));
		searchBox.setAdapter(adapter);
		searchBox.setOnEditorActionListener(new ListSearchEditorListener(this));
		searchBox.setOnClearListener(new ListRefreshCallback(this));
		((TextView) findViewById(android.R.id.empty)).setText("");
		// Loading runs in ListLoadBooksTask. No progress dialog is shown from onCreate itself.
		new ListLoadBooksTask(this).execute();
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		final Dialog result;
		switch(id)
		{
			// Shares ids with the grid screen. This version shows the progress dialog during
			// creation and stores it in the field used elsewhere.
			case MyBookGridActivity.PROGRESS_DIALOG:
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(this.getResources().getString(R.string.loading));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setCancelable(false);
				progressDialog.show();
				result = progressDialog;
				break;
			case MyBookGridActivity.WAIT_DIALOG:
				final ProgressDialog progressDialog2 = new ProgressDialog(this);
				progressDialog2.setMessage(this.getResources().getString(R.string.loading));
				progressDialog2.setCancelable(false);
				progressDialog2.show();
				result = progressDialog2;
				break;
			case MyBookGridActivity.CHECKSUM_DIALOG:
				// Puts each problem title on its own line between the two resource strings, then
				// offers the two delete choices in a non-cancelable dialog.
				String err = this.getResources().getString(R.string.checksum_problems);
				for(Book b : checksumProblems)
				{
					err += b.getTitle() + "\n";
				}
				err += this.getResources().getString(R.string.checksum_problems2);
				result = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(err)
						.setNegativeButton(R.string.checksum_delete, new ListDeleteBooksNoListener(this))
						.setPositiveButton(R.string.checksum_delete_download, new ListDeleteBooksYesListener(this))
						.setCancelable(false).create();
				break;
			default:
				result = null;
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		final MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.mybook_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		final boolean result;
		switch(item.getItemId())
		{
			case R.id.menu_view_grid:
				try
				{
					SharedPreferences defps = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = defps.edit();
					// View mode 0 selects the grid. Save failures are ignored, and this screen
					// finishes after starting the grid so the two screens don't stack.
					editor.putInt("set_mybook_viewmode", 0);
					editor.commit();
				}
				catch(Exception e)
				{
				}
				startActivity(new Intent(this, MyBookGridActivity.class));
				this.finish();
				result = true;
				break;
			case R.id.menu_view_list:
				result = true;
				break;
			case R.id.menu_search:
				// The first tap reveals the box with the keyboard. A tap while it is visible
				// refetches the books matching the typed text into a new adapter.
				if(searchBox.getVisibility() == View.VISIBLE)
				{
					bookAdapter = new MyBooksCursorAdapter(this,
							dataManager.fetchMyBooks(searchBox.getText().toString()));
					this.setListAdapter(bookAdapter);
				}
				else
				{
					searchBox.setVisibility(View.VISIBLE);
					searchBox.requestFocus();
					final InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.showSoftInput(searchBox, InputMethodManager.SHOW_IMPLICIT);
				}
				result = true;
				break;
			case R.id.menu_check:
				if(StoreUtils.isNetworkAvailable(this))
				{
					// Requires a network. Stored books are wiped and reloaded through a new
					// ListLoadBooksTask, and no dialog is shown here.
					dataManager.removeAllBooks();
					new ListLoadBooksTask(this).execute();
				}
				else
				{
					Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
				}
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Registered while the activity is started and removed again in onStop.
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		LifecycleRegistry.getInstance(this).removeListener();
	}
}
