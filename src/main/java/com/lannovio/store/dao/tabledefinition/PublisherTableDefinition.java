/*
 * Table description built from the Publisher model class; OpenHelper runs its onCreate and
 * onUpgrade steps.
 */
package com.lannovio.store.dao.tabledefinition;

import com.lannovio.store.model.Publisher;

import org.droidpersistence.dao.TableDefinition;

/**
 *  Base:   {@link com.lannovio.store.model.Publisher} model
 */
public class PublisherTableDefinition extends TableDefinition{

    public PublisherTableDefinition(){
        super(Publisher.class);
    }
}
