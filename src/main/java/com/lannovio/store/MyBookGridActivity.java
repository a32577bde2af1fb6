/*
 * Shows the user's downloaded books in a grid and opens them in FBReader. onCreate shows a
 * non-cancelable horizontal progress dialog and attaches a TaskFragment, either found or newly
 * added under the tag "task". The sync then reports back through onLoadStarted, onProgressUpdate,
 * onBooksLoaded and onLoadFinished, which fill the grid and dismiss the dialog. The menu lets the
 * user search, switch to the list screen, or wipe the stored books and run the sync again.
 * openBook picks a plain or an encrypted EPUB by book id and drops the record when neither file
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
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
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
import unnamed.TaskCallbacks;
import unnamed.GridDeleteBooksNoListener;
import unnamed.GridDeleteBooksYesListener;
import unnamed.GridBookQueryProvider;
import unnamed.GridRefreshCallback;
import unnamed.GridSearchEditorListener;
import unnamed.GridSearchItemClickListener;
import unnamed.LifecycleRegistry;
import unnamed.MyBookGridItemClickListener;
import unnamed.MyBookGridLongClickListener;
import unnamed.MyBooksGridAdapter;
import unnamed.StoreUtils;
import unnamed.TaskFragment;

/**
 * Grid view of the user's downloaded books. Sync runs in a retained TaskFragment, and progress
 * comes back through the TaskCallbacks methods.
 */
public class MyBookGridActivity extends AbstractFragmentActivity implements TaskCallbacks
{
	/**
	 * Dialog ids for showDialog and onCreateDialog, here and in MyBookListActivity.
	 */
	protected static final int	PROGRESS_DIALOG		= 0;
	protected static final int	WAIT_DIALOG		= 1;
	protected static final int	CHECKSUM_DIALOG		= 2;

	/**
	 * Looked up again by tag on each sync request, so it points at whichever fragment the fragment
	 * manager currently holds.
	 */
	private TaskFragment	syncTask;
	public MyBooksGridAdapter	bookAdapter;
	public ClearableEditText	searchBox;
	/**
	 * Shared by onCreate, onCreateDialog, the sync menu item and the TaskCallbacks methods.
	 * onDestroy nulls it, and the sync menu item creates a new one in that case.
	 */
	public ProgressDialog		progressDialog;
	/**
	 * Filled between onLoadStarted, which clears it, and onBooksLoaded, which shows the checksum
	 * dialog when the list is non-empty.
	 */
	public List<Book>			checksumProblems	= new ArrayList<Book>();

	@Override
	protected final void onPrepare()
	{
	}

	/**
	 * Records a hit for the id before anything else, so the hit is counted even when the files
	 * turn out to be gone.
	 */
	public final void openBook(long bookId)
	{
		dataManager.hitBook(bookId);
		// This one id bypasses the database and opens the fixed path data/help/MiniHelp.fa.fb2
		// with language "fa".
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
				// Both candidates sit in the download directory and are named after the id, so
				// book 42 maps to 42.epub and 42.epubs. The plain file is tried first.
				final File epubFile = new File(BookDownloader.getDownloadDirectory() + "/" + bookId + ".epub");
				final File epubsFile = new File(BookDownloader.getDownloadDirectory() + "/" + bookId + ".epubs");
				if(epubFile.exists())
				{
					// An empty language string falls back to "fa". Any other value, including
					// null, is passed through as it is.
					startActivity(new Intent(getApplicationContext(), FBReader.class)
							.setAction(Intent.ACTION_VIEW)
							.putExtra("BookPath", epubFile.getPath())
							.putExtra("BookLanguage",
									("".equals(book.getLanguage()) ? "fa" : book.getLanguage()))
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
				else if(epubsFile.exists())
				{
					// Free books open with a null key. Only payable books get a key, derived from
					// the book id together with the device's Android id.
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
							// If key derivation throws, the trace is printed and key stays null,
							// and the reader is still started with that null BookAES extra.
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
					// Neither file exists, so the record is deleted, and a fresh adapter is built
					// and set on the grid so the book leaves the view.
					dataManager.deleteBook(bookId);
					bookAdapter = new MyBooksGridAdapter(this, dataManager);
					final GridView gv = (GridView) findViewById(R.id.mybook_grid);
					gv.setAdapter(bookAdapter);
				}
			}
		}
	}

