/*
 * Table description built from the Category model class; OpenHelper runs its onCreate and
 * onUpgrade steps.
 */
package com.lannovio.store.dao.tabledefinition;

import com.lannovio.store.model.Category;

import org.droidpersistence.dao.TableDefinition;

/**
 *  Base:   {@link com.lannovio.store.model.Category} model
 */
public class CategoryTableDefinition extends TableDefinition{

    public CategoryTableDefinition(){
        super(Category.class);
    }
}
