/*
 * Shows the registration form and wires the show-password checkbox and the register button to
 * their listeners. register reads the form and starts a RegisterThread while a progress dialog is
 * shown.
 */
package com.lannovio.store;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lannovio.R;

import unnamed.PasswordVisibilityListener;
import unnamed.RegisterClickListener;
import unnamed.RegisterThread;

/**
 * Creates a store account and logs in with it.
 */
public class RegisterActivity extends AbstractActivity {

	// The server language, passed on as the communication's language.
	public String communicationKey;
	public EditText passwordField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_register);
		communicationKey = language;
		// Kept as a field so register can read the password from it.
		passwordField = (EditText) findViewById(R.id.reg_password);
		((CheckBox) findViewById(R.id.reg_show_password)).setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		((Button) findViewById(R.id.btn_register)).setOnClickListener(new RegisterClickListener(this));
	}

	public void register() {
		// Username, email and full name are trimmed of outer spaces, while the password is taken
		// exactly as typed.
		String username = ((EditText) findViewById(R.id.reg_username)).getText().toString().trim();
		String email = ((EditText) findViewById(R.id.reg_email)).getText().toString().trim();
		String fullName = ((EditText) findViewById(R.id.reg_full_name)).getText().toString().trim();
		// Indeterminate and not cancelable; the dialog itself is handed to RegisterThread.
		ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getString(R.string.please_wait), true, false);
		// The account type is the store's publisher id, sent as p=5 on every request.
		new RegisterThread(this, username, 5, passwordField.getText().toString(), email, fullName, dialog).start();
	}

	/**
	 * Takes a string resource id rather than text and shows it as a long toast.
	 */
	public void showMessage(int message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
