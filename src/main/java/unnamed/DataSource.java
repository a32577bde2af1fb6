package unnamed;

/**
 * Source of the data presented in a list.
 */
public interface DataSource {

    /**
     * @return list size that model is presenting
     */
    public int getCount();

    /**
     * Retrieves data from underlying source.
     */
    public void reload();
}
