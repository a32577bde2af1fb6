/*
 * Declares one no-argument notification, onComplete, that returns nothing.
 */
package unnamed;

public interface Callback {
    void onComplete();
}
