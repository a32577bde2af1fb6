/*
 * Builds the store's main screen: a banner filled by BannerLoadTask, six navigation buttons, and
 * one horizontal cover grid for each Category passed in the categories extra, each filled by its
 * own ImageLoadTask. Menu items and the startup version check open dialogs by integer id through
 * showDialog, and onCreateDialog builds them. A receiver for the login-changed action lives from
 * onCreate to onDestroy. The paused flag follows onPause and onResume, and runWithProgress shows a
 * blocking progress dialog while FeedbackSendThread runs.
 */
package com.lannovio.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.lannovio.R;
import com.lannovio.store.model.Category;
import com.jess.ui.TwoWayGridView;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AccountClickListener;
import unnamed.BannerLoadTask;
import unnamed.BooleanPrefDialogListener;
import unnamed.CategoryClickListener;
import unnamed.CoverGridAdapter;
import unnamed.CoverGridClickListener;
import unnamed.FeedbackSendThread;
import unnamed.ImageLoadTask;
import unnamed.LanguageDialogListener;
import unnamed.LoginChangedReceiver;
import unnamed.LogoutDialogListener;
import unnamed.MainTabListener;
import unnamed.MyBookViewModeListener;
import unnamed.OpenTabOneListener;
import unnamed.OpenTabTwoListener;
import unnamed.FeedbackDialogListener;
import unnamed.StoreTabClickListener;
import unnamed.StoreUtils;
import unnamed.TabSelectDialogListener;
import unnamed.LifecycleRegistry;

/**
 * Main screen of the store.
 */
public class MainActivity extends AbstractActivity {

	/**
	 * True between onPause and onResume; read through isPaused.
	 */
	private boolean            paused = false;
	private BroadcastReceiver  loginReceiver;

	public static void doNothing() {}


	public final boolean isPaused() {
		
		return paused;
	}

	/**
	 * Makes the view's grid_status image visible and starts its frame animation; the image's
	 * drawable must be an AnimationDrawable or the cast throws ClassCastException.
	 */
	public static void showGridStatus(View view) {
		ImageView statusView = (ImageView)view.findViewById(R.id.grid_status);
		statusView.setVisibility(View.VISIBLE);
		AnimationDrawable frameAnimation = (AnimationDrawable)statusView.getDrawable();
		frameAnimation.setCallback(statusView);
		frameAnimation.setVisible(true, true);
		frameAnimation.start();
	}

	/**
	 * The raw list is walked as Category objects, so any other element type throws
	 * ClassCastException. Each category adds two children to categories_list_layout, its grid and
	 * then a margin view, so three categories add six views in that order.
	 */
	private void addCategoryGrids(ArrayList categories) {
		
		LayoutInflater inflater = getLayoutInflater();

		Iterator<Category> iter = categories.iterator();
		while (iter.hasNext()) {
			Category c = iter.next();

			TableLayout mainLayout = (TableLayout)findViewById(R.id.categories_list_layout);
			View gridView = inflater.inflate(R.layout.store_cat_grid, null);
			TwoWayGridView gridViewCategory = (TwoWayGridView)gridView.findViewById(R.id.grid_featured);
			TextView textCategoryName = (TextView)gridView.findViewById(R.id.grid_name);
			ImageView statusView = (ImageView)gridView.findViewById(R.id.grid_status);
			Button btnMore = (Button)gridView.findViewById(R.id.grid_show_more);

			textCategoryName.setText(c.getName());

			// Adapter for the category's book covers.
			CoverGridAdapter gridAdapter = new CoverGridAdapter(this, gridView, dataManager, c.getId());
			gridViewCategory.setAdapter(gridAdapter);
			// Index 0 of the cover size becomes the column width, and index 1 the grid height.
			gridViewCategory.setColumnWidth(StoreUtils.getCoverDensitySize(this)[0]);
			gridViewCategory.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, StoreUtils.getCoverDensitySize(this)[1]));
			gridViewCategory.setOnItemClickListener(new CoverGridClickListener(this, gridAdapter));

			// Add "More..."
			btnMore.setOnClickListener(new CategoryClickListener(this, c));

			mainLayout.addView(gridView);
			View marginView = inflater.inflate(R.layout.store_cat_grid_margin, null);
			mainLayout.addView(marginView);

			// Loading view
			showGridStatus(gridView);

