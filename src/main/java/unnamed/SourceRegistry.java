package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of keyed items.
 */
public final class SourceRegistry {

    /** Singleton instance */
    private static SourceRegistry instance = new SourceRegistry();
    /**
     * List of registered items
     * @see KeyedItem
     */
    private List sources = new ArrayList();

    /** Singleton getInstance */
    public static SourceRegistry getInstance() {
        return instance;
    }

    /** Finds the first item with the given key and returns its target */
    public KeyedItem findByKey(final String key) {
      // A linear scan where the first matching key wins. The item's target is returned, not the
      // item itself.
      if (this.sources != null) {
        for (int i = 0; i < this.sources.size(); i++) {
          // An item with a null key throws NullPointerException here.
          if (((KeyedItem) this.sources.get(i)).getKey().equals(key)) {
            return ((KeyedItem) this.sources.get(i)).getTarget();
          }
        }
      }
      // Returns null when no item has the key.
      return null;
    }
}
