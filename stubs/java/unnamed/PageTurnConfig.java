/*
 * Stand-in for the reader host's page-turning preferences (FBReader), which no registry serves.
 */
package unnamed;

import org.geometerplus.zlibrary.core.options.ZLOption;

public final class PageTurnConfig {

	private static final PageTurnConfig instance = new PageTurnConfig();

	public final ZLOption<PageTurnAnimation> animation = new ZLOption<PageTurnAnimation>(PageTurnAnimation.slide);

	public static PageTurnConfig getInstance() {
		return instance;
	}
}
