package com.lannovio.store.model;

/**
 * Interface for base model that have a Long id
 */
public interface Abstract {

    /**
     * Returns a boxed Long, so callers must allow for a null id.
     */
    Long getId();
}
