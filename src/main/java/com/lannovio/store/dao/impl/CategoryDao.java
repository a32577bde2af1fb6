/*
 * Data access object for Category rows, binding the Category class to a CategoryTableDefinition on
 * the given database through DroidDao.
 */
package com.lannovio.store.dao.impl;

import android.database.sqlite.SQLiteDatabase;

import com.lannovio.store.dao.tabledefinition.CategoryTableDefinition;
import com.lannovio.store.model.Category;

import org.droidpersistence.dao.DroidDao;

public class CategoryDao extends DroidDao<Category> {

    public CategoryDao(CategoryTableDefinition definition, SQLiteDatabase database)
    {
        super(Category.class, definition, database);
    }

}
