/*
 * Asks the store server in the background whether books newer than the last recorded id exist and,
 * when some do, records their count and newest id in the default shared preferences, sends a
 * broadcast and posts a notification. doInBackground only delegates to checkForNewBooks, and
 * onPostExecute does nothing, so every effect happens on the worker thread. Nothing is checked
 * without a network or when the notification preference is off.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.lannovio.R;
import com.lannovio.store.AbstractListActivity;
import com.lannovio.store.util.ConnectionChangedReceiver;

public final class NewBookChecker extends AsyncTask
   {
   /**
    * Supplies the communication object whose newBooks call performs the server query.
    */
   private ConnectionChangedReceiver receiver;
   private Context                   context;

   /*-------------------------------------------------[ Constructor ]---------------------------------------------------*/

   NewBookChecker(ConnectionChangedReceiver connectionChangedReceiver, Context context)
      {
      receiver = connectionChangedReceiver;
      this.context = context;
      }

   /*---------------------------------------------[ Background work ]---------------------------------------------------*/

   private Void checkForNewBooks()
      {
      try
         {
         if (StoreUtils.isNetworkAvailable(context))
            {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The preference defaults to true, so a user who never set it is still checked.
            if (preferences.getBoolean(AbstractListActivity.PREF_NOTIFICATION, true))
               {
               // With no stored id the query starts from 0.
               final int latestId = preferences.getInt("com.lannovio.latest.id", 0);

               final String[] result = this.receiver.communication.newBooks((long) latestId, StoreUtils.getAndroidId(context), null,
                                                                            1);
               // The reply is read as two decimal strings, count first and newest id second. A
               // null, short or non-numeric reply throws and lands in the catch below, so
               // preferences stay untouched. Example: {"3","120"} stores 3 and 120 and notifies
               // with "3 " plus the book string.
               final int newBooksCount = Integer.valueOf(result[0]);
               final int newBooksLatest = Integer.valueOf(result[1]);

               if (newBooksCount > 0)
                  {
                  // new books available: remember the newest id and the count
                  final SharedPreferences.Editor editor = preferences.edit();
                  // Only the .new keys are written here; the plain latest id read above keeps its
                  // value.
                  editor.putInt("com.lannovio.latest.id.new", newBooksLatest);
                  editor.putInt("com.lannovio.new.book.count.new", newBooksCount);
                  editor.commit();

                  context.sendBroadcast(new Intent("com.lannovio.store.NEW_BOOK_SEEN"));

                  // show notification
                  final String bookResourceString = this.context.getResources().getString(R.string.notification_book);
                  ConnectionChangedReceiver.showNotification(context, newBooksCount + " " + bookResourceString,
                                                             System.currentTimeMillis());
                  }
               }
            }
         }
      catch (Exception e)
         {
         e.printStackTrace();
         }

      return null;
      }

   /**
    * {@inheritDoc}
    * @see android.os.AsyncTask#doInBackground(Params[])
    */
   @Override
   protected final Object doInBackground(final Object[] params)
      {
      return checkForNewBooks();
      }

   /**
    * {@inheritDoc}
    * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
    */
   @Override
   protected final void onPostExecute(final Object result)
      {
      }
   }
