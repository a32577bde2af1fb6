/*
 * Opens AuthenticationActivity when launch is called, handing it the four launch arguments as
 * string extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import org.geometerplus.android.fbreader.network.AuthenticationActivity;

public final class AuthenticationLauncher extends LauncherBase 
{
	private final Context context;

	public AuthenticationLauncher(Context context) 
	{
		// The application context is kept so the launcher holds no activity; starting an activity
		// from such a context needs FLAG_ACTIVITY_NEW_TASK, which is why that flag is added before
		// startActivity.
		this.context = context.getApplicationContext();
	}

	@Override
	protected final void launch(String url, String host, String scheme, String realm)
	{
		final Intent intent = new Intent();
		intent.setClass(context, AuthenticationActivity.class);
		intent.putExtra("host", url);
		intent.putExtra("area", host);
		intent.putExtra("scheme", scheme);
		intent.putExtra("username", realm);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
