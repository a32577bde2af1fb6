/*
 * Data access object for Book rows, binding the Book class to a BookTableDefinition on the given
 * database through DroidDao.
 */
package com.lannovio.store.dao.impl;

import android.database.sqlite.SQLiteDatabase;

import com.lannovio.store.dao.tabledefinition.BookTableDefinition;
import com.lannovio.store.model.Book;

import org.droidpersistence.dao.DroidDao;

public class BookDao extends DroidDao<Book> {

    public BookDao(BookTableDefinition definition, SQLiteDatabase database)
    {
        super(Book.class, definition, database);
    }

}
