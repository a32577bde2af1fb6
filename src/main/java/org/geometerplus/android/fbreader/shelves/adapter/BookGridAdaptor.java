/*
 * Shows the children of the current library tree as a grid of cover cells. fillByTree and
 * backToParent hand a job to loadingAnimation. loadingAnimation shows the grid's spinner on the UI
 * thread, runs the job on a new thread, and at the end hides the spinner and notifies the grid.
 * The job collects the LibraryTree children and passes them to showTrees, which swaps books on the
 * UI thread. currentTree is static, so an adapter created later reopens the last tree shown
 * instead of the root.
 */
package org.geometerplus.android.fbreader.shelves.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannovio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fbreader.covers.CoverManager;
import org.geometerplus.android.fbreader.shelves.ShelvesActivity;
import org.geometerplus.fbreader.library.AuthorTree;
import org.geometerplus.fbreader.library.Book;
import org.geometerplus.fbreader.library.FileTree;
import org.geometerplus.fbreader.library.FirstLevelTree;
import org.geometerplus.fbreader.library.Library;
import org.geometerplus.fbreader.library.LibraryTree;
import org.geometerplus.fbreader.library.TagTree;
import org.geometerplus.fbreader.tree.FBTree;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;

import unnamed.BitmapDrawableWrapper;
import unnamed.StoreUtils;

public class BookGridAdaptor extends BaseAdapter {
	
	public static final int PAGE_SIZE = 16;
	/**
	 * Holds the views built by getView, keyed by position; it is cleared each time books is
	 * replaced.
	 */
	Map<Integer, View> viewMap = Collections.synchronizedMap(new HashMap<Integer, View>());
	Context context;
	/**
	 * Holds only LibraryTree nodes, since both loading jobs filter on that type; getView relies on
	 * this when it casts.
	 */
	List<FBTree> books =  Collections.synchronizedList(new ArrayList<FBTree>());
	boolean filling = false;
	boolean noMoreData = false;
	String suffix = "";
	/**
	 * Cell and cover size in pixels from StoreUtils, used for each cell's layout params and for
	 * CoverManager.
	 */
	int width;
	int height;
	CoverManager coverManager;
	Library library;
	
	private LayoutInflater mInflater;
	private BitmapDrawableWrapper mDefaultCover;
	/**
	 * Static, so it outlives the adapter; it is assigned on the worker thread when a tree is
	 * loaded.
	 */
	private static FBTree currentTree;
	
	/**
	 * The context is cast to Activity here and to ShelvesActivity in loadingAnimation, so it must
	 * be a ShelvesActivity.
	 */
	public BookGridAdaptor(Context context, Library library)
	{
		this.library = library;
		this.context = context;
		viewMap.clear();
		suffix = StoreUtils.getDensitySuffix(context);
		int[] size = StoreUtils.getCoverDensitySize(context);
		width = size[0];
		height = size[1];
		coverManager = new CoverManager((Activity) context, width, height);
		
		mInflater = LayoutInflater.from(context);
		Bitmap mDefaultCoverBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.unknown_cover);
		mDefaultCover = new BitmapDrawableWrapper(mDefaultCoverBitmap);
		
