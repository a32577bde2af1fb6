/*
 * Account screen. It shows the stored email at once and fetches the display name in the background
 * while a spinner plays. Its buttons open the change-name and change-password dialogs or log out.
 * The dialog views are kept in public fields, and every helper listener is given this activity.
 * The screen registers with the lifecycle registry only while it is started.
 */
package com.lannovio.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

import unnamed.FetchNameTask;
import unnamed.LifecycleRegistry;
import unnamed.LogoutClickListener;
import unnamed.NameChangeConfirmListener;
import unnamed.PasswordChangeConfirmListener;
import unnamed.ShowNameDialogListener;
import unnamed.ShowPasswordDialogListener;

public class AccountActivity extends AbstractActivity {

	private TextView nameView;

	public String name;

	public View passwordView;

	public EditText nameEdit;

	private ImageView statusImage;

	public AccountActivity() {
	}

	public final void showToast(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.store_account);

		LinearLayout layout = (LinearLayout) findViewById(R.id.reg_layout);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Caps the form at 480 pixels and centers it with a left margin. For an 800-pixel screen
		// the margin is (800 - 480) / 2 = 160.
		if (metrics.widthPixels > 480) {
			int layoutWidth = 480;
			int margin = (metrics.widthPixels - layoutWidth) / 2;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(layoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, 0, 0, 0);
			layout.setLayoutParams(lp);
		}

		statusImage = (ImageView) findViewById(R.id.book_status);
		statusImage.setVisibility(View.VISIBLE);
		// The cast requires the layout's image to be an AnimationDrawable. Setting the callback
		// and the visibility lets its frames advance once it starts.
		AnimationDrawable frameAnimation = (AnimationDrawable) statusImage
				.getDrawable();
		frameAnimation.setCallback(statusImage);
		frameAnimation.setVisible(true, true);
		frameAnimation.start();

		nameView = (TextView) findViewById(R.id.account_name);
		TextView emailView = (TextView) findViewById(R.id.account_email);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		// The email comes only from preferences, so it shows before the name fetch returns. It is
		// empty when nothing is stored.
		emailView.setText(settings.getString(DataManager.PREFERENCE_EMAIL, ""));

		Button changeNameButton = (Button) findViewById(R.id.account_change_name);
		Button changePasswordButton = (Button) findViewById(R.id.account_change_password);
		Button logoutButton = (Button) findViewById(R.id.account_logout);

		changeNameButton.setOnClickListener(new ShowNameDialogListener(this));
		changePasswordButton.setOnClickListener(new ShowPasswordDialogListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));

		FetchNameTask task = new FetchNameTask(this);
		task.execute();
	}

	/**
	 * Stops the spinner started in onCreate. View.INVISIBLE keeps the space it takes in the
	 * layout.
	 */
	public final void hideStatus() {
		statusImage.clearAnimation();
		statusImage.setVisibility(View.INVISIBLE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		LayoutInflater inflater = getLayoutInflater();
		switch (id) {
		case 0:
			nameEdit = new EditText(this);
			// Strips the two status suffixes the name view can carry, so the edit field starts
			// with the bare name.
			String currentName = nameView.getText().toString().replace(" (Pending Confirm)", "")
					.replace(" (منتظر تایید)", "");
			nameEdit.setText(currentName);
			dialog = new AlertDialog.Builder(
					this).setTitle(R.string.account_change_name).setView(nameEdit)
							.setPositiveButton(R.string.ok, new NameChangeConfirmListener(this))
							.setNegativeButton(R.string.cancel, null).create();
			break;
		case 1:
			passwordView = inflater.inflate(R.layout.password, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.account_change_password);
			builder.setView(passwordView);
			builder.setPositiveButton(R.string.ok, new PasswordChangeConfirmListener(this));
			builder.setNegativeButton(R.string.cancel, null);
			dialog = builder.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers while the screen is started and is undone in onStop, so the two calls must
		// stay paired.
		LifecycleRegistry.getInstance(this).addListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		LifecycleRegistry.getInstance(this).removeListener();
	}

	/**
	 * Static accessor that gives outside helpers the private name view.
	 */
	public static TextView getNameView(AccountActivity activity) {
		return activity.nameView;
	}
}
