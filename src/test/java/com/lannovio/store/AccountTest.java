/*
 * Drives sign-in, registration, the account screen and session expiry through real activities
 * against a local StoreServer. It checks toasts, started activities and the stored default
 * preferences. Each test starts a fresh server and points AppDriver at it before any activity is
 * built, then stops it afterwards. Helpers open MainActivity, fill dialog fields and wait for a
 * given toast. So most steps click a button and then wait for the expected message, because
 * results arrive asynchronously.
 */
package com.lannovio.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannovio.R;
import com.lannovio.store.dao.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import storeserver.AppDriver;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private StoreServer server;
	private SharedPreferences prefs;

	@Before
	public void startServer() throws Exception {
		server = StoreServer.start();
		AppDriver.useServer(server.url());
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Stored before any test builds MainActivity, so the activity starts with this value
		// already present.
		prefs.edit().putInt("set_changelog", 1).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static MainActivity openMain() {
		// Starts MainActivity with an empty extras bundle and runs it through setup before handing
		// it to AppDriver.quiet.
		return AppDriver.quiet(Robolectric.buildActivity(MainActivity.class, new Intent().putExtras(new Bundle())).setup().get());
	}

	private static void fill(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Waits until the latest toast reads the given string resource. Then it clears the toast
	 * record so the next call cannot match this same toast.
	 */
	private static void expectToast(int message) {
		AppDriver.await(() -> RuntimeEnvironment.getApplication().getString(message).equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/**
	 * While no session is held, Settings opens the login dialog. The dialog is returned so a
	 * caller can still inspect it after the positive button is clicked.
	 */
	private static AlertDialog logInFromSettings(MainActivity main, String user, String password) {
		main.findViewById(R.id.btn_settings).performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		fill(login, R.id.reg_email, user);
		fill(login, R.id.reg_password, password);
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return login;
	}

	@Test
	public void logInFromSettingsKeepsTheSessionAndOpensTheAccount() {
		MainActivity main = openMain();
		logInFromSettings(main, "reader@example.com", "secret1");
		expectToast(R.string.login_success);
		AppDriver.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(AccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("reader@example.com", prefs.getString(DataManager.PREFERENCE_EMAIL, ""));
		// A successful login stores a session token of 20 characters.
		assertEquals(20, prefs.getString(DataManager.PREFERENCE_SESSION, "").length());
		// Integer division by 86,400,000 ms per day: an expiry 15 days ahead reads as 14 a few ms
		// later, so the check accepts an expiry from 14 up to just under 16 days ahead.
		long days = (Long.parseLong(prefs.getString(DataManager.PREFERENCE_EXPIRE, "0")) - System.currentTimeMillis()) / 86400000L;
		assertTrue(days >= 14 && days <= 15);
		// The first broadcast the application sent must be the login change.
		assertEquals("com.lannovio.store.LOGIN_CHANGED", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void wrongPasswordOrAnEmptyFieldFailsTheLogin() {
		MainActivity main = openMain();
		logInFromSettings(main, "reader@example.com", "wrong");
		expectToast(R.string.login_failed);
		// An empty user name fails the same way as a wrong password, and neither stores a session
		// nor opens the account.
		logInFromSettings(main, "", "secret1");
		expectToast(R.string.login_failed);
		assertEquals("", prefs.getString(DataManager.PREFERENCE_SESSION, ""));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void registeringLogsInAndTheSameNameLogsInLater() {
		MainActivity main = openMain();
		main.findViewById(R.id.btn_settings).performClick();
		// The login dialog's neutral button leads to registration instead of logging in.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppDriver.await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent register = shadowOf(main).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());

		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
		((EditText) form.findViewById(R.id.reg_username)).setText("nima@home");
		((EditText) form.findViewById(R.id.reg_email)).setText("nima@example.com");
		form.passwordField.setText("open sesame");
		((EditText) form.findViewById(R.id.reg_full_name)).setText("Nima");
		form.findViewById(R.id.btn_register).performClick();
		expectToast(R.string.reg_success);
		assertTrue(form.isFinishing());
		assertEquals(20, prefs.getString(DataManager.PREFERENCE_SESSION, "").length());

		// Drops the session so the next call proves the registered user name, not the email, logs
		// in with the new password.
		main.dataManager.expireLogin();
		assertTrue(main.dataManager.login("nima@home", "open sesame"));

		// Reuses the same registration intent with only the user name repeated, under a new email.
		// The duplicate is refused and the form stays open.
		RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
		((EditText) again.findViewById(R.id.reg_username)).setText("nima@home");
		((EditText) again.findViewById(R.id.reg_email)).setText("other@example.com");
		again.passwordField.setText("x");
		((EditText) again.findViewById(R.id.reg_full_name)).setText("Other");
		again.findViewById(R.id.btn_register).performClick();
		expectToast(R.string.reg_failed_duplicate);
		assertFalse(again.isFinishing());
	}

	@Test
	public void accountScreenShowsAndChangesNameAndPasswordThenLogsOut() {
		// Logs in through a separate DataManager that writes to the same default preferences. So
		// AccountActivity starts already signed in and loads the name from the server.
		assertTrue(new DataManager(RuntimeEnvironment.getApplication(), "fa").login("reader@example.com", "secret1"));
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		TextView name = (TextView) account.findViewById(R.id.account_name);
		AppDriver.await(() -> "Reader One".equals(name.getText().toString()));
		assertEquals("reader@example.com", ((TextView) account.findViewById(R.id.account_email)).getText().toString());

		account.findViewById(R.id.account_change_name).performClick();
		account.nameEdit.setText("");
		// After the empty name is refused, the name dialog is still the latest one, so its button
		// is clicked again with the new text.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		expectToast(R.string.account_name_empty);
		account.nameEdit.setText("Reader Two");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		expectToast(R.string.account_name_changed_successfully);
		assertEquals("Reader Two", account.dataManager.getName());

		// Each click below changes one field and leaves the others as they were. The order shows
		// the checks: an empty new password first, then a mismatch while the old password is still
		// empty, then a wrong old password.
		account.findViewById(R.id.account_change_password).performClick();
		AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
		fill(password, R.id.new_password, "");
		password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		expectToast(R.string.password_empty);
		fill(password, R.id.new_password, "newpass1");
		fill(password, R.id.new_password_confirm, "newpass2");
		password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		expectToast(R.string.password_not_match);
		fill(password, R.id.old_password, "wrong");
		fill(password, R.id.new_password_confirm, "newpass1");
		password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		expectToast(R.string.invalid_password);
		fill(password, R.id.old_password, "secret1");
		password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		expectToast(R.string.password_changed);
		assertTrue(account.dataManager.login("reader@example.com", "newpass1"));

		// Logging out finishes the screen, ends the login and clears the stored session.
		account.findViewById(R.id.account_logout).performClick();
		assertTrue(account.isFinishing());
		assertFalse(account.dataManager.loggedIn());
		assertEquals("", prefs.getString(DataManager.PREFERENCE_SESSION, ""));
	}

	@Test
	public void expiredSessionIsWipedAndSettingsAsksToLogIn() {
		// A 20-character session whose expiry passed a second ago.
		prefs.edit().putString(DataManager.PREFERENCE_SESSION, "ABCDEFGHIJKLMNOPQRST")
				.putString(DataManager.PREFERENCE_EXPIRE, Long.toString(System.currentTimeMillis() - 1000)).commit();
		MainActivity main = openMain();
		// Settings must not open the account screen; the expired session is wiped and the login
		// dialog is shown instead.
		main.findViewById(R.id.btn_settings).performClick();
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("", prefs.getString(DataManager.PREFERENCE_SESSION, ""));
	}
}
