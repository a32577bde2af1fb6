/*
 * An interface a loader uses to report to its host that loading has started, its progress, the
 * loaded books, and that loading has finished.
 */
package unnamed;

import java.util.List;

/**
 * Callbacks for book loading. onBooksLoaded takes an untyped list, and onProgressUpdate takes the
 * progress and its maximum.
 */
public interface TaskCallbacks {
    
	public void onBooksLoaded(List categories);    
    public void onLoadStarted();    
    public void onLoadFinished();
    public void onProgressUpdate(String progress, String max);
}
