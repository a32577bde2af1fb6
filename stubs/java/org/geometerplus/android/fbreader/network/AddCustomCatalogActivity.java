/*
 * Stand-in for the reader host's add-a-catalog screen
 * (org.geometerplus.android.fbreader.network.AddCustomCatalogActivity, FBReader), which no registry
 * serves: title, summary and error lines and an OK button. Its handlers reach it through static
 * accessors: getItem the catalog being added, setItem replaces it, setText fills a line,
 * setOkButtonEnabled enables OK, showError shows or hides the error.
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

	public static NetworkItem getItem(AddCustomCatalogActivity activity) {
		return activity.item;
	}

	public static void setItem(AddCustomCatalogActivity activity, NetworkItem item) {
		activity.item = item;
	}

	public static void setText(AddCustomCatalogActivity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void setOkButtonEnabled(AddCustomCatalogActivity activity, boolean enabled) {
		activity.okButton.setEnabled(enabled);
	}

	public static void showError(AddCustomCatalogActivity activity, String message) {
		activity.runOnUiThread(new ErrorMessageUpdater(activity, message));
	}
}
