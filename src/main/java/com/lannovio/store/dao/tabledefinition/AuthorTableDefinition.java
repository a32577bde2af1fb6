/*
 * Table description built from the Author model class; OpenHelper runs its onCreate and onUpgrade
 * steps.
 */
package com.lannovio.store.dao.tabledefinition;

import com.lannovio.store.model.Author;

import org.droidpersistence.dao.TableDefinition;

/**
 *  Base:   {@link com.lannovio.store.model.Author} model
 */
public class AuthorTableDefinition extends TableDefinition{

    public AuthorTableDefinition(){
        super(Author.class);
    }
}
