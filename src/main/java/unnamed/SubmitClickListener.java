/*
 * Dialog click handler that, for any button, reads the current text of the username and password
 * fields and starts a SubmitTask with them, the activity, the data manager and the runnable to
 * call afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lannovio.store.dao.DataManager;

public final class SubmitClickListener implements DialogInterface.OnClickListener
   {
   private EditText   usernameEdit;
   private EditText   passwordEdit;
   private Activity   activity;
   private DataManager dataManager;
   private Runnable   postSubmitRunnable;

   /**
    * @param usernameEdit
    * @param passwordEdit
    * @param activity
    * @param dataManager
    * @param postSubmitRunnable
    */
   public SubmitClickListener(EditText usernameEdit, EditText passwordEdit, Activity activity, DataManager dataManager, Runnable postSubmitRunnable)
      {
      this.usernameEdit = usernameEdit;
      this.passwordEdit = passwordEdit;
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
      // The text is read at click time, not at construction, so edits made while the dialog is
      // open are submitted; each click starts a new task.
      SubmitTask task = new SubmitTask(this.usernameEdit.getText().toString(), this.passwordEdit.getText().toString(), this.activity, this.dataManager,
               this.postSubmitRunnable);
      task.execute(new Void[0]);
      }
   }
