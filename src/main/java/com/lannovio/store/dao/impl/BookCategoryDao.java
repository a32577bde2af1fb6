/*
 * Data access object for BookCategory rows, binding the BookCategory class to a
 * BookCategoryTableDefinition on the given database through DroidDao.
 */
package com.lannovio.store.dao.impl;

import android.database.sqlite.SQLiteDatabase;

import com.lannovio.store.dao.tabledefinition.BookCategoryTableDefinition;
import com.lannovio.store.model.BookCategory;

import org.droidpersistence.dao.DroidDao;

public class BookCategoryDao extends DroidDao<BookCategory> {

    public BookCategoryDao(BookCategoryTableDefinition definition, SQLiteDatabase database)
    {
        super(BookCategory.class, definition, database);
    }

}
