/*
 * Book detail screen. It receives a Book in the intent extras and fills the header from it when
 * the data is complete. It chooses among read, delete, buy, download and cancel actions from the
 * local file and the download queue, and it loads comments page by page into a list. For priced
 * books it binds to the store's in-app billing service, disabling the download button while that
 * setup runs. Download events arrive through the BookDownloadListener callbacks and are posted to
 * the UI thread. The static accessors let helper classes in other files reach its private state.
 */
package com.lannovio.store;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.model.Book;

import java.io.File;

import org.panel.Panel;

import unnamed.ActivityHolder;
import unnamed.BillingHelper;
import unnamed.BillingResult;
import unnamed.BillingServiceConnection;
import unnamed.BillingSetupListener;
import unnamed.BookDownload;
import unnamed.BookDownloader;
import unnamed.BookActionClickListener;
import unnamed.BookListScrollListener;
import unnamed.BookLoadThread;
import unnamed.BookLoadTask;
import unnamed.BuyBookClickListener;
import unnamed.CommentSubmitListener;
import unnamed.DeleteBookClickListener;
import unnamed.DeleteDownloadClickListener;
import unnamed.DownloadController;
import unnamed.DownloadFinishedReceiver;
import unnamed.BookDownloadListener;
import unnamed.DownloadService;
import unnamed.HideProgressRunnable;
import unnamed.LifecycleRegistry;
import unnamed.PaymentThread;
import unnamed.ProgressTracker;
import unnamed.ProgressUpdateRunnable;
import unnamed.ReadBookClickListener;
import unnamed.ReviewAdapter;
import unnamed.ShowProgressBarRunnable;
import unnamed.StoreUtils;

public class BookActivity extends AbstractActivity implements BookDownloadListener {

	private ReviewAdapter commentsAdapter = null;

	private ImageView statusImage;

	private BroadcastReceiver downloadReceiver;

	private Book book;

	/**
	 * True when the passed book has no size. The header is then not filled in onCreate.
	 */
	private boolean dataMissing = false;

	/**
	 * Whether the book must be bought before download. It is set from rights in onCreate or by
	 * setPayable.
	 */
	private boolean payable = false;

	private TextView descriptionView;

	/**
	 * Set only at the end of onCreate, so refreshComments does nothing before the list and the
	 * adapter exist.
	 */
	private boolean contentLoaded;

	private AbsListView.OnScrollListener scrollListener = new BookListScrollListener(
			this);

	private String rights = "";

	/**
	 * When true, updateButtons offers a priced book for download instead of purchase.
	 */
	public boolean purchased = false;

	private ImageView coverView;

	public BillingHelper billingHelper;

	private ProgressTracker progressTracker = new ProgressTracker(this);

	public DownloadController purchaseFinishedListener = new DownloadController(this);

	public Panel topPanel;

	/**
	 * These static accessors give helper classes in other files access to this activity's private
	 * state.
	 */
	public static Book getBook(BookActivity activity) {
		return activity.book;
	}

	/**
	 * Returns the book it stored, so a caller can assign and use it in one expression.
	 */
	public static Book setBook(BookActivity activity, Book book) {
		activity.book = book;
		return book;
	}

	public static boolean isPayable(BookActivity activity) {
		return activity.payable;
	}

	/**
	 * For a book opened by its id only, whose price is known once its details have loaded: it
	 * is offered for purchase like a priced book that came with its data.
	 */
	public static void setPayable(BookActivity activity) {
		activity.payable = true;
		// The flag is set first so updateButtons shows the purchase action. setupBilling then
		// disables that button while billing is set up.
		activity.updateButtons();
		activity.setupBilling();
	}

	public static String getRights(BookActivity activity) {
		return activity.rights;
	}

	public static ProgressDialog getProgressDialog(BookActivity activity) {
		return null;
	}

	public static ImageView getStatusImage(BookActivity activity) {
		return activity.statusImage;
	}

	public static ImageView getCoverView(BookActivity activity) {
		return activity.coverView;
	}

	public static boolean isDataMissing(BookActivity activity) {
		return activity.dataMissing;
	}

	public static TextView getDescriptionView(BookActivity activity) {
		return activity.descriptionView;
	}

	public static ReviewAdapter getCommentsAdapter(BookActivity activity) {
		return activity.commentsAdapter;
	}

	@Override
	public void onDownloadComplete(long bookId) {
		// Only events for this screen's book matter; the id is unboxed for the comparison. Views
		// must be touched on the UI thread, so each update is posted there.
		if (bookId == book.getId()) {
			runOnUiThread(new HideProgressRunnable(this));
		}
	}

	@Override
	public void onDownloadProgress(long bookId, float completion) {
		if (bookId == book.getId()) {
			runOnUiThread(new ProgressUpdateRunnable(this, completion));
		}
	}

