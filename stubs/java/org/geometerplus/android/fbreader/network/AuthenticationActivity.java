/*
 * Stand-in for the reader host's catalog sign-in screen
 * (org.geometerplus.android.fbreader.network.AuthenticationActivity, FBReader), which no registry serves:
 * user name and password fields, an OK button and an error line. Its handlers reach it through
 * static accessors: the user name field, a view by id, the OK button, whether a catalog link is given,
 * the link, what runs after signing in; login signs in through the link, finishWithResult closes with
 * the user name and password, showError shows an error.
 */
package org.geometerplus.android.fbreader.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovio.R;

import unnamed.LoginTask;
import unnamed.NetworkManager;

public class AuthenticationActivity extends Activity {

	public Link link;
	public Runnable onSuccess;
	public TextView error;
	private EditText userName;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		userName = new EditText(this);
		layout.addView(userName);
		EditText password = new EditText(this);
		password.setId(R.id.authentication_password);
		layout.addView(password);
		okButton = new Button(this);
		okButton.setEnabled(false);
		layout.addView(okButton);
		error = new TextView(this);
		error.setVisibility(View.GONE);
		layout.addView(error);
		setContentView(layout);
	}

	public static TextView getUserNameView(AuthenticationActivity activity) {
		return activity.userName;
	}

	public static TextView findTextView(AuthenticationActivity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	public static Button getOkButton(AuthenticationActivity activity) {
		return activity.okButton;
	}

	public static boolean hasLink(AuthenticationActivity activity) {
		return activity.link != null;
	}

	public static Link getLink(AuthenticationActivity activity) {
		return activity.link;
	}

	public static Runnable getOnSuccess(AuthenticationActivity activity) {
		return activity.onSuccess;
	}

	public static void login(AuthenticationActivity activity, String user, String password) {
		new LoginTask(activity, activity.link.getNetworkManager(), user, password).run();
	}

	public static void finishWithResult(AuthenticationActivity activity, String user, String password) {
		activity.setResult(RESULT_OK, new Intent().putExtra("username", user).putExtra("password", password));
		activity.finish();
	}

	public static void showError(AuthenticationActivity activity, String message) {
		activity.error.setText(message);
		activity.error.setVisibility(View.VISIBLE);
	}

	/** The catalog link the sign-in is for. */
	public static final class Link {

		private final NetworkManager manager;

		public Link(NetworkManager manager) {
			this.manager = manager;
		}

		public NetworkManager getNetworkManager() {
			return manager;
		}
	}
}
