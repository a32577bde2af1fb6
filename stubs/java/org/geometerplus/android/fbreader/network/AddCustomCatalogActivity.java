/*
 * Stand-in for the reader host's add-a-catalog screen
 * (org.geometerplus.android.fbreader.network.AddCustomCatalogActivity, FBReader), which no registry
 * serves: title, summary and error lines and an OK button. Its handlers reach it through obfuscated
 * static accessors: b(activity) the catalog being added, a(activity, item) replaces it, a(activity, id,
 * text) fills a line, a(activity, enabled) enables OK, a(activity, message) shows or hides the error.
 */
package org.geometerplus.android.fbreader.network;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovio.R;

import unnamed.ErrorMessageUpdater;
import unnamed.NetworkItem;

public class AddCustomCatalogActivity extends Activity {

	public NetworkItem item;
	public Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int id : new int[] { R.id.add_custom_catalog_title, R.id.add_custom_catalog_summary, R.id.add_custom_catalog_error }) {
			TextView line = new TextView(this);
			line.setId(id);
			layout.addView(line);
		}
		okButton = new Button(this);
		okButton.setEnabled(false);
		layout.addView(okButton);
		setContentView(layout);
		findViewById(R.id.add_custom_catalog_error).setVisibility(View.GONE);
	}

	public static NetworkItem b(AddCustomCatalogActivity activity) {
		return activity.item;
	}

	public static void a(AddCustomCatalogActivity activity, NetworkItem item) {
		activity.item = item;
	}

	public static void a(AddCustomCatalogActivity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void a(AddCustomCatalogActivity activity, boolean enabled) {
		activity.okButton.setEnabled(enabled);
	}

	public static void a(AddCustomCatalogActivity activity, String message) {
		activity.runOnUiThread(new ErrorMessageUpdater(activity, message));
	}
}