	@Override
	public void onDownloadStarted(long bookId) {
		if (bookId == book.getId()) {
			runOnUiThread(new ShowProgressBarRunnable(this));
		}
	}

	/**
	 * Runs the payment work on its own thread instead of the UI thread.
	 */
	public void startPayment(BookDownload d) {
		new PaymentThread(this, d).start();
	}

	/**
	 * Rebuilds the action buttons from two sources in turn: first whether the book file exists
	 * locally, then the download service state, which overrides the first. When the file exists,
	 * the comments button is reused as a delete button.
	 */
	public void updateButtons() {
		// The suffix follows book.isPayable(), not this activity's payable field. A priced book 42
		// maps to <download dir>/42.epubs, a free one to 42.epub.
		File epubDir = new File(BookDownloader.getDownloadDirectory() + "/" + book.getId()
				+ (book.isPayable() ? ".epubs" : ".epub"));
		Button commentsButton = (Button) findViewById(R.id.btn_comments);
		Button downloadButton = (Button) findViewById(R.id.btn_download);

		commentsButton.setVisibility(View.INVISIBLE);
		downloadButton.setEnabled(true);
		if (epubDir.exists()) {
			commentsButton.setVisibility(View.VISIBLE);
			commentsButton.setText(R.string.delete);
			commentsButton.setOnClickListener(new DeleteBookClickListener(this, epubDir));
			downloadButton.setText(R.string.read_book);
			downloadButton.setOnClickListener(new ReadBookClickListener(this, epubDir));
		} else {
			if (payable && !purchased) {
				downloadButton.setText(R.string.purchase);
				downloadButton.setOnClickListener(new BuyBookClickListener(this, downloadButton));
			} else {
				downloadButton.setText(R.string.download);
				downloadButton.setOnClickListener(new BookActionClickListener(this,
						downloadButton));
			}
		}

		// Registers for download events; onDestroy removes the listener.
		DownloadService.addListener(this);
		// A queued book can't be started again, so download is disabled. The book being downloaded
		// gets a cancel action that also receives the file path. Otherwise no download is running
		// for it, and the progress bar is hidden.
		if (DownloadService.getQueue().contains(book)) {
			downloadButton.setEnabled(false);
			commentsButton.setVisibility(View.INVISIBLE);
		} else if (DownloadService.getCurrentBook() != null
				&& book.getId().equals(DownloadService.getCurrentBook().getId())) {
			commentsButton.setVisibility(View.INVISIBLE);
			downloadButton.setText(R.string.cancel);
			downloadButton.setOnClickListener(
					new DeleteDownloadClickListener(this, downloadButton, epubDir));
		} else {
			ProgressBar bar = (ProgressBar) findViewById(R.id.progress);
			bar.setVisibility(View.GONE);
		}
	}

