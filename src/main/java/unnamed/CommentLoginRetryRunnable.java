/*
 * Clicks the comment submit button again after login, so CommentSubmitListener reruns its rating
 * and login checks.
 */
package unnamed;

final class CommentLoginRetryRunnable implements Runnable {
    private CommentSubmitListener submitter;

    CommentLoginRetryRunnable(CommentSubmitListener s) {
        this.submitter = s;
    }

    @Override
    public final void run() {
        this.submitter.button.callOnClick();
    }
}
