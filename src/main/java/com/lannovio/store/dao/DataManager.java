package com.lannovio.store.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.lannovio.communication.GeneralCommunication;
import com.lannovio.communication.object.Review;
import com.lannovio.store.AbstractListActivity;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.StoreUtils;

/**Data Manager for dealing with database and network operation*/
public class DataManager {
	
	public static String PREFERENCE_EMAIL = "set_email";
	public static String PREFERENCE_SESSION = "set_session";
	public static String PREFERENCE_EXPIRE = "set_expire";
	
	private Context context;
	private SQLiteDatabase database;
	private TelephonyManager telephonyManager;
	
	private BookDao bookDao;
	private CategoryDao categoryDao;
	private BookCategoryDao bookCategoryDao;
	private AuthorDao authorDao;
	private PublisherDao publisherDao;
	
	private GeneralCommunication communication;

	/**Constructor for data manager
	 * @param context Application context
	 * @param language language sent with each request*/
	public DataManager(Context context, String language) {
		this.context = context;
		// The number 3 is the schema version given to OpenHelper for this database file.
		OpenHelper helper = new OpenHelper(context, "lannoVioDatabase",
				null, 3);
		database = helper.getWritableDatabase();
		
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		bookDao = new BookDao(new BookTableDefinition(), database);
		categoryDao = new CategoryDao(new CategoryTableDefinition(), database);
		bookCategoryDao = new BookCategoryDao(new BookCategoryTableDefinition(), database);
		authorDao = new AuthorDao(new AuthorTableDefinition(), database);
		publisherDao = new PublisherDao(new PublisherTableDefinition(), database);
		
		communication = new GeneralCommunication(GeneralCommunication.CURRENT_VERSION, language);

	}
	
