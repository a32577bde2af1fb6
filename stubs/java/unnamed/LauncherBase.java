/*
 * Stand-in for the reader host's sign-in launcher base (FBReader), which no registry serves: the host
 * asks it to launch the sign-in for a URL's host, area, scheme and user name.
 */
package unnamed;

public abstract class LauncherBase {

	protected abstract void launch(String url, String host, String scheme, String realm);
}
