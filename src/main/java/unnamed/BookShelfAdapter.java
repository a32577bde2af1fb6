/*
 * Every shelf load goes through runInBackground, which posts the grid's loading animation and then
 * starts a BackgroundTask. That task runs ShelfSetItemTask or ShelfLoadTask, which sets the static
 * currentItem and posts that item's BookItem children through showItems. The task's finish step
 * then stops the animation. The constructor starts the first load, so getCount is 0 until that
 * load lands. getView builds a new cell on each call, with a cover from CoverLoader or a type
 * icon.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;

/**
 * Grid adapter for one shelf. Background threads read the shelves, and books changes on the UI
 * thread together with notifyDataSetChanged.
 */
public final class BookShelfAdapter extends BaseAdapter {
	/**
	 * Cast to Activity for runOnUiThread and to ShelvesActivity by the posted runnables, so it
	 * must be a ShelvesActivity.
	 */
	Context context;
	Map viewCache;
	/**
	 * Holds only what showItems last posted. The shelf tasks put only BookItem instances here, and
	 * the cast in getView relies on that.
	 */
	List books;
	BookCollection collection;

	private LayoutInflater inflater;
	private CoverLoader coverLoader;
	private int itemWidth, itemHeight;
	/**
	 * Shared by all adapters and written by the background tasks, so a new adapter reopens the
	 * last shelf shown.
	 */
	static LibraryItem currentItem = null;

	public BookShelfAdapter(Context context, BookCollection collection) {
		this.viewCache = Collections
				.synchronizedMap(new HashMap<Integer, LinearLayout>());
		this.books = Collections.synchronizedList(new ArrayList<LibraryItem>());
		this.collection = collection;
		this.context = context;
		viewCache.clear();
		StoreUtils.getDensitySuffix(context);
		// Two values, width then height, used for every cell and for the cover loader.
		int[] cacheSize = StoreUtils.getCoverDensitySize(context);
		this.itemWidth = cacheSize[0];
		this.itemHeight = cacheSize[1];
		this.coverLoader = new CoverLoader((Activity) context, itemWidth,
				itemHeight);
		inflater = LayoutInflater.from(context);

		Bitmap defCoverLarge = BitmapFactory.decodeResource(context.getResources(), R.drawable.unknown_cover);
		new BitmapDrawableWrapper(defCoverLarge);
		
		// Only the first adapter starts at the collection root.
		if (currentItem == null) {
			currentItem = collection.rootItem;
		}
		setCurrentItem(currentItem);

	}

	private synchronized void runInBackground(Runnable task) {
		((Activity) context).runOnUiThread(new ShelvesRefreshTask(this));
		// The animation is posted before the thread starts, and BackgroundTask posts its finish
		// step after the task ends, so on the UI thread each load is bracketed by start and stop.
		new BackgroundTask(this, task).start();
	}

	/**
	 * The grid reads books on the UI thread, so a shelf's books are replaced there and the grid
	 * told at once.
	 */
	final void showItems(final List items) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				viewCache.clear();
				books.clear();
				books.addAll(items);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Asynchronous: books stays stale until the background task has read the shelf.
	 */
	public synchronized void setCurrentItem(LibraryItem item) {
		// currentItem changes only when ShelfSetItemTask runs, so refresh or navigateUp called
		// before then still see the old item.
		runInBackground(new ShelfSetItemTask(this, item));
	}

	public synchronized boolean navigateUp() {
		// Loads the shelf named by the current item's reference. Returns true as soon as that load
		// is started, and false when there is no reference.
		BookReference ref = currentItem.getInfo().reference;
		if (ref != null) {
			runInBackground(new ShelfLoadTask(this, ref));
			return true;
		}
		return false;
	}

	public synchronized void refresh() {
		setCurrentItem(currentItem);
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across shelf changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// books is replaced on the UI thread together with the grid's notice, so a position is
		// within it.
		if (position >= books.size()) {
			return null;
		}

		
		LibraryItem item = (LibraryItem) books.get(position);
		BookItem bookItem = null;

		String title = item.getTitle();
		Log.d("Books:", title);

		convertView = inflater.inflate(R.layout.local_shelf_book, parent, false);
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
				itemHeight));
		convertView.setPadding(8, 8, 8, 8);
		
		((TextView) convertView.findViewById(R.id.title)).setText(title);

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.coverImage);
		// The cover loader is asked first. When the item has no image, a type icon decoded below
		// is set in its place.
		coverLoader.load(imageView, item);
		
		if (item.getImage() == null) {
			bookItem = (BookItem) item;
			int drawableRId;
			// Any cover path gives the book icon. Otherwise a special shelf is matched by kind:
			// for example kind "recent" gives the recent icon, and an unknown kind gives the books
			// icon.
			if (bookItem.getCoverPath() != null) {
				drawableRId = R.drawable.ic_list_library_book;
			} else if (bookItem instanceof SpecialShelfItem) {
				final String kind = bookItem.getInfo().kind;
				if ("favorites".equals(kind)) {
					drawableRId = R.drawable.ic_list_library_favorites;
				} else if ("recent".equals(kind)) {
					drawableRId = R.drawable.ic_list_library_recent;
				} else if ("byAuthor".equals(kind)) {
					drawableRId = R.drawable.ic_list_library_authors;
				} else if ("byTitle".equals(kind)) {
					drawableRId = R.drawable.ic_list_library_books;
				} else if ("byTag".equals(kind)) {
					drawableRId = R.drawable.ic_list_library_tags;
				} else if ("fileTree".equals(kind)) {
					drawableRId = R.drawable.ic_list_library_folder;
				} else if ("found".equals(kind)) {
					drawableRId = R.drawable.ic_list_library_search;
				} else {
					drawableRId = R.drawable.ic_list_library_books;
				}
			} else if (bookItem instanceof FileItem) {
				final ZLFile file = ((FileItem) bookItem).getFile();
				// An archive takes precedence and a readable directory gets the folder icon.
				// Everything else gets the permission-denied icon.
				if (file.isArchive()) {
					drawableRId = R.drawable.ic_list_library_zip;
				} else if (file.isDirectory() && file.isReadable()) {
					drawableRId = R.drawable.ic_list_library_folder;
				} else {
					drawableRId = R.drawable.ic_list_library_permission_denied;
				}
			} else if (bookItem instanceof AuthorItem) {
				drawableRId = R.drawable.ic_list_library_author;
			} else if (bookItem instanceof TagItem) {
				drawableRId = R.drawable.ic_list_library_tag;
			} else {
				drawableRId = R.drawable.ic_list_library_books;
			}
			final Bitmap bm = BitmapFactory.decodeResource(context.getResources(), drawableRId);
			imageView.setImageBitmap(bm);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL|Gravity.CENTER;
		imageView.setLayoutParams(lp);
		imageView.setAdjustViewBounds(false);
		imageView.setPadding(8, 7, 8, 0);
		// FIT_XY stretches the image over the whole cell, and the unknown_cover background shows
		// wherever no image is drawn.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundResource(R.drawable.unknown_cover);
		
		// Keyed by position, and cleared by showItems whenever the shelf changes.
		viewCache.put(position, convertView);
		

		return convertView;
	}
}
