/*
 * Builds and migrates the store's SQLite schema through the SQLiteOpenHelper lifecycle. On first
 * creation, each table definition creates its table in a fixed order: author, publisher, book,
 * category, then book-category. A single guide row with id 1234 is then inserted into tb_book. On
 * upgrade, the same definitions run their upgrade steps in the same order and the guide row is
 * inserted again. Each writable connection has SQLite foreign-key enforcement switched on when it
 * is opened.
 */
package com.lannovio.store.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lannovio.store.dao.tabledefinition.AuthorTableDefinition;
import com.lannovio.store.dao.tabledefinition.BookCategoryTableDefinition;
import com.lannovio.store.dao.tabledefinition.BookTableDefinition;
import com.lannovio.store.dao.tabledefinition.CategoryTableDefinition;
import com.lannovio.store.dao.tabledefinition.PublisherTableDefinition;

public class OpenHelper extends SQLiteOpenHelper {

    /*
     * Inserts the Guide book into the book table
     */
    private static final String CREATE_GUIDE_IN_MY_BOOKS =
            "INSERT INTO tb_book (bok_id," +
                    "bok_title,bok_authors,bok_publishers,bok_language," +
                    "bok_rights,bok_owner,bok_related," +
                    "bok_categories,bok_rate,bok_size,bok_desc) " +
                    " VALUES " +
                    " (1234," +
                    "'Guide','bookstore.example','bookstore.example','fa'," +
                    "''," +
                    "''," +
                    "''," +
                    "'',0,0,'')";


    /**
     * The name and version go straight to SQLiteOpenHelper, which calls onCreate for a new
     * database file and onUpgrade when the stored version is lower than version.
     */
    public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // Any exception is printed and swallowed, so onCreate returns normally and the database
        // counts as created even if a later table was never made.
        try {
            new AuthorTableDefinition();
            AuthorTableDefinition.onCreate(db);
            new PublisherTableDefinition();
            PublisherTableDefinition.onCreate(db);
            new BookTableDefinition();
            BookTableDefinition.onCreate(db);
            new CategoryTableDefinition();
            CategoryTableDefinition.onCreate(db);
            new BookCategoryTableDefinition();
            BookCategoryTableDefinition.onCreate(db);
            db.execSQL(CREATE_GUIDE_IN_MY_BOOKS);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");  //enable foreign keys constraints
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            new AuthorTableDefinition();
            AuthorTableDefinition.onUpgrade(db, oldVersion, newVersion);
            new PublisherTableDefinition();
            PublisherTableDefinition.onUpgrade(db, oldVersion, newVersion);
            new BookTableDefinition();
            BookTableDefinition.onUpgrade(db, oldVersion, newVersion);
            new CategoryTableDefinition();
            CategoryTableDefinition.onUpgrade(db, oldVersion, newVersion);
            new BookCategoryTableDefinition();
            BookCategoryTableDefinition.onUpgrade(db, oldVersion, newVersion);
            // The guide row is inserted after every upgrade as well, and a failure here is caught
            // like the steps above.
            db.execSQL(CREATE_GUIDE_IN_MY_BOOKS);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
