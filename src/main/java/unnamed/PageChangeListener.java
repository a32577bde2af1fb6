package unnamed;

/**
 * Callback listener for page changes of a pager.
 */
public interface PageChangeListener {

    /**
     * Called when page is scrolled either by touch motion or by scrolling view programmatically.
     * @param position position parameter
     * @param positionOffset page offset parameter
     * @param positionOffsetPixels page pixel offset parameter
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * Called when a new page is selected.
     * @param position position parameter
     */
    void onPageSelected(int position);
}
