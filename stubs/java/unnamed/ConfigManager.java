/*
 * Stand-in for the reader host's configuration (FBReader), which no registry serves: the text
 * settings with the font size.
 */
package unnamed;

import org.geometerplus.zlibrary.core.options.ZLOption;

public final class ConfigManager {

	private static final ConfigManager instance = new ConfigManager();

	private final ReaderConfig readerConfig = new ReaderConfig();

	public static ConfigManager getInstance() {
		return instance;
	}

	public ReaderConfig getReaderConfig() {
		return readerConfig;
	}

	public static final class ReaderConfig {

		public final ZLOption<Integer> fontSize = new ZLOption<Integer>(18);
	}
}
