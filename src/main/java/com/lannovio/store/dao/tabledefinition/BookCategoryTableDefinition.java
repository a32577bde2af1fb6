/*
 * Table description built from the BookCategory model class; OpenHelper runs its onCreate and
 * onUpgrade steps.
 */
package com.lannovio.store.dao.tabledefinition;

import com.lannovio.store.model.BookCategory;

import org.droidpersistence.dao.TableDefinition;

/**
 *  Base:   {@link com.lannovio.store.model.BookCategory} model
 */
public class BookCategoryTableDefinition extends TableDefinition{

    public BookCategoryTableDefinition(){
        super(BookCategory.class);
    }
}
