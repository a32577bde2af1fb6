/*
 * Data access object for Publisher rows, binding the Publisher class to a PublisherTableDefinition
 * on the given database through DroidDao.
 */
package com.lannovio.store.dao.impl;

import android.database.sqlite.SQLiteDatabase;

import com.lannovio.store.dao.tabledefinition.PublisherTableDefinition;
import com.lannovio.store.model.Publisher;

import org.droidpersistence.dao.DroidDao;

public class PublisherDao extends DroidDao<Publisher> {

    public PublisherDao(PublisherTableDefinition definition, SQLiteDatabase database)
    {
        super(Publisher.class, definition, database);
    }

}
