/*
 * Callback that receives the full text each time TextChangeWatcher sees a change.
 */
package unnamed;

public interface TextListener {

    public abstract void onTextChanged(String s);
}
