/*
 * Stand-in for the e-book reader's book information screen
 * (org.geometerplus.android.fbreader.library.BookInfoActivity, the FBReader reader host), which no
 * registry serves. It only shows the "CurrentBookPath" extra it was given.
 */
package org.geometerplus.android.fbreader.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class BookInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		view.setText(getIntent().getStringExtra("CurrentBookPath"));
		setContentView(view);
	}
}