	/**Add comment to server for a book
	 * @param bookId ID of book
	 * @param rating Rating
	 * @param content Message of review
	 * @param title Title of review
	 * @return Success or not*/
	public boolean addComment(Long bookId, float rating, String content, String title){
		boolean result = false;
		try{
			// Only the review content is URL-encoded before sending. Any exception is swallowed
			// and reported as false.
			result = communication.addComment(bookId, rating, URLEncoder.encode(content), StoreUtils.getAndroidId(context), title, 1);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**Change user name for current session, if session invalid do nothing
	 * @param name New user name
	 * @return Success or not*/
	public boolean changeName(String name){
		String session = currentSession();
		if(session == null)
			return false;
		return communication.changeUserName(name, session, StoreUtils.getAndroidId(context), 1);
	}
	
	/**Change user password for current session, if session invalid do nothing
	 * @param oldPass Old password
	 * @param newPass New password
	 * @return Success or not*/
	public boolean changePassword(String oldPass, String newPass){
		String session = currentSession();
		if(session == null)
			return false;
		return communication.changePassword(oldPass, newPass, session, StoreUtils.getAndroidId(context), 1);
	}
	
	/**Get child category of category from database 
	 * @param id ID of category
	 * @return List of child*/
	public List childCategories(long id) {
		// Child categories are returned sorted by name.
		return categoryDao.getAllbyClause("cat_parent=?", new String[] { Long.toString(id) },
				null, null, "cat_name");
	}
	
	/**Close database connection*/
	public void closeDb() {
		try {
			// The database is closed only if it is open, and close errors are ignored, so calling
			// this twice does no harm.
			if (database.isOpen())
				database.close();
		} catch (Exception e) {
		}
	}
	
	/**Get current session key(will check session validity) 
	 * @return Session key, or null if session expired or not logged in*/
	public String currentSession(){
		// The session is validated first. loggedIn may clear an expired login, so later callers
		// see it as absent.
		if(!loggedIn())
			return null;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		return settings.getString(PREFERENCE_SESSION, "");
	}
	
	protected void deleteAllAuthor() {
		database.delete("tb_author", null, null);
	}
	
	protected void deleteAllCategories() {
		database.delete("tb_category", null, null);
	}
	
	protected void deleteAllPublisher() {
		database.delete("tb_publisher", null, null);
	}
	
	/**Delete book by given id*/
	public boolean deleteBook(Long bookId) {
		boolean result = false;
		database.beginTransaction();
		// The transaction is marked successful whatever delete returns, so a false result still
		// commits.
		result = bookDao.delete(bookId);
		database.setTransactionSuccessful();
		database.endTransaction();
		return result;
	}
	
	/**Delete category by given id*/
	public boolean deleteCategory(Long categoryId) {
		boolean result = false;
		database.beginTransaction();
		result = categoryDao.delete(categoryId);
		database.setTransactionSuccessful();
		database.endTransaction();
		return result;
	}
	
	/**Expire current session, delete session information from shared preference*/
	public void expireLogin(){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Putting null removes each key, so later reads fall back to their defaults ("").
		editor.putString(PREFERENCE_EMAIL, null);
		editor.putString(PREFERENCE_SESSION, null);
		editor.putString(PREFERENCE_EXPIRE, null);
		editor.commit();
	}
	
	/**Fetch all author name out from database
	 * @return Cursor of allow author*/
	public Cursor fetchAuthor() {
		Cursor result = null;
		try {
			result = database
					.query("tb_author", new String[] { "aut_id as _id", "aut_name", "aut_count"},
							null, null, null, null, "aut_name asc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**Fetch all category name out from database
	 * @return Cursor of allow category*/
	public Cursor fetchCategories() {
		Cursor result = null;
		try {
			result = database
					.query("tb_category", new String[] { "cat_id as _id", "cat_name", "cat_parent", "cat_count"},
							"cat_parent=0",
							null, null, null, "cat_id asc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
		
	/**Fetch all book name out from database
	 * @return Cursor of allow book*/
	public Cursor fetchMyBooks() {
		Cursor result = null;
		try {
			result = database
					.query("tb_book", new String[] { "bok_id as _id", "bok_id", "bok_title", "bok_authors", "bok_rate"},
							null, null, null, null, "bok_hit desc, bok_id asc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**Fetch all book name out from database based on key word
	 * @return Cursor of allow book*/
	public Cursor fetchMyBooks(String key) {
		Cursor result = null;
		try {
			if(key == null || "".equals(key)){
				result = database
						.query("tb_book", new String[] { "bok_id as _id", "bok_id", "bok_title", "bok_authors", "bok_rate"},
								null, null, null, null, "bok_hit desc, bok_id asc");
			}
			else{
				result = database
						.query("tb_book", new String[] { "bok_id as _id", "bok_id", "bok_title", "bok_authors", "bok_rate"},
								"bok_title like ?", new String[]{"%"+key+"%"}, null, null, "bok_hit desc, bok_id asc");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**Fetch all book name out from database based on key word with Lazy loading
	 * @return Cursor of allow book*/
	public Cursor fetchMyBooksLazy(int start, int limit,String key) {
		Cursor result = null;
		try {
			if(key == null || "".equals(key)){
				// Paging uses LIMIT/OFFSET in hit order. For example, start=20 and limit=10
				// returns the 21st to 30th rows.
				result = database.rawQuery("SELECT bok_id as _id, bok_id, bok_title, bok_authors, bok_rate FROM tb_book order by bok_hit desc, bok_id asc LIMIT ? OFFSET ?",new String[]{String.valueOf(limit),String.valueOf(start)});
			}
			else{
				// Unlike fetchMyBooks, this is a prefix match: key "cat" matches only titles
				// starting with "cat".
				result = database.rawQuery("SELECT bok_id as _id, bok_id, bok_title, bok_authors, bok_rate FROM tb_book where bok_title like ? order by bok_hit desc, bok_id asc LIMIT ? OFFSET ?" ,
						new String[] { key+"%",String.valueOf(limit),String.valueOf(start)});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**Fetch all publisher name out from database
	 * @return Cursor of allow publisher*/
	public Cursor fetchPublisher() {
		Cursor result = null;
		try {
			result = database
					.query("tb_publisher", new String[] { "pub_id as _id", "pub_name", "pub_count"},
							null, null, null, null, 
							"pub_name asc");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**Get author by given id from database*/
	public Author getAuthor(long id) {
		Author result = null;
		try {
			result = authorDao.get(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**Get book by given id from database*/
	public Book getBook(long id) {
		Book result = null;
		try {
			result = bookDao.get(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**Get all book from database*/
	public List getBooks() {
		return bookDao.getAll();
	}
	
	/**Get all category from database*/
	public List getCategories() {
		return categoryDao.getAll();
	}
	
	/**Get category by given id*/
	public Category getCategory(long id) {
		Category result = null;
		try {
			result = categoryDao.get(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**Get user name, will ask server for the information
	 * @return name of current user, or null if current session expired or not logged on*/
	public String getName(){
		String session = currentSession();
		if(session == null)
			return null;
		return communication.getUserName(session, StoreUtils.getAndroidId(context), 1);
	}
	
	/**Get publisher by given id from database*/
	public Publisher getPublisher(long id) {
		Publisher result = null;
		try {
			result = publisherDao.get(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**Get all available category from server(real time)
	 * @return List of available category*/
	public List getStoreCategoryList(){
		List list = new ArrayList();
		Category category;
		List<com.lannovio.communication.object.Category> result = communication.getStoreCategoryList(StoreUtils.getAndroidId(context), 1);
		for(com.lannovio.communication.object.Category cat: result){
			// The server id is narrowed with shortValue, so only ids in -32768..32767 keep their
			// value. For example, 40000 becomes -25536. Parent and count are left null.
			category = new Category(Long.valueOf(cat.id.shortValue()), cat.name, null, null);
			list.add(category);
		}
		return list;
	}
	
	/**Get telephony manager of current data manager*/
	public TelephonyManager getTelephonyManager() {
		return telephonyManager;
	}
	
	/**Set the book's hit time to now and save to database*/
	public void hitBook(long id){
		try {
			Book book = bookDao.get(id);
			// Sets the hit time to now, which moves the book to the top of the fetchMyBooks
			// ordering.
			book.setHit(System.currentTimeMillis());
			try {
				bookDao.update(book, id);
			} catch (Exception e) {
				e.printStackTrace();
				// The rethrown error is caught by the outer handler, so this method never throws
				// to its caller.
				throw new RuntimeException(e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**LazyLoad the list of books from server
	 * @param type Type of books according to book type in server
	 * @param filter Filter integer according to book filter in server
	 * @param start Index of start in the list, starting from zero
	 * @param limit Maximum amount of books taken from server (pagination)
	 * @return List of books which satisfy conditions, empty list of book if no network connection*/
	public List loadBook( Long type, Integer filter, int start, int limit){
		List list = new ArrayList();
		Book book;
		// With no network, an empty list is returned without contacting the server.
		if(!StoreUtils.isNetworkAvailable(context))
			return list;
		List<com.lannovio.communication.object.Book> result = communication.getBookList(type.intValue(), filter, start, limit, StoreUtils.getAndroidId(context), 1);
		for(com.lannovio.communication.object.Book b: result){
			book = StoreUtils.convertBook(b);
			list.add(book);
		}
		return list;
	}
	
	/**Load Specific book information from server by given book ID
	 * @param book Book's ID
	 * @return book basic information*/
	public Book loadBookOnline(long book){
		com.lannovio.communication.object.Book rBook = communication.getBook(book, StoreUtils.getAndroidId(context), 1);
		return StoreUtils.convertBook(rBook);
	}
	
	/**Load reviews from server
	 * @param book ID of book
	 * @param start Index of start in the list, starting from zero
	 * @param limit Maximum amount of reviews taken from server (pagination)
	 * @return list of Reviews*/
	public List loadReview(long book, int start, int limit){
		List list = new ArrayList();
		// With no network, an empty list is returned without contacting the server.
		if(!StoreUtils.isNetworkAvailable(context))
			return list;
		List<Review> result = communication.getCommentList(book, start, limit, StoreUtils.getAndroidId(context), 1);
		for(Review r: result){
			list.add(StoreUtils.convertReview(r));
		}
		return list;
	}
	
	/**Check if current session is valid, expire current session if necessary
	 * @return true if current session valid, else (session expired or not logged in) false*/
	public boolean loggedIn(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		String tmpExpire = settings.getString(PREFERENCE_EXPIRE, "");
		String tmpSession = settings.getString(PREFERENCE_SESSION, "");
		long expire;
		if(tmpExpire == null && "".equals(tmpExpire))
			return false;
		try{
			// An empty or non-numeric expiry fails to parse here. The stored login is then cleared
			// and the user counts as logged out.
			expire = Long.valueOf(tmpExpire);
		}
		catch(Exception e){
			expireLogin();
			return false;
		}
		// Expiry is epoch milliseconds, written by login. Once the current time passes it, the
		// stored session is wiped.
		if(System.currentTimeMillis() > expire){
			expireLogin();
			return false;
		}
		// As a side effect, a valid session is copied into ActivityHolder.sessionKey on every
		// check.
		ActivityHolder.sessionKey = tmpSession;
		return true;
	}
	
	/**Try log on with given parameter
	 * @param email registered email
	 * @param pass corresponding password
	 * @return Whether login success or not*/
	public boolean login(String email, String pass){
		String result = "";
		
		if(email == null || "".equals(email) || pass == null || "".equals(pass)) 
			return false;
		
		try{
			result = communication.authenticate(email, pass, StoreUtils.getAndroidId(context), 1);
		
			// A server reply counts as a session key only if it is exactly 20 characters long. A
			// null reply or any other length is treated as a rejected login.
			if(result == null || result.length()!=20)
				return false;
			Calendar cal = Calendar.getInstance();
	        // The session lasts 15 days from the local calendar date. Logging in at t ms stores
	        // about t + 1,296,000,000 ms as the expiry.
	        cal.add(Calendar.DATE, 15);
	        
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PREFERENCE_EMAIL, email);
	        editor.putString(PREFERENCE_SESSION, result);
	        editor.putString(PREFERENCE_EXPIRE, Long.toString(cal.getTime().getTime()));
	        editor.commit();
	        
	        ActivityHolder.sessionKey = result;
		}
		catch(RuntimeException e){
			return false;
		}

        return true;
	}
	
	/**refresh Author item, if last update time greater than 1 day, pull new item from server*/
	public void refreshAuthor() {
		if(!StoreUtils.isNetworkAvailable(context))
			return;
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
		String lastUpdate = prefManager.getString(AbstractListActivity.PREF_AUT_UPDATE, "");
		// The list is reloaded when no timestamp is stored or more than 86,400,000 ms (24 hours)
		// have passed. The timestamp is written before the local table is replaced. If replacing
		// throws, the key is set to null, which removes it, so the next call reloads.
		if("".equals(lastUpdate) || System.currentTimeMillis()-Long.valueOf(lastUpdate)>86400000L){
			List<com.lannovio.communication.object.Category> data = 
					communication.getAuthorList(StoreUtils.getAndroidId(context), 1);
			
			SharedPreferences.Editor editor = prefManager.edit();
			editor.putString(AbstractListActivity.PREF_AUT_UPDATE, Long.toString(System.currentTimeMillis()));
			editor.commit();
			try{
				deleteAllAuthor();
				saveAuthor(data);
			}
			catch(Exception e){
				e.printStackTrace();
				editor.putString(AbstractListActivity.PREF_AUT_UPDATE, null);
				editor.commit();
			}
		}
	}
	
	/**refresh Categories item, if last update time greater than 1 day, pull new item from server*/
	public void refreshCategories() {
		if(!StoreUtils.isNetworkAvailable(context))
			return;
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
		String lastUpdate = prefManager.getString(AbstractListActivity.PREF_CAT_UPDATE, "");
		// Uses the same 24-hour rule and reset-on-failure as refreshAuthor.
		if("".equals(lastUpdate) || System.currentTimeMillis()-Long.valueOf(lastUpdate)>86400000L){
			List<com.lannovio.communication.object.Category> data = 
					communication.getCategoryList(StoreUtils.getAndroidId(context), 1);
			
			SharedPreferences.Editor editor = prefManager.edit();
			editor.putString(AbstractListActivity.PREF_CAT_UPDATE, Long.toString(System.currentTimeMillis()));
			editor.commit();
			try{
				deleteAllCategories();
				save(data);
			}
			catch(Exception e){
				e.printStackTrace();
				editor.putString(AbstractListActivity.PREF_CAT_UPDATE, null);
				editor.commit();
			}
		}
	}
	
	/**refresh Publisher item, if last update time greater than 1 day, pull new item from server*/
	public void refreshPublisher() {
		if(!StoreUtils.isNetworkAvailable(context))
			return;
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
		String lastUpdate = prefManager.getString(AbstractListActivity.PREF_PUB_UPDATE, "");
		// Uses the same 24-hour rule and reset-on-failure as refreshAuthor.
		if("".equals(lastUpdate) || System.currentTimeMillis()-Long.valueOf(lastUpdate)>86400000L){
			List<com.lannovio.communication.object.Category> data = 
					communication.getPublisherList(StoreUtils.getAndroidId(context), 1);
			
			SharedPreferences.Editor editor = prefManager.edit();
			editor.putString(AbstractListActivity.PREF_PUB_UPDATE, Long.toString(System.currentTimeMillis()));
			editor.commit();
			try{
				deleteAllPublisher();
				savePublisher(data);
			}
			catch(Exception e){
				e.printStackTrace();
				editor.putString(AbstractListActivity.PREF_PUB_UPDATE, null);
				editor.commit();
			}
		}
	}

	/** Delete all books from database but the bundled help book*/
	public int removeAllBooks() {
		return database.delete("tb_book", "bok_id <> ?", new String[] { "1234" });
	}
	
	/**Save a data object to database*/
	public long save(Object data) {
		long result = 0L;
		try {
			database.beginTransaction();
			// Only Category, Book and BookCategory can be saved; any other type throws. The new
			// row id is written back onto the object and returned.
			if (data instanceof Category) {
				Category category = (Category) data;
				result = categoryDao.save(category);
				category.setId(result);
			} else if (data instanceof Book) {
				Book book = (Book) data;
				result = bookDao.save(book);
				book.setId(result);
			} else if (data instanceof BookCategory) {
				BookCategory bookCategory = (BookCategory) data;
				result = bookCategoryDao.save(bookCategory);
				bookCategory.setId(result);
			} else
				throw new RuntimeException("Invalid Object to save=" + data);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an unsupported type, reaches the caller as a RuntimeException
			// that names the object.
			throw new RuntimeException("error on save=" + data);
		} finally {
			database.endTransaction();
		}
		return result;
	}

	/**Save a list of category to database*/
	public long save(List remoteCategoryList){
		long result = 0L;
		Category category;
		try{
			database.beginTransaction();
			
			// Items must be server Category objects. A null parent or count is stored as 0. The
			// return value is the id of the last saved row, or 0 for an empty list.
			for(Iterator it = remoteCategoryList.iterator();it.hasNext();){
				com.lannovio.communication.object.Category rCat = (com.lannovio.communication.object.Category) it.next();
				category = new Category(Long.valueOf(rCat.id.longValue()), rCat.name, 
						Long.valueOf(rCat.parent ==null?0L:rCat.parent.longValue()), 
						Long.valueOf(rCat.count ==null?0L:rCat.count.longValue()));
				result = categoryDao.save(category);
				category.setId(result);
			}
			database.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			// The refresh that called this clears its timestamp, so the list is fetched again.
			throw new RuntimeException("error on save list");
		}finally{
			database.endTransaction();
		}
		return result;
	}
	
	/**Save a list of author to database*/
	public long saveAuthor(List remoteAuthorList){
		long result = 0L;
		Author author;
		try{
			database.beginTransaction();
			
			for(Iterator it = remoteAuthorList.iterator();it.hasNext();){
				com.lannovio.communication.object.Category rAuth = (com.lannovio.communication.object.Category) it.next();
				author = new Author(Long.valueOf(rAuth.id.longValue()), rAuth.name, Long.valueOf(rAuth.count ==null?0L:rAuth.count.longValue()));
				result = authorDao.save(author);
				author.setId(result);
			}
			database.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			// The refresh that called this clears its timestamp, so the list is fetched again.
			throw new RuntimeException("error on save list");
		}finally{
			database.endTransaction();
		}
		return result;
	}
	
	/**Save a list of book to database*/
	public long saveBooks(List books) {
		long result = 0L;
		try {
			database.beginTransaction();
			// Book ids are written back onto each book. Any failure is rethrown as a
			// RuntimeException after logging.
			for (Iterator it = books.iterator(); it.hasNext();) {
				Book book = (Book) it.next();
				result = bookDao.save(book);
				book.setId(result);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("error on save book list");
		} finally {
			database.endTransaction();
		}
		return result;
	}
	
	/**Save a list of publisher to database*/
	public long savePublisher(List remotePublisherList){
		long result = 0L;
		Publisher publisher;
		try{
			database.beginTransaction();
			
			for(Iterator it = remotePublisherList.iterator();it.hasNext();){
				com.lannovio.communication.object.Category rPub = (com.lannovio.communication.object.Category) it.next();
				publisher = new Publisher(Long.valueOf(rPub.id.longValue()), rPub.name, Long.valueOf(rPub.count ==null?0L:rPub.count.longValue()));
				result = publisherDao.save(publisher);
				publisher.setId(result);
			}
			database.setTransactionSuccessful();
		}catch(Exception e){
			e.printStackTrace();
			// The refresh that called this clears its timestamp, so the list is fetched again.
			throw new RuntimeException("error on save list");
		}finally{
			database.endTransaction();
		}
		return result;
	}
	
	/**search list of books from server based on given keyword
	 * @param keyWord Key word for searching book
	 * @param start Index of start in the list, starting from zero
	 * @param limit Maximum amount of books taken from server (pagination)
	 * @return list of books of size limit start from index start*/
	public List searchBook(String keyWord, int start, int limit){
		List list = new ArrayList();
		Book book;
		// With no network, an empty list is returned without contacting the server.
		if(!StoreUtils.isNetworkAvailable(context))
			return list;
		List<com.lannovio.communication.object.Book> result = communication.searchBookList(keyWord, start, limit, StoreUtils.getAndroidId(context), 1);
		for(com.lannovio.communication.object.Book b: result){
			book = StoreUtils.convertBook(b);
			list.add(book);
		}
		return list;
	}
	
	/**Settle an existing payment with payment id, status and data signature
	 * @param id Payment ID
	 * @param status New status of payment
	 * @param signature Signature data
	 * @return Error code or success*/
	public int settlePayment(long id, String status, String signature){
		try {
			String result = communication.settlePayment(id, status, signature, StoreUtils.getAndroidId(context), currentSession(), 1);
			// Both "success" and "1025" map to 0. Any other reply is parsed as a numeric error
			// code. A non-numeric reply or a failed call returns -1, because NumberFormatException
			// is a RuntimeException.
			if ("success".equals(result) || "1025".equals(result))
				return 0;
			else{
				return Integer.valueOf(result);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**Update an existing data object in database*/
	public boolean update(Object data) {
		boolean result = false;
		try {
			database.beginTransaction();
			// Each type is updated by its own getId. The result is true only if the update ran
			// without an exception.
			if (data instanceof Category) {
				Category category = (Category) data;
				categoryDao.update(category, category.getId());
			} else if (data instanceof Book) {
				Book book = (Book) data;
				bookDao.update(book, book.getId());
			} else if (data instanceof BookCategory) {
				BookCategory category = (BookCategory) data;
				bookCategoryDao.update(category, category.getId());
			} else if (data instanceof Author) {
				Author author = (Author) data;
				authorDao.update(author, author.getId());
			} else if (data instanceof Publisher) {
				Publisher publisher = (Publisher) data;
				publisherDao.update(publisher, publisher.getId());
			} else {
				throw new RuntimeException("Invalid Object to save=" + data);
			}
			database.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		database.endTransaction();
		return result;
	}
	
	/**Verify payment with payment Id
	 * @param id Payment ID
	 * @return Success or Error Code*/
	public int verifyPayment(long id){
		try {
			String result = communication.verifyPayment(id, StoreUtils.getAndroidId(context), currentSession(), 1);
			// Only "success" maps to 0. Other replies are parsed as error codes, and unparsable
			// replies or failed calls give -1.
			if ("success".equals(result) )
				return 0;
			else{
				return Integer.valueOf(result);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
}