			// Each grid starts its own task with its own status image and adapter, so the grids
			// load independently of one another.
			ImageLoadTask thrd = new ImageLoadTask(this, statusView, gridAdapter);
			thrd.execute();
		}
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store_main);

		Bundle extras = getIntent().getExtras();
		// Stays null when there are no extras or no categories entry; in that case, as with an
		// empty list, no grids are added.
		ArrayList categories = null;
		if (extras != null)
			categories = (ArrayList)extras.getSerializable("categories");

		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		loginReceiver = new LoginChangedReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lannovio.store.LOGIN_CHANGED");
		registerReceiver(loginReceiver, filter);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int newId = preferences.getInt("com.lannovio.latest.id.new", 0);
		int newCount = preferences.getInt("com.lannovio.new.book.count.new", 0);
		// The .new values are copied to the main keys only when both are non-zero: newId 120 and
		// newCount 3 set latest.id to 120 and the count to 3, while either being 0 leaves both
		// keys unchanged. The .new keys are not cleared, so the copy repeats on each creation.
		if (newId != 0 && newCount != 0) {
			SharedPreferences.Editor Ed = preferences.edit();
			Ed.putInt("com.lannovio.latest.id", newId);
			Ed.putInt("com.lannovio.new.book.count", newCount);
			Ed.commit();
		}

		// Setup the layout
		FrameLayout bannerLayout = (FrameLayout)findViewById(R.id.banner_frame);
		// The banner's height is index 1 of the thumbnail dimensions, and its width fills the
		// parent.
		bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, StoreUtils.getThumbnailDimensions(this)[1]));

		Button btnMyBook = (Button)findViewById(R.id.btn_mybooks);
		Button btnStore = (Button)findViewById(R.id.btn_paid);
		Button btnPublisher = (Button)findViewById(R.id.btn_publisher);
		Button btnCategory = (Button)findViewById(R.id.btn_category);
		Button btnAuthor = (Button)findViewById(R.id.btn_author);
		Button btnSettings = (Button)findViewById(R.id.btn_settings);

		btnMyBook.setOnClickListener(new MyBookViewModeListener(this));
		btnPublisher.setOnClickListener(new OpenTabTwoListener(this));
		btnCategory.setOnClickListener(new OpenTabOneListener(this));
		btnAuthor.setOnClickListener(new MainTabListener(this));
		btnStore.setOnClickListener(new StoreTabClickListener(this));
		btnSettings.setOnClickListener(new AccountClickListener(this));

		if (categories != null && !categories.isEmpty())
			addCategoryGrids(categories);

		// Show the changelog once after an upgrade.
		getSupportActionBar();
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			int version = info.versionCode;

			SharedPreferences prefs = PreferenceManager.
				getDefaultSharedPreferences(this);
			int lastVersion = prefs.getInt("set_changelog", 0);
			// The stored version defaults to 0, so a first install with a versionCode above 0 also
			// shows the changelog. With 5 stored and versionCode 6, 6 is saved and dialog 4 shows;
			// the next start compares 6 < 6 and shows nothing.
			if (lastVersion < version) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("set_changelog", version);
				// Saving before showing means the changelog is not offered again even if this
				// start is interrupted.
				editor.commit();

				showDialog(4);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for this app's own package; on failure only the stack trace is printed
			// and no changelog appears.
			e.printStackTrace();
		}

		// Animate banner's statusView
		ImageView bannerStatusView = (ImageView)findViewById(R.id.banner_status);
		bannerStatusView.setVisibility(View.VISIBLE);

		// The image's drawable is an AnimationDrawable
		AnimationDrawable frameAnimation = (AnimationDrawable)bannerStatusView.getDrawable();
		frameAnimation.setCallback(bannerStatusView);
		frameAnimation.setVisible(true, true);
		frameAnimation.start();

		BannerLoadTask task = new BannerLoadTask(this);
		task.execute();

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id outside 0 to 6 returns null. Dialogs opened through showDialog are created here
		// only on first use and then reused, so state held by a dialog carries over between
		// showings.
		Dialog dialog = null;

		switch (id) {
		case 0:
			// About
			dialog = new AlertDialog.Builder(this).
				setIcon(R.drawable.app_icon).
				setTitle(R.string.app_name).
				setMessage(R.string.about_content).
				setPositiveButton(getResources().
				getString(R.string.ok), null).create();
			break;

		case 1:
			// Language
			CharSequence[] items = {
				getResources().getString(R.string.lang_fa),
				getResources().getString(R.string.lang_en)
			};
			AlertDialog.Builder builderLang = new AlertDialog.Builder(this);
			// setItems hands the listener the clicked position, so lang_fa must stay at index 0
			// and lang_en at index 1.
			builderLang.setItems(items, new LanguageDialogListener(this));
			builderLang.setTitle(R.string.menu_language);
			builderLang.setIcon(R.drawable.language);
			dialog = builderLang.create();
			break;

		case 2:
			// Feedback
			LayoutInflater layoutinflater = this.getLayoutInflater();
			// Inflated once per created dialog; because the dialog is reused, the same EditText
			// fields, with any text left in them, reach FeedbackDialogListener on later showings.
			View view = layoutinflater.inflate(R.layout.store_feedback, null);
			EditText textEmail = (EditText)view.findViewById(R.id.feedback_email);
			EditText textComment = (EditText)view.findViewById(R.id.feedback);
			dialog = new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_email).
				setTitle(R.string.menu_comment).
				setView(view).
				setPositiveButton(R.string.send, new FeedbackDialogListener(this, textComment,
				textEmail)).
				setNegativeButton(R.string.cancel, null).create();
			break;

		case 3:
			// Logout
			dialog = new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_alert).
				setMessage(R.string.login_confirm_logout).
				setPositiveButton(R.string.ok, new LogoutDialogListener(this)).
				setNegativeButton(R.string.cancel, null).create();
			break;

		case 4:
			// Changelog
			dialog = new AlertDialog.Builder(this).
				setTitle(R.string.changelog_title).
				setMessage(R.string.changelog_message).
				setPositiveButton(R.string.ok, null).create();
			break;

		case 5:
			// Tab selection
			Resources res = getResources();
			// Seven entries in this order; TabSelectDialogListener receives the clicked index, so
			// reordering them changes what each index selects.
			String[] types = { res.getString(R.string.tab_category), res.getString(R.
				string.tab_author), res.getString(R.string.tab_publisher), res.
				getString(R.string.tab_featured), res.getString(R.string.tab_top_rated),
				res.getString(R.string.tab_top_downloaded), res.
				getString(R.string.tab_paid) };

			AlertDialog.Builder builderTab = new AlertDialog.Builder(this);
			builderTab.setTitle(R.string.tab_list);
			builderTab.setItems(types, new TabSelectDialogListener(this));
			dialog = builderTab.create();
			break;

		case 6:
			// Notifications
			CharSequence[] items2 = {
				getResources().getString(R.string.notification_on),
				getResources().getString(R.string.notification_off)
			};
			AlertDialog.Builder builderNoti = new AlertDialog.Builder(this);
			// notification_on arrives at the listener as index 0 and notification_off as index 1.
			builderNoti.setItems(items2, new BooleanPrefDialogListener(this));
			builderNoti.setTitle(R.string.menu_notification);
			dialog = builderNoti.create();
			break;

		default:
			break;
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.store_menu_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(loginReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true, while unknown ids fall to the superclass and return its
		// result.
		boolean retVal = true;

		switch (item.getItemId()) {
		case R.id.menu_search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.menu_about:
			showDialog(0);
			break;
		case R.id.menu_mybooks:
			SharedPreferences preferences = PreferenceManager.
				getDefaultSharedPreferences(this);
			// A view mode of 0, which is also the default when the key is unset, opens the grid
			// screen; any other value opens the list screen.
			if (preferences.getInt("set_mybook_viewmode", 0) == 0)
				startActivity(new Intent(this, MyBookGridActivity.class));
			else
				startActivity(new Intent(this, MyBookListActivity.class));
			break;
		case R.id.menu_comment:
			showDialog(2);
			break;
		case R.id.menu_language:
			showDialog(1);
			break;
		case R.id.menu_notification:
			showDialog(6);
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}

		return retVal;
	}

	public final void runWithProgress(String comment, String email) {
		
		// The dialog is indeterminate and not cancelable, so the back key cannot dismiss it; it is
		// handed to the thread, and this method never dismisses it.
		ProgressDialog progressDialog = new ProgressDialog(this, R.style.CustomDialog);
		progressDialog.setTitle(null);
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();

		FeedbackSendThread thread = new FeedbackSendThread(this, comment, email, progressDialog);
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// Pairs with removeListener in onStop.
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		LifecycleRegistry.getInstance(this).removeListener();
	}
}
