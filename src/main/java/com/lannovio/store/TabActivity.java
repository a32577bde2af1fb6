package com.lannovio.store;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.lannovio.R;
import com.lannovio.store.swipey.SwipeyTabs;

import unnamed.LifecycleRegistry;
import unnamed.TabPagerAdapter;

// klass som ärver AbstractFragmentActivity och heter TabActivity
public class TabActivity extends AbstractFragmentActivity {
	
	public ViewPager viewPager;				// en View Pager
	public String[] tabTitles;					// en string array med tabnamn
	
	// metod som kallas vid uppstart av klassen
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);			// ingen titel
		// tabnamnen plockas ut ur strängresurserna
		tabTitles = new String[] { 
				getResources().getString(R.string.tab_category), 
				getResources().getString(R.string.tab_author), 
				getResources().getString(R.string.tab_publisher), 
				getResources().getString(R.string.tab_featured), 
				getResources().getString(R.string.tab_top_new), 
				getResources().getString(R.string.tab_top_rated), 
				getResources().getString(R.string.tab_top_downloaded), 
				getResources().getString(R.string.tab_paid) };

		// koppla i XML-filen med layouten som hanterar tabbarna
		setContentView(R.layout.store_categories_swipeytab);

		viewPager = (ViewPager) findViewById(R.id.viewpager);		// koppla viewpagern till viewpagern i xml-filen
		SwipeyTabs tabs = (SwipeyTabs) findViewById(R.id.swipeytabs);	// koppla tabbar till tabbarna i xml-filen
		// Skapa en tabadapter
		TabPagerAdapter adapter = new TabPagerAdapter(this, this, getSupportFragmentManager());
		
		viewPager.setAdapter(adapter);		// viewpagern hanteras av adaptern
		tabs.setAdapter(adapter);			// tabbindikatorn hanteras av adaptern
		// The pager reports page changes to the tab strip so the marked tab follows each swipe.
		// The strip must already have the adapter set on the line above.
		viewPager.setOnPageChangeListener(tabs);	// tabbarna följer sidbyten
		// plocka ut param current
		Bundle extras = getIntent().getExtras();
		int current = 0;
		if(extras != null){
			// The start tab comes in as a string extra. With no extras or no "current" key, the
			// first tab (0) stays selected. A non-numeric value makes Integer.valueOf throw
			// NumberFormatException.
			String tmpCurrent = extras.getString("current");
			if(tmpCurrent != null)            
				current = Integer.valueOf(tmpCurrent);
		}
		// This runs after setAdapter because the pager has no pages before an adapter is set.
		viewPager.setCurrentItem(current);				// sätt aktuell tab
	}
	
	//register the activity with the tracker
	@Override
	protected void onStart(){
		super.onStart();
		// Registration starts in onStart and is paired with stop() in onStop, so it covers only
		// the visible period.
		LifecycleRegistry.getInstance(this).addListener(this);
	}
	//unregister the activity from the tracker
	@Override
	protected void onStop() {
		super.onStop();
		LifecycleRegistry.getInstance(this).removeListener();
	}
}
