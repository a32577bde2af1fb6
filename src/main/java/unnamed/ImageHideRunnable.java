/*
 * After a successful ImageLoadTask reload, stops the image view's animation, hides the view and
 * notifies the adapter that its data changed.
 */
package unnamed;

import android.view.View;

final class ImageHideRunnable implements Runnable {
    private ImageLoadTask task;

    ImageHideRunnable(ImageLoadTask t) {
        this.task = t;
    }

    @Override
    public final void run() {
        this.task.imageView.clearAnimation();
        this.task.imageView.setVisibility(View.INVISIBLE);
        this.task.adapter.notifyDataSetChanged();
    }
}
