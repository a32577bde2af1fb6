/*
 * Stand-in for the reader host's catalog sign-in screen
 * (org.geometerplus.android.fbreader.network.AuthenticationActivity, FBReader), which no registry serves:
 * user name and password fields, an OK button and an error line. Its handlers reach it through
 * obfuscated static accessors: a(activity) the user name field, a(activity, id) a view, e(activity) the
 * OK button, b(activity) whether a catalog link is given, c(activity) the link, d(activity) what runs
 * after signing in; a(activity, user, password) signs in through the link, b(activity, user, password)
 * closes with the user name and password, a(activity, message) shows an error.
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

	public static TextView a(AuthenticationActivity activity) {
		return activity.userName;
	}

	public static TextView a(AuthenticationActivity activity, int id) {
		return (TextView) activity.findViewById(id);
	}

	public static Button e(AuthenticationActivity activity) {
		return activity.okButton;
	}

	public static boolean b(AuthenticationActivity activity) {
		return activity.link != null;
	}

	public static Link c(AuthenticationActivity activity) {
		return activity.link;
	}

	public static Runnable d(AuthenticationActivity activity) {
		return activity.onSuccess;
	}

	public static void a(AuthenticationActivity activity, String user, String password) {
		new LoginTask(activity, activity.link.getNetworkManager(), user, password).run();
	}

	public static void b(AuthenticationActivity activity, String user, String password) {
		activity.setResult(RESULT_OK, new Intent().putExtra("username", user).putExtra("password", password));
		activity.finish();
	}

	public static void a(AuthenticationActivity activity, String message) {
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