	/**
	 * Disables the download button and builds a new BillingHelper whose setup listener receives
	 * that button.
	 */
	private void setupBilling() {
		Button download = (Button) findViewById(R.id.btn_download);
		download.setEnabled(false);
		billingHelper = new BillingHelper(this,
				"YOUR_BAZAAR_PUBLIC_KEY");
		billingHelper.debugLog = true;
		BillingHelper helper = billingHelper;
		BillingSetupListener setupListener = new BillingSetupListener(this, download);
		if (helper.setupDone) {
			throw new IllegalStateException("IAB helper is already set up.");
		}
		helper.logDebug("Starting in-app billing setup.");
		helper.serviceConnection = new BillingServiceConnection(helper, setupListener);
		// Bind to the store's billing service if it is installed
		Intent serviceIntent = new Intent("ir.cafebazaar.pardakht.InAppBillingService.BIND");
		// Android binds only explicit service intents: name the billing app's package
		serviceIntent.setPackage("com.farsitel.bazaar");
		// The bind happens only if some installed app answers the intent. Otherwise the listener
		// is told at once, with response 3 and a message.
		if (!helper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
			helper.context.bindService(serviceIntent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
		} else if (setupListener != null) {
			setupListener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Publishes this screen in a static holder so code outside the activity can reach it.
		ActivityHolder.currentActivity = this;

		setContentView(R.layout.store_book_view);

		Bundle parameters = getIntent().getExtras();
		if (parameters != null) {
			book = (Book) parameters.getSerializable("book");
		}

		// Every later step keys on the book id, so a missing book or id is rejected with an
		// exception before any view work.
		if (book == null || book.getId() == null) {
			throw new RuntimeException("No book id is passed.");
		}

		// Without a size the book counts as incomplete, and the header fields below stay unfilled.
		if (book.getSize() == null) {
			dataMissing = true;
		}

		downloadReceiver = new DownloadFinishedReceiver(this);
		RatingBar rate = (RatingBar) findViewById(R.id.book_rate);
		rate.setIsIndicator(true);

		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction("com.lannovio.store.FILE_DOWNLOADED");
		// Listens for the app's file-downloaded broadcast until onDestroy unregisters it.
		registerReceiver(downloadReceiver, downloadFilter);

		topPanel = (Panel) this.findViewById(R.id.topPanel);

		if (!dataMissing) {
			TextView titleView = (TextView) findViewById(R.id.book_title);
			titleView.setText(book.getTitle());
			TextView sizeView = (TextView) findViewById(R.id.book_size);
			sizeView.setText(StoreUtils.formatSize(book.getSize().longValue()));
			ImageView iconView = (ImageView) findViewById(R.id.book_icon);
			// The icon is read from the cache directory as <id><density suffix>.jpg.
			iconView.setImageURI(Uri.parse(
					new File(this.getCacheDir(),
							book.getId() + StoreUtils.getDensitySuffix(this) + ".jpg").toString()));
			iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Index 0 is used as the icon's width and index 1 as its height.
			int[] dimens = StoreUtils.getBannerDensitySize(this);
			iconView.setLayoutParams(new TableRow.LayoutParams(dimens[0], dimens[1]));
			setTitle(book.getTitle());
			TextView priceView = (TextView) this.findViewById(R.id.book_price);

			// A null or "0" rights value means free. Any other value is shown as the price, with
			// thousands separators and the rials label, and makes the book payable.
			if (book.getRights() != null && !"0".equals(book.getRights())) {
				priceView.setText(StoreUtils.addThousandsSeparators(book.getRights()) + " "
						+ getResources().getString(R.string.rials));
				payable = true;
			} else {
				payable = false;
				priceView.setText(R.string.free);
			}
			rate.setRating(Float.valueOf(book.getRate()));
		}

		// Must run after payable is settled, because it chooses between the purchase and download
		// actions from that flag.
		updateButtons();

		descriptionView = (TextView) this.findViewById(R.id.book_description);

		coverView = (ImageView) this.findViewById(R.id.book_cover);
		coverView.setMinimumHeight(StoreUtils.getDialogHeight(this));

		statusImage = (ImageView) this.findViewById(R.id.book_status);
		// The spinner keeps running until hideStatus is called.
		showStatus();

		Button submitCommentButton = (Button) findViewById(R.id.btn_save);
		submitCommentButton.setOnClickListener(new CommentSubmitListener(this, submitCommentButton));

		// Comments are fetched per book id through the DataManager that the base class opened.
		commentsAdapter = new ReviewAdapter(this, dataManager, book.getId());
		ListView commentListView = (ListView) this.findViewById(R.id.lstComments);
		commentListView.setAdapter(commentsAdapter);
		commentListView.setOnScrollListener(scrollListener);

		// From here on refreshComments may run. The content task starts next, and billing is set
		// up only for priced books.
		contentLoaded = true;
		BookLoadTask task = new BookLoadTask(this);
		task.execute();
		if (payable) {
			setupBilling();
		}
	}

	/**
	 * Loads the next page of comments on a new thread, only once onCreate has finished and while
	 * the adapter reports more to fetch. The spinner shows in the meantime.
	 */
	public void refreshComments() {
		if (contentLoaded && !commentsAdapter.hasReachedEnd()) {
			showStatus();
			BookLoadThread task = new BookLoadThread(this);
			task.start();
		}
	}

	/**
	 * The status image must hold an AnimationDrawable. The callback and visibility calls let its
	 * frames advance.
	 */
	public void showStatus() {
		statusImage.setVisibility(View.VISIBLE);
		AnimationDrawable frameAnimation = (AnimationDrawable) statusImage.getDrawable();
		frameAnimation.setCallback(statusImage);
		frameAnimation.setVisible(true, true);
		frameAnimation.start();
	}

	public void hideStatus() {
		statusImage.clearAnimation();
		statusImage.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onCreate and updateButtons. The base class's onDestroy
		// also closes the database and unregisters its own receiver.
		unregisterReceiver(downloadReceiver);
		DownloadService.removeListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LifecycleRegistry.getInstance(this).removeListener();
	}

	// The purchase payload is read but not checked; every purchase is accepted.
	public static boolean isValid(BookDownload d) {
		String payload = d.payload;
		return true;
	}

	@Override
	public void onBackPressed() {
		// With the panel open, a first back press only closes it and drops the reference, so every
		// later back press leaves the screen.
		if (topPanel != null) {
			if (topPanel.isOpen()) {
				topPanel.setOpen(false, true);
				topPanel = null;
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the activity results to the billing helper so it can handle the outcome of its
		// purchase flow.
		billingHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A priced book gets a new BillingHelper and a new service bind on each resume, including
		// the one right after onCreate.
		if (payable) {
			setupBilling();
		}
	}
}
