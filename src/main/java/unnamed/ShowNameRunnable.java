/*
 * After a successful fetch, puts the fetched name into the activity's name view and then calls
 * hideStatus.
 */
package unnamed;

import com.lannovio.store.AccountActivity;

final class ShowNameRunnable implements Runnable {
    private FetchNameTask task;

    ShowNameRunnable(FetchNameTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AccountActivity.getNameView(task.activity).setText(task.activity.name);
        task.activity.hideStatus();
    }
}
