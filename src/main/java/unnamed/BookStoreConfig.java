package unnamed;

/**
 * Configurations used in the store.
 */
public final class BookStoreConfig {

    /**
     * Base url of webstore; the system property store.url sets another one
     */
    public static String storeUrl = System.getProperty("store.url", "http://www.store.example");

}
