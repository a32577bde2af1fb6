/*
 * Supplies one ImageView per banner to the banner gallery, loading each picture from a file in the
 * app's cache directory named by the banner's cover file. Views are sized from the gallery height
 * given at construction. Every built view is kept in a list by position, so clearAnimations and
 * getViewAtPosition can reach views built earlier.
 */
package com.lannovio.store.banner;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lannovio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StoreItem;

public class ImageAdapter extends BaseAdapter {
	int galleryWidth, galleryHeight;
	Context context;
	List<StoreItem> banners;
	public ImageAdapter(Context context, List<StoreItem> banners, int galleryWidth, int galleryHeight) {
		this.context = context;		
		this.banners = banners;
		this.galleryWidth = galleryWidth;
		this.galleryHeight = galleryHeight;
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}
	/**
	 * Field initializers run before the constructor body, so metrics already exists when the
	 * constructor fills it.
	 */
	DisplayMetrics metrics = new DisplayMetrics();

	List<View> views = new ArrayList<View>();

	public int getCount() {
		return banners.size();
	}

	public Object getItem(int position) {
		return banners.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	public void clearAnimations() {
		for (View view:views)		
			view.clearAnimation();
	}
	
	public View getView(int index, View convertView, ViewGroup parent) {
	  	// A new view is built on every call; convertView is not reused.
	  	ImageView i = new ImageView(context);		
		File file = new File(context.getCacheDir(), banners.get(index).getCoverFile());
		// When the cached file is missing, the view has no picture, only the shadow background.
		if (file.exists())
			i.setImageURI(Uri.parse(file.toString()));
		
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// keep aspect ratio
		int finalHeight = (int) Math.min(154,galleryHeight*0.7);		
		int finalWidth = 336;
		// The height is 70% of the gallery height, capped at 154, and the width scales 336 by the
		// same ratio. A gallery 200 high gives 140 and round(336 × 140/154) = 305, while a gallery
		// 300 high gives the full 154 by 336.
		if (finalHeight < 154) {
			double percent = finalHeight / (double) 154;
			finalWidth = (int) Math.round(336 * percent);
		}		
		i.setLayoutParams(new Gallery.LayoutParams(finalWidth, finalHeight));
		i.setBackgroundResource(R.drawable.myshadow);		
		i.setFocusable(true);
		i.setFocusableInTouchMode(false);
		// The gallery may ask for any position, and again for one it had: each holds its newest
		// view, and a gap holds this one until its own position is built.
		while (this.views.size() <= index)
			this.views.add(i);
		this.views.set(index, i);
		return i;		
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position beyond any built so far.
	 */
	public View getViewAtPosition(int position) {
		return views.get(position);
	}	
}
