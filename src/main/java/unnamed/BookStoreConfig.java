package unnamed;

/**
 * Configurations used in the store.
 */
public final class BookStoreConfig {

    /**
     * Base url of webstore
     */
    public static String storeUrl = "http://www.store.example";

}
