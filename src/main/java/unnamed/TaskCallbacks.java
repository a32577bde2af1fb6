package unnamed;

import java.util.List;

/**
 * Callbacks for book loading. onBooksLoaded takes an untyped list, and onItemSelected takes an id
 * and a type.
 */
public interface TaskCallbacks {
    
	public void onBooksLoaded(List categories);    
    public void onLoadStarted();    
    public void onLoadFinished();
    public void onItemSelected(String id, String type);
}
