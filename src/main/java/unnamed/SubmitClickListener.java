package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lannovio.store.dao.DataManager;

/**
 * Dialog listener that hands the text of the two fields to a SubmitTask, along with the runnable
 * to run after submitting.
 */
public final class SubmitClickListener implements DialogInterface.OnClickListener
   {
   private EditText   et1;
   private EditText   et2;
   private Activity   activity;
   private DataManager dataManager;
   private Runnable   postSubmitRunnable;

   /**
    * @param et1
    * @param et2
    * @param activity
    * @param dataManager
    * @param postSubmitRunnable
    */
   public SubmitClickListener(EditText et1, EditText et2, Activity activity, DataManager dataManager, Runnable postSubmitRunnable)
      {
      this.et1 = et1;
      this.et2 = et2;
      this.activity = activity;
      this.dataManager = dataManager;
      this.postSubmitRunnable = postSubmitRunnable;
      }

   /**
    * {@inheritDoc}
    * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
    */
   @Override
   public final void onClick(final DialogInterface dialog, final int which)
      {
      // The text is read at click time, so edits made while the dialog is open are included. The
      // task runs asynchronously, so onClick returns at once.
      SubmitTask task = new SubmitTask(this.et1.getText().toString(), this.et2.getText().toString(), this.activity, this.dataManager,
               this.postSubmitRunnable);
      task.execute(new Void[0]);
      }
   }
