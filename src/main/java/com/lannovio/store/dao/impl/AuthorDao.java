/*
 * Data access object for Author rows, binding the Author class to an AuthorTableDefinition on the
 * given database through DroidDao.
 */
package com.lannovio.store.dao.impl;

import android.database.sqlite.SQLiteDatabase;

import com.lannovio.store.dao.tabledefinition.AuthorTableDefinition;
import com.lannovio.store.model.Author;

import org.droidpersistence.dao.DroidDao;

public class AuthorDao extends DroidDao<Author> {

    public AuthorDao(AuthorTableDefinition definition, SQLiteDatabase database)
    {
        super(Author.class, definition, database);
    }

}
