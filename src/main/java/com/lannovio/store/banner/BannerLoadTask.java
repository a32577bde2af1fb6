/*
 * Fetches the banner metadata in the background, then on the main thread builds the banner cover
 * flow with its page indicators and checks the installed version against the server's minimum and
 * latest versions. doInBackground fills metaData and banners and sets error on any failure.
 * onPostExecute reads those fields, so it relies on AsyncTask running it after doInBackground.
 * initializeBanner wires the gallery, an ImageAdapter, one indicator per banner, and selection and
 * click listeners that all index the same banner list by position.
 */
package com.lannovio.store.banner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.BookActivity;
import com.lannovio.store.model.Book;
import com.lannovio.store.util.Utils;

import java.util.ArrayList;
import java.util.List;

import pl.polidea.coverflow.CoverFlow;
import unnamed.BannerResponse;
import unnamed.StoreItem;

public class BannerLoadTask extends AsyncTask<Void, Void, Void> {
	Uri bookImageUri;
	ImageAdapter imageAdapter;
	List<StoreItem> banners;
	BannerResponse metaData;
	ImageView banner_status;
	CoverFlow bannerGallery;
	boolean error = false;
	List<ImageView> pageIndicators = new ArrayList<ImageView>();
	Activity context;

	/**
	 * Takes an Activity because the views, starting with the banner status image, are looked up in
	 * its layout.
	 */
	public BannerLoadTask(Activity context) {
		this.context = context;
		this.banner_status = (ImageView) context
				.findViewById(R.id.banner_status);
	}

	@Override
	protected void onPostExecute(Void result) {
		// AsyncTask already runs onPostExecute on the main thread, so runOnUiThread runs each
		// block at once.
		if (!error) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					banner_status.clearAnimation();
					banner_status.setVisibility(View.INVISIBLE);
					// Banners are null when the device was offline, and then the gallery is left
					// untouched.
					if (banners != null)
						initializeBanner(banners);
					// Any failure in the version check, such as a version attribute that is not a
					// number, is printed and no dialog is shown.
					try {
						PackageInfo pInfo = context.getPackageManager()
								.getPackageInfo(context.getPackageName(), 0);
						int verCode = pInfo.versionCode;
						// An installed version below the minimum forces an update: OK opens the
						// download link and closes the activity, while Cancel or backing out only
						// closes it. For example, installed 5 with minimum 6 takes this branch,
						// while installed 6 with minimum 6 and latest 8 takes the optional branch
						// below.
						if (verCode < Integer.valueOf(metaData.getMinVersion())) {
							new AlertDialog.Builder(context)
									.setIcon(
											android.R.drawable.ic_dialog_info)
									.setTitle(R.string.new_version_title)
									.setMessage(
											R.string.new_version_no_longer_content)
									.setPositiveButton(
											context.getResources().getString(
													R.string.ok),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent browserIntent = new Intent(
															Intent.ACTION_VIEW,
															Uri.parse("https://www.bookstore.example/app.apk"));
													context.startActivity(browserIntent);
													context.finish();
												}
											})
									.setNegativeButton(
											context.getResources().getString(
													R.string.cancel),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													context.finish();
												}
											})
									.setOnCancelListener(
											new OnCancelListener() {
												@Override
												public void onCancel(
														DialogInterface dialog) {
													context.finish();
												}
											}).create().show();
						} else if (verCode < Integer.valueOf(metaData
								.getLatestVersion())) {
							// Below the latest but not below the minimum, the update is optional:
							// OK opens the download link and the activity stays open, and Cancel
							// just dismisses the dialog.
							new AlertDialog.Builder(context)
									.setIcon(
											android.R.drawable.ic_dialog_info)
									.setTitle(R.string.new_version_title)
									.setMessage(
											R.string.new_version_no_longer_content)
									.setPositiveButton(
											context.getResources().getString(
													R.string.ok),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent browserIntent = new Intent(
															Intent.ACTION_VIEW,
															Uri.parse("https://www.bookstore.example/app.apk"));
													context.startActivity(browserIntent);
												}
											})
									.setNegativeButton(
											context.getResources().getString(
													R.string.cancel), null)
									.create().show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, R.string.error_occurred,
							Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(Void... v) {
		try {
			// Offline, nothing is fetched and error stays false, so onPostExecute takes the
			// success path with null metaData and banners.
			if (Utils.isOnline(context)) {
				metaData = BannerUtil.getBanners(1);
				banners = metaData.getBanners();
				// Calls Utils.getBannerImage for every cover while still off the main thread; only
				// the last returned Uri is kept.
				for (StoreItem banner : banners) {
					bookImageUri = Utils.getBannerImage(banner.getCoverFile(),
							context);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = true;
		}
		return null;
	}

	protected void initializeBanner(List<StoreItem> banners) {
		bannerGallery = (CoverFlow) context
				.findViewById(R.id.banner_cover_flow);
		// The gallery's current width and height are passed on, so the cover size depends on the
		// gallery having been laid out already.
		imageAdapter = new ImageAdapter(context, banners,
				bannerGallery.getWidth(), bannerGallery.getHeight());
		// CoverFlow takes only a CoverFlowAdapter: it refuses this ImageAdapter with an
		// IllegalArgumentException (MainActivity runs unnamed.BannerLoadTask instead).
		bannerGallery.setAdapter(imageAdapter);
		bannerGallery.setCallbackDuringFling(true);
		bannerGallery
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Resets every indicator, then highlights the one at the selected
						// position; indicators were added in adapter order, so positions match.
						for (ImageView indicator : pageIndicators)
							indicator
									.setImageResource(R.drawable.samsungapps_page_indicator);

						pageIndicators
								.get(bannerGallery.getSelectedItemPosition())
								.setImageResource(
										R.drawable.samsungapps_page_indicator_focus);
						// Stops the animations on every view the adapter has built before the
						// banner animation starts on the newly selected one.
						imageAdapter.clearAnimations();
						bannerGallery
								.getSelectedView()
								.setAnimation(
										AnimationUtils.loadAnimation(context,
												R.anim.banner));
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		LinearLayout linearLayout = (LinearLayout) context
				.findViewById(R.id.banner_linear);
		// Old indicators are removed so that each banner ends up with exactly one dot.
		if (linearLayout.getChildCount() > 0)
			linearLayout.removeAllViews();
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// Margins are 4 dp converted to pixels, e.g. 6 px at density 1.5; one parameters object is
		// shared by all indicators.
		layoutParams.leftMargin = (int) (4 * metrics.density);
		layoutParams.rightMargin = (int) (4 * metrics.density);

		// one page indicator per banner
		for (int i = 0; i < imageAdapter.getCount(); i++) {
			ImageView image = new ImageView(context);
			image.setImageResource(R.drawable.samsungapps_page_indicator);
			image.setLayoutParams(layoutParams);
			linearLayout.addView(image);
			pageIndicators.add(image);
		}

		bannerGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				StoreItem banner = (StoreItem) imageAdapter.getItem(position);
				// A "url" banner opens its action value as a URI. A "book" banner parses the value
				// as a book id, which must be numeric, and opens BookActivity with a Book carrying
				// only that id. Any other type does nothing.
				if ("url".equalsIgnoreCase(banner.getType())) {
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(banner.getValue()));
					context.startActivity(browserIntent);
				} else if ("book".equalsIgnoreCase(banner.getType())) {
					Intent intent = new Intent(context, BookActivity.class);
					Bundle bundle = new Bundle();
					Book book = new Book();
					book.setId(Long.valueOf(banner.getValue()));
					bundle.putSerializable("book", book);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
	}
}
