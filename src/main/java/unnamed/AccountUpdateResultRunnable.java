/*
 * Closes the update task's progress dialog, then posts the success or failure runnable to the UI
 * thread according to the task's success flag.
 */
package unnamed;

final class AccountUpdateResultRunnable implements Runnable {
    final AccountUpdateTask task;

    AccountUpdateResultRunnable(AccountUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.dialog.dismiss();
        if (task.success) {
            task.activity.runOnUiThread(new UpdateSuccessRunnable(this));
        } else {
            task.activity.runOnUiThread(new PasswordInvalidRunnable(this));
        }
    }
}
