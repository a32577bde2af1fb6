/*
 * Registers an account off the UI thread by sending the form fields and the device's Android id to
 * the server, then branching on the reply. A 20-character reply is taken as a session: it is saved
 * with the email and an expiry 15 days ahead, set as the shared session key, and announced with a
 * login-changed broadcast. Each outcome posts its own message runnable to the UI thread, and the
 * progress dialog is dismissed after every outcome, including exceptions.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lannovio.communication.GeneralCommunication;
import com.lannovio.store.RegisterActivity;
import com.lannovio.store.dao.DataManager;
import com.lannovio.store.util.LoginDialogHelper;

import java.util.Calendar;

public final class RegisterThread extends Thread {
	final RegisterActivity activity;
	final ProgressDialog dialog;

	private String username;
	private int accountType;
	private String password;
	private String email;
	private String fullName;

	public RegisterThread(RegisterActivity activity, String username, int accountType, String password, String email,
			String fullName, ProgressDialog dialog) {
		this.activity = activity;
		this.username = username;
		this.accountType = accountType;
		this.password = password;
		this.email = email;
		this.fullName = fullName;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			GeneralCommunication communication = new GeneralCommunication(GeneralCommunication.CURRENT_VERSION, activity.communicationKey);
			// GeneralCommunication.register URL-encodes every field itself.
			String session = communication.register(username, accountType, password, email, fullName,
					StoreUtils.getAndroidId(activity), 1);

			// Only a non-null reply of exactly 20 characters counts as a session. "2001" has 4
			// characters, so it falls through to the duplicate check.
			if (session != null && session.length() == 20) {
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DATE, 15);
				final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
				edit.putString(DataManager.PREFERENCE_EMAIL, email);
				edit.putString(DataManager.PREFERENCE_SESSION, session);
				// The expiry is stored as text holding epoch milliseconds. Fifteen days later is
				// normally 1,296,000,000 ms ahead of now.
				edit.putString(DataManager.PREFERENCE_EXPIRE, Long.toString(cal.getTime().getTime()));
				edit.commit();
				// The in-memory session key is set only after the preferences have been written.
				ActivityHolder.sessionKey = session;
				activity.sendBroadcast(new Intent(LoginDialogHelper.BROADCAST_LOGIN_CHANGED));
				activity.runOnUiThread(new RegisterSuccessRunnable(this));
			} else if ("2001".equals(session)) {
				activity.runOnUiThread(new RegisterDuplicateRunnable(this));
			} else {
				activity.runOnUiThread(new RegisterFailedRunnable(this));
			}
		} catch (Exception e) {
			activity.runOnUiThread(new RegisterErrorRunnable(this));
		} finally {
			// The finally block posts the dismissal after whichever outcome runnable was posted,
			// so the message is handled before the dialog closes.
			activity.runOnUiThread(new DismissRegisterProgressRunnable(this));
		}
	}
}
