/*
 * Table description built from the Book model class; OpenHelper runs its onCreate and onUpgrade
 * steps.
 */
package com.lannovio.store.dao.tabledefinition;

import com.lannovio.store.model.Book;

import org.droidpersistence.dao.TableDefinition;

/**
 *  Base:   {@link com.lannovio.store.model.Book} model
 */
public class BookTableDefinition extends TableDefinition{

    public BookTableDefinition(){
        super(Book.class);
    }
}
