/*
 * One step of the rating-bar hint animation from CommentSubmitListener. Each run raises the rating
 * by one star up to 5; a run at 5 resets it to 0 and re-enables the submit button.
 */
package unnamed;

import android.widget.RatingBar;

final class RatingAnimationRunnable implements Runnable {
    private CommentSubmitListener submitter;
    private RatingBar ratingBar;

    RatingAnimationRunnable(CommentSubmitListener s, RatingBar b) {
        this.submitter = s;
        this.ratingBar = b;
    }

    public final void run() {
        // A rating of 0 also jumps to 2. Fractional ratings such as 2.5 match no branch and are
        // left unchanged.
        if((this.ratingBar.getRating() == 1) || (this.ratingBar.getRating() == 0))
            this.ratingBar.setRating(2);
        else if(this.ratingBar.getRating() == 2)
            this.ratingBar.setRating(3);
        else if(this.ratingBar.getRating() == 3)
            this.ratingBar.setRating(4);
        else if(this.ratingBar.getRating() == 4)
            this.ratingBar.setRating(5);
        else if(this.ratingBar.getRating() == 5) {
            this.ratingBar.setRating(0);
            this.submitter.button.setEnabled(true);
        }
    }
}
