/*
 * Tests the DAOs on a writable SQLite database opened through OpenHelper. Each DAO is built from
 * its table definition and the shared database. The tests save, read, query by clause, update and
 * delete rows through each DAO. A final test checks that DataManager keeps working after a save
 * that throws.
 */
package com.lannovio.store.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.lannovio.store.dao.impl.AuthorDao;
import com.lannovio.store.dao.impl.BookCategoryDao;
import com.lannovio.store.dao.impl.BookDao;
import com.lannovio.store.dao.impl.CategoryDao;
import com.lannovio.store.dao.impl.PublisherDao;
import com.lannovio.store.dao.tabledefinition.AuthorTableDefinition;
import com.lannovio.store.dao.tabledefinition.BookCategoryTableDefinition;
import com.lannovio.store.dao.tabledefinition.BookTableDefinition;
import com.lannovio.store.dao.tabledefinition.CategoryTableDefinition;
import com.lannovio.store.dao.tabledefinition.PublisherTableDefinition;
import com.lannovio.store.model.Author;
import com.lannovio.store.model.Book;
import com.lannovio.store.model.BookCategory;
import com.lannovio.store.model.Category;
import com.lannovio.store.model.Publisher;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

	private SQLiteDatabase db;

	@Before
	public void open() {
		// The assertion that book 1234, titled "Guide", exists straight after opening shows that
		// the helper seeds that row when it creates the database.
		db = new OpenHelper(RuntimeEnvironment.getApplication(), "test.db", null, 3).getWritableDatabase();
	}

	@Test
	public void bookDaoKeepsGuideAndSavesReadsUpdatesDeletes() throws Exception {
		BookDao books = new BookDao(new BookTableDefinition(), db);
		assertEquals("Guide", books.get(1234).getTitle());

		Book book = new Book();
		book.setId(77L);
		book.setTitle("Night");
		book.setRights("15000");
		book.setRate("4.5");
		book.setSize(2048);
		assertEquals(77L, books.save(book));
		// Saving the same id again returns that id again. The count of 2 below, made of Guide plus
		// this book, shows that no duplicate row was added.
		assertEquals(77L, books.save(book)); // a book downloaded again replaces its row

		Book read = books.get(77);
		assertEquals("Night", read.getTitle());
		assertEquals(Long.valueOf(2048), read.getSize());
		assertTrue(read.isPayable());
		assertEquals(2, books.getAll().size());

		read.setTitle("Day");
		read.setHit(99);
		books.update(read, 77L);
		// The clause and its arguments select by bok_hit. The fifth argument orders the rows, as
		// the category query below shows, and is left null here.
		List<Book> byClause = books.getAllbyClause("bok_hit=?", new String[] { "99" }, null, null, null);
		assertEquals("Day", byClause.get(0).getTitle());

		assertTrue(books.delete(77L));
		assertNull(books.get(77));
		// Deleting an id that is already gone returns false and does not throw.
		assertFalse(books.delete(77L));
	}

	@Test
	public void eachDaoWorksOnItsOwnTable() throws Exception {
		CategoryDao categories = new CategoryDao(new CategoryTableDefinition(), db);
		AuthorDao authors = new AuthorDao(new AuthorTableDefinition(), db);
		PublisherDao publishers = new PublisherDao(new PublisherTableDefinition(), db);
		BookCategoryDao links = new BookCategoryDao(new BookCategoryTableDefinition(), db);

		categories.save(new Category(3L, "Fiction", 0L, 9L));
		categories.save(new Category(12L, "Poetry", 3L, 4L));
		categories.save(new Category(11L, "Drama", 3L, 2L));
		authors.save(new Author(5L, "Hafez", 3L));
		publishers.save(new Publisher(5L, "Sokhan", 8L));

		// Children of category 3 come back ordered by cat_name, so Drama comes before Poetry even
		// though Poetry was saved first.
		List<Category> children = categories.getAllbyClause("cat_parent=?", new String[] { "3" }, null, null, "cat_name");
		assertEquals("Drama", children.get(0).getName());
		assertEquals("Poetry", children.get(1).getName());
		assertEquals("Hafez", authors.get(5).getName());
		assertEquals("Sokhan", publishers.get(5).getName());
		assertEquals(Long.valueOf(8), publishers.get(5).getCount());

		// Author 5 is changed while publisher 5, which shares the id, keeps its name. This shows
		// each DAO writes only its own table.
		authors.update(new Author(5L, "Saadi", 4L), 5L);
		assertEquals("Saadi", authors.get(5).getName());
		assertEquals("Sokhan", publishers.get(5).getName());
		assertTrue(categories.delete(12L));
		// Of the three categories saved, one was deleted, leaving two.
		assertEquals(2, categories.getAll().size());

		// A BookCategory saved without an id gets a generated one, and each later save returns a
		// larger id.
		long first = links.save(new BookCategory());
		assertTrue(links.save(new BookCategory()) > first);
		assertTrue(links.delete(first));
		assertEquals(1, links.getAll().size());
	}

	@Test
	public void failedSaveEndsItsTransactionSoLaterSavesAreKept() {
		DataManager data = new DataManager(RuntimeEnvironment.getApplication(), "fa");
		// This save of an Author through DataManager throws. The Category saved afterwards must
		// still be stored, which a second DataManager proves by reading it back after closeDb.
		assertThrows(RuntimeException.class, () -> data.save(new Author(5L, "Hafez", 3L)));
		data.save(new Category(50L, "Poetry", 0L, 0L));
		data.closeDb();
		assertEquals("Poetry", new DataManager(RuntimeEnvironment.getApplication(), "fa").getCategory(50).getName());
	}
}