		 // Only the first adapter of the process starts at the root tree; later ones reload
		 // whatever tree was shown last.
		 if (currentTree == null) {
			 	currentTree = library.getRootTree();
		 }
		 // Starts a background load; books stays empty until the UI thread runs showTrees.
		 fillByTree(currentTree);

	}
	
	
	
	
	public int getCount() {
		return books.size();
	}

	public Object getItem(int pos) {
		return books.get(pos);
	}

	public long getItemId(int pos) {
		
		return pos;		
	}
	
	
	@SuppressWarnings("deprecation")
	public View getView (final int pos, View convertView, final ViewGroup parent) {
		LinearLayout myView;
	    // books is replaced on the UI thread together with the grid's notice, so a position is
	    // within it.
	    if (pos >= books.size()) {
	    	return null;
	    }
	    FBTree book = books.get(pos);
	    myView = null;
		String name = book.getName();
		Log.d("Books:", name);
		if (myView == null) {

		    // Each call inflates a new cell, sets its title and asks CoverManager for the cover,
		    // then stores the cell in viewMap.
		    myView = (LinearLayout) mInflater.inflate(R.layout.local_shelf_book, parent, false);
		    AbsListView.LayoutParams llv =  new AbsListView.LayoutParams(width, height);
		    myView.setLayoutParams(llv);
		    myView.setPadding(8, 8, 8,8 );
		    TextView tv = (TextView) myView.findViewById(R.id.title);
		    tv.setText(name);
		    ImageView  imageView = (ImageView) myView.findViewById(R.id.coverImage);
			coverManager.trySetCoverImage(imageView, book);
		    
		    // A tree without a cover gets an icon chosen by getCoverResourceId instead.
		    if (book.getCover() == null)
		    {
		    	int resId = getCoverResourceId((LibraryTree)book);
				Bitmap  bmpCover = BitmapFactory.decodeResource(context.getResources(), resId);
				imageView.setImageBitmap(bmpCover);
		    }

		    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
		    		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		    ll.gravity = Gravity.CENTER;
		    imageView.setLayoutParams(ll);
		    imageView.setAdjustViewBounds(false);
		    imageView.setPadding(8,7,8,0);
		    imageView.setScaleType(ScaleType.FIT_XY);
		    imageView.setBackgroundResource(R.drawable.unknown_cover);

		    viewMap.put(pos, myView);

		}else {
		Log.d("From Cache : ", name);
		}

		return myView;
	}
	
	/**
	 * Checks run in order, so any tree that holds a book gets the single-book icon whatever its
	 * type. First-level trees are matched by key id, and byTitle or an unknown id keeps the
	 * default many-books icon.
	 */
	private int getCoverResourceId(LibraryTree tree) {
		int resourceId = R.drawable.ic_list_library_books;
		if (tree.getBook() != null) {
			resourceId = R.drawable.ic_list_library_book;
		} else if (tree instanceof FirstLevelTree) {
			String id = tree.getUniqueKey().Id;
			if ("favorites".equals(id)) {
				resourceId = R.drawable.ic_list_library_favorites;
			} else if ("recent".equals(id)) {
				resourceId = R.drawable.ic_list_library_recent;
			} else if ("byAuthor".equals(id)) {
				resourceId = R.drawable.ic_list_library_authors;
			} else if ("byTitle".equals(id)) {
				// titles keep the default icon
			} else if ("byTag".equals(id)) {
				resourceId = R.drawable.ic_list_library_tags;
			} else if ("fileTree".equals(id)) {
				resourceId = R.drawable.ic_list_library_folder;
			} else if ("found".equals(id)) {
				resourceId = R.drawable.ic_list_library_search;
			}
		} else if (tree instanceof FileTree) {
			// An archive gets the zip icon and a readable directory the folder icon. Anything
			// else, such as an unreadable directory or a plain file with no book, gets the
			// permission-denied icon.
			final ZLFile file = ((FileTree)tree).getFile();
			resourceId = file.isArchive()
				? R.drawable.ic_list_library_zip
				: file.isDirectory() && file.isReadable()
					? R.drawable.ic_list_library_folder
					: R.drawable.ic_list_library_permission_denied;
		} else if (tree instanceof AuthorTree) {
			resourceId = R.drawable.ic_list_library_author;
		} else if (tree instanceof TagTree) {
			resourceId = R.drawable.ic_list_library_tag;
		}
		return resourceId;
	}
	
	public static FBTree getCurrentTree() {
        return currentTree;
    }
	
	
	
	
	/**
	 * The lock only covers starting the worker. The tree is read later on that thread, after this
	 * method has returned, and the list is replaced on the UI thread.
	 */
	public synchronized void fillByTree(final FBTree tree) {
		loadingAnimation(new Runnable() {
			 public void run() {
				 currentTree = tree;
				 final List<FBTree> subTrees = new ArrayList<FBTree>();
				 for (FBTree sub: tree.subTrees()) {
					 if (sub instanceof LibraryTree) {
						 subTrees.add(sub);
					 }  
				}
				 showTrees(subTrees);
				 try {
					// Keeps the worker alive one second after the list is posted, so the spinner
					// that loadingAnimation's finally block hides stays up at least that long.
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			 }
			 
		 });
		
	}
	
	/**
	 * The grid reads books on the UI thread, so the list is replaced there and the grid told at
	 * once.
	 */
	private void showTrees(final List<FBTree> subTrees) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				viewMap.clear();
				books.clear();
				books.addAll(subTrees);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Returns false at once at the top of the tree, where the key has no parent, and starts no
	 * thread; otherwise it returns true before the parent has been loaded.
	 */
	public synchronized boolean backToParent() {
		final FBTree.Key parent = currentTree.getUniqueKey().Parent;
		if (parent == null) {
			return false;
		}
		loadingAnimation(new Runnable() {
			 public void run() {
				 // The parent is looked up from its key on the worker thread, then handled exactly
				 // as in fillByTree.
				 FBTree tree = library.getLibraryTree(parent);
				 currentTree = tree;
				 final List<FBTree> subTrees = new ArrayList<FBTree>();
				 for (FBTree sub: tree.subTrees()) {
					 if (sub instanceof LibraryTree) {
						 subTrees.add(sub);
					 }  
				}
				 showTrees(subTrees);
				 try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			 }
			 
		 });
		return true;
		
	}
	
	
	
	/**
	 * The lock covers only posting the spinner and starting the thread; the job itself runs
	 * unlocked and may overlap an earlier one.
	 */
	public synchronized void loadingAnimation(final Runnable runnable) {
		
		((Activity)context).runOnUiThread(new Runnable() {
			public void run() {
				((ShelvesActivity) context).loadingAnimationForGrid();
			}
		});
		
		Thread t = new Thread(){
			public void run(){
				try {
					runnable.run();
				} 
				catch (Exception e) {
					e.printStackTrace();
					((Activity)context).runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_LONG).show();
						}
					});


				} 
				finally {
					((Activity)context).runOnUiThread(new Runnable() {
						public void run() {
							((ShelvesActivity) context).cancelAnimationForGrid();
							notifyDataSetChanged();
						}
					});
				}
			}
		};
		t.start();		
	}
	
	/**
	 * Reloads the tree currently shown through the same background job that navigation uses.
	 */
	public synchronized void changeViewIfNeeded(final Book book){
		
		
		fillByTree(currentTree);
	}

}
