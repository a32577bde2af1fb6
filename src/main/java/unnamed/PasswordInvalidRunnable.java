/*
 * Runs after a failed account update; only a failed password change shows the invalid-password
 * toast, while a failed name change shows nothing.
 */
package unnamed;

import com.lannovio.R;

final class PasswordInvalidRunnable implements Runnable {
    private AccountUpdateResultRunnable task;

    PasswordInvalidRunnable(AccountUpdateResultRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (!task.task.isNameChange) {
            task.task.activity.showToast(R.string.invalid_password);
        }
    }
}
