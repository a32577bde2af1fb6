/*
 * Download list adapter: each book gets a row with title, size, cover, a cancel button that
 * becomes a read button, a pause button and a progress bar. getView builds a row once per book id
 * and keeps it in viewMap. As the DownloadListener, the adapter finds rows there by id to update
 * progress, show the buttons when a download starts and switch to reading when it ends, posting
 * each change to the UI thread. A finished book opens in FBReader with its path, plus a key from
 * Utils.generateAESKey for .epubs files.
 */
package com.lannovio.store.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.downloader.DownloadManager;
import com.lannovio.store.downloader.DownloadUtil;
import com.lannovio.store.interfaces.DownloadListener;
import com.lannovio.store.model.Book;
import com.lannovio.store.util.ImageHelper;
import com.lannovio.store.util.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;

public class BookArrayAdapter extends ArrayAdapter<Book> implements
		DownloadListener {

	private Activity activity;

	ImageHelper imageHelper;
	private Context context;
	/**
	 * Maps a book id to its built row. The map is synchronized because getView writes it while the
	 * download callbacks read it, and each callback posts its view changes to the UI thread.
	 */
	private Map<Long, View> viewMap = Collections.synchronizedMap(new HashMap<Long, View>());

	DataManager dataManager;

	public BookArrayAdapter(Context context, DataManager dataManager) {

		super(context, R.layout.store_download_item);
		this.context = context;
		this.dataManager = dataManager;
		this.activity = (Activity) context;
		this.imageHelper = new ImageHelper((Activity) context, Utils.imageSuffix(context));

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A cached row is returned as it is. After its first build, a row changes only through the
		// download callbacks, until the list recycles it for another book.
		View row = this.viewMap.get(this.getItem(position).getId());

		if (row == null) {

			// On a cache miss the recycled convertView is reused, but it is first removed from the
			// map's values so it stops receiving updates for its old id; values().remove drops
			// only the first matching entry.
			row = convertView;
			// A recycled row no longer shows the book it was cached under.
			this.viewMap.values().remove(row);

			if (row == null)
				row = activity.getLayoutInflater().inflate(
						R.layout.store_download_item, null);

			TextView book_title = (TextView) row.findViewById(R.id.book_title);
			TextView book_size = (TextView) row.findViewById(R.id.book_size);
			final Button cancel = (Button) row.findViewById(R.id.btn_cancel);
			final Button pause = (Button) row.findViewById(R.id.btn_pause);
			final ProgressBar progressBar = (ProgressBar) row
					.findViewById(R.id.progress);

			final Book book = this.getItem(position);

			// The .epub and .epubs files sit side by side in the download folder, named by book
			// id; for book 42 they are folder/42.epub and folder/42.epubs. The first one found,
			// checked in that order, decides the row's state.
			final File epub = new File(DownloadManager.getFolderPath()
					+ "/" + book.getId() + ".epub");
			final File epubs = new File(DownloadManager.getFolderPath()
					+ "/" + book.getId() + ".epubs");
			// The book being downloaded now, if any, read once each time a row is built.
			Book downloadingBook = DownloadUtil.Downloader
					.getDownloadingBooks();

			// Already downloaded: the cancel button becomes a read button and the progress bar is
			// hidden. A click records a hit for the book, then starts FBReader with the file path.
			if (epub.exists()) {

				cancel.setText(R.string.read_book);
				progressBar.setVisibility(View.INVISIBLE);

				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						BookArrayAdapter.this.dataManager.hitBook(book
								.getId());

						context.startActivity(new Intent(context
								.getApplicationContext(), FBReader.class)
								.setAction(Intent.ACTION_VIEW)
								.putExtra("BookPath",
										epub.getPath())
								.addFlags(
										Intent.FLAG_ACTIVITY_CLEAR_TOP));

					}
				});

			} else if (epubs.exists()) {

				cancel.setText(R.string.read_book);
				progressBar.setVisibility(View.INVISIBLE);

				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						BookArrayAdapter.this.dataManager.hitBook(book
								.getId());
						// The key is derived from the book id and the device id. If generation
						// throws, the stack trace is printed and the intent is still sent, with a
						// null key extra.
						byte[] aesKey = null;
						Long bookId = book.getId();
						String did = Utils.deviceId(BookArrayAdapter.this.context);
						try {
							aesKey = Utils.generateAESKey(bookId, did);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
						}

						context.startActivity(new Intent(context
								.getApplicationContext(), FBReader.class)
								.setAction(Intent.ACTION_VIEW)
								.putExtra("BookPath", epubs.getPath())
								.putExtra("BookAES", aesKey)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

					}

				});

			} else {
				// No local file. While another book is downloading, this row's buttons are hidden
				// until downloadStarted for this id shows them. If no book is downloading, or this
				// book is, the buttons keep the visibility set by the layout.
				if (downloadingBook != null && downloadingBook.getId() != null
						&& !downloadingBook.getId().equals(book.getId())) {
					pause.setVisibility(View.INVISIBLE);
					cancel.setVisibility(View.INVISIBLE);
				}

				cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Cancel acts on the shared downloader rather than on this row's book,
						// then hides the row's controls.
						DownloadUtil.Downloader.getDownloader().cancel();
						progressBar.setVisibility(View.INVISIBLE);
						pause.setVisibility(View.INVISIBLE);
						cancel.setVisibility(View.INVISIBLE);

					}
				});

				pause.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The pause button's state is read from its own label. If it shows the
						// pause text, the download is paused and the label changes to resume;
						// otherwise the download resumes.
						if (pause.getText().equals(
								context.getResources().getString(
										R.string.pause))) {
							DownloadUtil.Downloader.getDownloader()
									.pauseDownload();
							pause.setText(R.string.resume);
						} else {
							DownloadUtil.Downloader.getDownloader().resumeDownload();
							pause.setText(R.string.pause);
						}

					}
				});

			}
			// Pause starts hidden in every branch; downloadStarted makes it visible again.
			pause.setVisibility(View.INVISIBLE);

			book_title.setText(book.getTitle());
			book_size.setText(Utils.shortFileSize(book.getSize()));

			ImageView imageView = (ImageView) row.findViewById(R.id.book_icon);
			this.imageHelper.setBookImage(book.getId(), imageView);
			// The row is put in the map only after it is fully built.
			this.viewMap.put(this.getItem(position).getId(), row);

		}

		return row;
	}

	@Override
	public void updateDownloadValue(long bookId,final float progress, int qCount) {

		// Progress is cast to int, so 42.7 shows as 42. Books with no row in the map, such as ones
		// never displayed, are skipped.
		final View view = this.viewMap.get(bookId);
		if (view != null) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					ProgressBar progressBar = (ProgressBar) view
							.findViewById(R.id.progress);
					progressBar.setProgress((int) progress);

				}
			});
		}

	}

	@Override
	public void downloadFinished(final long bookId) {
		// Turns the row into a read row. The click handler checks for the .epub file and then the
		// .epubs file at the time of the click, since this method does not know which kind was
		// saved. If neither exists, the click does nothing.
		final View view = this.viewMap.get(bookId);
		if (view != null) {

			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {

					final Button cancel = (Button) view
							.findViewById(R.id.btn_cancel);
					cancel.setText(R.string.read_book);
					ProgressBar progressBar = (ProgressBar) view
							.findViewById(R.id.progress);
					progressBar.setVisibility(View.INVISIBLE);

					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							final File epub = new File(DownloadManager
									.getFolderPath()
									+ "/"
									+ bookId
									+ ".epub");
							final File epubs = new File(DownloadManager
									.getFolderPath()
									+ "/"
									+ bookId
									+ ".epubs");

							if (epub.exists()) {
								context.startActivity(new Intent(context
										.getApplicationContext(),
										FBReader.class)
										.setAction(Intent.ACTION_VIEW)
										.putExtra("BookPath",
												epub.getPath())
										.addFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP));
							} else if (epubs.exists()) {
								String did = Utils.deviceId(BookArrayAdapter.this.context);
								byte[] aesKey = null;
								try {
									aesKey = Utils.generateAESKey(bookId, did);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} catch (NoSuchAlgorithmException e) {
									e.printStackTrace();
								}

								context.startActivity(new Intent(context
										.getApplicationContext(),
										FBReader.class)
										.setAction(Intent.ACTION_VIEW)
										.putExtra("BookPath",
												epubs.getPath())
										.putExtra("BookAES", aesKey)
										.addFlags(
												Intent.FLAG_ACTIVITY_CLEAR_TOP));
							}

						}
					});

					// btn_pause
					final Button pause = (Button) view
							.findViewById(R.id.btn_pause);
					pause.setVisibility(View.INVISIBLE);

				}
			});

		}
	}

	@Override
	public void downloadStarted(long bookId) {
		final View view = this.viewMap.get(bookId);

		if (view != null) {

			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Button cancel = (Button) view.findViewById(R.id.btn_cancel);
					Button pause = (Button) view.findViewById(R.id.btn_pause);
					// Shows both buttons, undoing the hiding done in getView.
					pause.setVisibility(View.VISIBLE);
					cancel.setVisibility(View.VISIBLE);

				}
			});

		}
	}

	/**
	 * Returns the live map itself, so changes made by the caller change which rows the callbacks
	 * update.
	 */
	public Map<Long, View> getViewMap() {
		return viewMap;
	}

}