	@Override
	public final void onProgressUpdate(String progress, String max)
	{
		// Both strings must parse as decimal integers, or Integer.valueOf throws
		// NumberFormatException. The maximum is set first so that a progress above the old maximum
		// is not clamped to it.
		progressDialog.setMax(Integer.valueOf(max));
		progressDialog.setProgress(Integer.valueOf(progress));
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onBooksLoaded(List books)
	{
		// An empty result saves nothing, but the grid is still rebuilt below.
		if(!books.isEmpty())
		{
			dataManager.saveBooks(books);
		}
		// Jumps the bar to full before the dialog is dismissed further down.
		progressDialog.setProgress(progressDialog.getMax());
		bookAdapter.clear();
		bookAdapter.loadMore();
		((TextView) findViewById(android.R.id.empty)).setText(R.string.empty);
		// The empty-state text set just above was left blank in onCreate, so an empty grid shows
		// no message until the first load result arrives.
		final GridView grid = (GridView) findViewById(R.id.mybook_grid);
		grid.setEmptyView(findViewById(android.R.id.empty));
		grid.setAdapter(bookAdapter);
		// The column width is the first entry of the cover size array for the screen density.
		final int size = (StoreUtils.getCoverDensitySize(this)[0]);
		grid.setColumnWidth(size);
		grid.setOnItemClickListener(new MyBookGridItemClickListener(this));
		grid.setOnItemLongClickListener(new MyBookGridLongClickListener(this));
		progressDialog.dismiss();
		// Shown last, after the progress dialog is gone, and only if books were reported into
		// checksumProblems during this load.
		if(!checksumProblems.isEmpty())
		{
			showDialog(CHECKSUM_DIALOG);
		}
	}

	@Override
	public final void onLoadStarted()
	{
		// Starts each load with an empty problem list, so titles from an earlier sync are not
		// reported again.
		checksumProblems.clear();
	}

	@Override
	public final void onLoadFinished()
	{
		progressDialog.setProgress(0);
	}

	@Override
	public void onBackPressed()
	{
		// Back first closes an open search box, clearing its text and passing null to the
		// adapter's search. Only when the box is hidden or absent does it leave the screen.
		if(searchBox != null && searchBox.getVisibility() == View.VISIBLE)
		{
			searchBox.setVisibility(View.GONE);
			searchBox.setText("");
			bookAdapter.search(null);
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
		setContentView(R.layout.store_book_grid);
		this.setTitle(R.string.menu_mybooks);
		searchBox = (ClearableEditText) findViewById(R.id.txtSearch);
		final int[] to = new int[] { android.R.id.text1 };
		final String[] columns = new String[] { "bok_title" };
		// The search box autocompletes book titles. A cursor adapter over all stored books shows
		// the bok_title column, and GridBookQueryProvider supplies the filtered cursor.
		final SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
				android.R.layout.simple_dropdown_item_1line, dataManager.fetchMyBooks(null), columns, to);
		adapter.setFilterQueryProvider(new GridBookQueryProvider(this));
		searchBox.setOnItemClickListener(new GridSearchItemClickListener(this));
		searchBox.setAdapter(adapter);
		searchBox.setOnEditorActionListener(new GridSearchEditorListener(this));
		searchBox.setOnClearListener(new GridRefreshCallback(this));
		((TextView) findViewById(android.R.id.empty)).setText("");
		// The dialog is shown at once. After recreation its bar is restored from the value saved
		// in onSaveInstanceState.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(this.getResources().getString(R.string.loading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		if(savedInstanceState != null)
		{
			progressDialog.setProgress(savedInstanceState.getInt("current_progress"));
		}
		progressDialog.show();
		FragmentManager fm = getSupportFragmentManager();
		// Reusing the fragment found under the tag keeps a recreated activity from adding a second
		// one. A new fragment is added only when none exists.
		syncTask = (TaskFragment) fm.findFragmentByTag("task");
		if(syncTask == null)
		{
			syncTask = new TaskFragment();
			fm.beginTransaction().add(syncTask, "task").commit();
		}
		// onBooksLoaded clears and refills this adapter, so it must exist before a load result
		// arrives.
		bookAdapter = new MyBooksGridAdapter(this, dataManager);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		final Dialog result;
		switch(id)
		{
			case PROGRESS_DIALOG:
				// Replaces the shared progressDialog field, so later progress updates go to this
				// instance.
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(this.getResources().getString(R.string.loading));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setCancelable(false);
				result = progressDialog;
				break;
			case WAIT_DIALOG:
				// A plain spinner without a bar. Unlike the other cases, it is shown here during
				// creation.
				final ProgressDialog progressDialog2 = new ProgressDialog(this);
				progressDialog2.setMessage(this.getResources().getString(R.string.loading));
				progressDialog2.setCancelable(false);
				progressDialog2.show();
				result = progressDialog2;
				break;
			case CHECKSUM_DIALOG:
				// The message is the first string, then each problem title followed by a newline,
				// then the second string. With titles A and B it reads: first string, A, newline,
				// B, newline, second string.
				String err = this.getResources().getString(R.string.checksum_problems);
				for(Book b : checksumProblems)
				{
					err += b.getTitle() + "\n";
				}
				err += this.getResources().getString(R.string.checksum_problems2);
				// Not cancelable, so the user must pick one of the two delete choices.
				result = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(err)
						.setNegativeButton(R.string.checksum_delete, new GridDeleteBooksNoListener(this))
						.setPositiveButton(R.string.checksum_delete_download, new GridDeleteBooksYesListener(this))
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
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.mybookgrid_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;
		switch(item.getItemId())
		{
			case R.id.menu_view_grid:
				result = true;
				break;
			case R.id.menu_search:
				// The search item toggles. The first tap reveals the box and asks for the
				// keyboard, and a tap while it is visible runs the search with the typed text.
				if(searchBox.getVisibility() == View.VISIBLE)
				{
					bookAdapter.search(searchBox.getText().toString());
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
					// Runs only with a network. Stored books are cleared first, and the dialog is
					// recreated if onDestroy had nulled it, then reset to zero and shown before
					// startTask.
					dataManager.removeAllBooks();
					syncTask = (TaskFragment) getSupportFragmentManager().findFragmentByTag("task");
					if(progressDialog == null)
					{
						progressDialog = new ProgressDialog(this);
					}
					progressDialog.setMessage(this.getResources().getString(R.string.loading));
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setCancelable(false);
					progressDialog.setProgress(0);
					progressDialog.show();
					syncTask.startTask();
				}
				else
				{
					Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
				}
				result = true;
				break;
			case R.id.menu_view_list:
				try
				{
					// Stores view mode 1. Any exception here is swallowed, so the switch to the
					// list screen still happens.
					SharedPreferences defps = PreferenceManager.getDefaultSharedPreferences(this);
					SharedPreferences.Editor editor = defps.edit();
					editor.putInt("set_mybook_viewmode", 1);
					editor.commit();
				}
				catch(Exception e)
				{
				}
				startActivity(new Intent(this, MyBookListActivity.class));
				// Finishing here keeps the grid and list screens from stacking on each other.
				this.finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saves the bar position that onCreate restores into the new dialog.
		outState.putInt("current_progress", progressDialog.getProgress());
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// This registration pairs with removeListener in onStop, so the activity is registered
		// only while it is started.
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		LifecycleRegistry.getInstance(this).removeListener();
	}
}
