/*
 * Notifies the adapter on the UI thread so that books loaded in the background appear.
 */
package unnamed;

final class MyBooksRefreshRunnable implements Runnable {
    private MyBooksLoadThread task;

    MyBooksRefreshRunnable(MyBooksLoadThread task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.adapter.notifyDataSetChanged();
    }
}
