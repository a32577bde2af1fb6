/*
 * Tests startup against the local StoreServer. SplashActivity leads to MainActivity while the
 * server answers, and to NoInternetActivity and back when every request fails. AppDriver.follow
 * returns the activity that the given one started. AppDriver.mainScreenRows turns the main screen
 * into one "name: titles" string per category.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.model.Category;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storeserver.AppDriver;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private StoreServer server;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void splashOpensMainScreenWithARowPerStorefrontCategory() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity main = AppDriver.quiet(AppDriver.follow(splash, MainActivity.class));
		List<String> rows = AppDriver.mainScreenRows(main);

		// Seven storefront categories give seven rows. The first and sixth rows are checked in
		// full.
		assertEquals(7, rows.size());
		assertEquals("Featured: The Silent River, Winter Letters, Seven Small Tales, The Quiet Atom, Paper Boats", rows.get(0));
		assertEquals("Novels: The Silent River, Winter Letters, Stones of the Valley, Garden of Clocks, Evening Songs, Harbor Lights",
				rows.get(5));
		// The cover image is written into the cache directory in the background, so the test polls
		// until the file named here exists and is not empty.
		AppDriver.await(() -> new File(main.getCacheDir(), "101-s.jpg").length() > 0);

		ViewGroup shown = (ViewGroup) main.findViewById(R.id.categories_list_layout);
		// Scans every category row for the one whose name view reads "Science", skipping rows that
		// have no name view. If none matches, science stays null and the click below fails.
		View science = null;
		for (int i = 0; i < shown.getChildCount(); i++) {
			TextView name = (TextView) shown.getChildAt(i).findViewById(R.id.grid_name);
			if (name != null && "Science".contentEquals(name.getText())) {
				science = shown.getChildAt(i);
			}
		}
		science.findViewById(R.id.grid_show_more).performClick();
		BookListActivity list = AppDriver.follow(main, BookListActivity.class);
		AppDriver.await(() -> list.adapter.isEnd());
		// Without draining the main looper, the last page's rows would not yet be in the adapter
		// when the count is checked.
		shadowOf(Looper.getMainLooper()).idle(); // the last page, handed to the UI thread before the end was marked
		assertEquals("Science", list.getSupportActionBar().getTitle());
		assertEquals("Physics", ((Category) list.adapter.getItem(0)).getName());
		// The first item is the subcategory "Physics", followed by six more items, for seven in
		// all.
		assertEquals(1 + 6, list.adapter.getCount());
	}

	@Test
	public void splashWithoutAnsweringServerOpensNoInternetScreenAndTheAppReturnsOnceItAnswers() {
		// With every request failing, the splash cannot load and hands over to the offline screen.
		server.failAll(true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		NoInternetActivity waiting = AppDriver.follow(splash, NoInternetActivity.class);
		// Once the server answers again, the offline screen starts the splash again, and the
		// splash then reaches the main screen.
		server.failAll(false);
		SplashActivity again = AppDriver.follow(waiting, SplashActivity.class);
		AppDriver.quiet(AppDriver.follow(again, MainActivity.class));
	}
}
