/*
 * Tests the sign-in screen, AuthenticationActivity, together with its launcher, the timer task
 * that enables OK, and the login and cancel listeners. Each test builds the activity with
 * Robolectric, along with a NetworkManager constructed with the password its login accepts. Each
 * also clears the shared NetworkStatus flag, so the test can see a login or a cancel set it again.
 * Login goes through the manager only when screen.link is set; without a link, the screen is
 * expected simply to finish with the typed credentials.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lannovio.R;

import java.util.Timer;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storeserver.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private AuthenticationActivity screen;
	private NetworkManager manager;

	@Before
	public void openSignIn() {
		screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
		manager = new NetworkManager("secret");
		// NetworkStatus is a singleton that outlives each test, so the flag is cleared here to
		// make the later assertTrue on it meaningful.
		NetworkStatus.getInstance().needsUpdate = false;
	}

	private void type(String user, String password) {
		AuthenticationActivity.getUserNameView(screen).setText(user);
		AuthenticationActivity.findTextView(screen, R.id.authentication_password).setText(password);
	}

	@Test
	public void launcherStartsSignInWithHostAreaSchemeAndUserName() {
		Application app = RuntimeEnvironment.getApplication();
		new AuthenticationLauncher(app).launch("books.example.org", "Members", "basic", "reader");

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AuthenticationActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("books.example.org", started.getStringExtra("host"));
		assertEquals("Members", started.getStringExtra("area"));
		assertEquals("basic", started.getStringExtra("scheme"));
		assertEquals("reader", started.getStringExtra("username"));
		// Starting an activity from an application context rather than from an activity requires
		// FLAG_ACTIVITY_NEW_TASK, so the launcher is expected to set it.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void timerEnablesOkOnlyWhileAUserNameIsTyped() {
		Timer timer = new Timer();
		// The task runs on the timer's own thread, starting at once and repeating every 20 ms, so
		// the test waits with AppDriver.await instead of asserting at once.
		timer.schedule(new ButtonStateTimerTask(screen), 0, 20);
		AuthenticationActivity.getUserNameView(screen).setText("reader");
		AppDriver.await(() -> AuthenticationActivity.getOkButton(screen).isEnabled());
		AuthenticationActivity.getUserNameView(screen).setText("");
		AppDriver.await(() -> !AuthenticationActivity.getOkButton(screen).isEnabled());
		// Cancelled so that the timer's thread, which is not a daemon, does not outlive the test.
		timer.cancel();
	}

	@Test
	public void loginThroughTheCatalogSignsInAndClosesWithTheCredentials() {
		// A one-element array, because a lambda can only capture effectively final locals; it
		// records that onSuccess ran.
		boolean[] done = new boolean[1];
		screen.link = new AuthenticationActivity.Link(manager);
		screen.onSuccess = () -> done[0] = true;
		type("reader", "secret");
		// The test asserts right after onClick, so the login through the link is expected to
		// finish within the call.
		new LoginClickListener(screen).onClick(null);

		// The right password is expected to sign in and run onSuccess. It should also flag the
		// status for update and finish with RESULT_OK, with the password in the result intent.
		assertEquals("reader", manager.user);
		assertTrue(manager.loginCompleted);
		assertTrue(done[0]);
		assertTrue(NetworkStatus.getInstance().needsUpdate);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("secret", shadowOf(screen).getResultIntent().getStringExtra("password"));
	}

	@Test
	public void loginWithAWrongPasswordLogsOutAndShowsTheError() {
		screen.link = new AuthenticationActivity.Link(manager);
		type("reader", "guess");
		new LoginClickListener(screen).onClick(null);

		// A wrong password is expected to leave no user signed in, keep the screen open and show
		// the error text.
		assertNull(manager.user);
		assertFalse(screen.isFinishing());
		assertEquals(View.VISIBLE, screen.error.getVisibility());
		assertEquals("Wrong user name or password", screen.error.getText().toString());
	}

	@Test
	public void loginWithoutACatalogClosesWithTheCredentials() {
		// No link is set, so no login is attempted, and the screen is expected to finish with the
		// typed user name as its result.
		type("reader", "secret");
		new LoginClickListener(screen).onClick(null);

		assertTrue(screen.isFinishing());
		assertEquals("reader", shadowOf(screen).getResultIntent().getStringExtra("username"));
	}

	@Test
	public void cancelSignsOutAndCloses() {
		// The manager starts signed in, so the test can see cancel sign it out.
		manager.user = "reader";
		screen.link = new AuthenticationActivity.Link(manager);
		new CancelClickListener(screen).onClick(null);

		assertNull(manager.user);
		assertTrue(NetworkStatus.getInstance().needsUpdate);
		assertTrue(screen.isFinishing());
	}
}
