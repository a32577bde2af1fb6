/*
 * Stand-in for the e-book reader's main screen (org.geometerplus.android.fbreader.FBReader, the FBReader
 * reader host), which no registry serves. It only shows what it was asked to open: the "BookPath"
 * extra, and the "BookLanguage" and "BookAES" extras when given. For the reader's commands it keeps the
 * screen brightness and clears the selection.
 */
package org.geometerplus.android.fbreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.ReaderApplication;

public class FBReader extends Activity {

	private int brightness = 50;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder();
		String path = getIntent().getStringExtra("BookPath");
		text.append(path != null ? path : "");
		String language = getIntent().getStringExtra("BookLanguage");
		if (language != null)
			text.append('\n').append(language);
		byte[] key = getIntent().getByteArrayExtra("BookAES");
		if (key != null)
			text.append("\nAES key: ").append(key.length).append(" bytes");
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}

	/**
	 * The level is only stored here, whereas FBReader's activity also applies it to the window's
	 * brightness.
	 */
	public void setScreenBrightness(int level) {
		brightness = level;
	}

	public int getScreenBrightness() {
		return brightness;
	}

	public void clearSelection() {
		ReaderApplication.instance.selection.clear();
	}
}
