/*
 * Part of the store-server stand-in's tooling: drives the app under Robolectric the way the phone
 * would, for the start command and the tests.
 */
package storeserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jess.ui.TwoWayGridView;
import com.lannovio.Constants;
import com.lannovio.R;
import com.lannovio.store.MainActivity;
import com.lannovio.store.model.Book;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.BookStoreConfig;

public final class AppDriver {

    private AppDriver() {
    }

    /** Points the app at the server, and gives it the external storage a phone has. */
    public static void useServer(String url) {
        BookStoreConfig.storeUrl = url;
        Constants.HOST = url;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Runs the main thread's queue, its clock moving on as on a phone, until the condition holds;
     * the app's own threads run meanwhile.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the screen that the activity starts, and starts it. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + screen.getName());
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Pauses the main screen. Robolectric's clock stands still while the main looper runs, so the
     * banner carousel's automatic fling would never end; a paused main screen does not scroll
     * itself.
     */
    public static MainActivity quiet(MainActivity main) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        return main;
    }

    /**
     * What the main screen shows once its rows have loaded: each row's name, then the titles of
     * its books.
     */
    public static List<String> mainScreenRows(MainActivity main) {
        ViewGroup rows = (ViewGroup) main.findViewById(R.id.categories_list_layout);
        await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View status = rows.getChildAt(i).findViewById(R.id.grid_status);
                if (status != null && status.getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.grid_name);
            if (name == null) {
                continue;
            }
            StringBuilder line = new StringBuilder(name.getText());
            ListAdapter books = ((TwoWayGridView) row.findViewById(R.id.grid_featured)).getAdapter();
            for (int b = 0; b < books.getCount(); b++) {
                line.append(b == 0 ? ": " : ", ").append(((Book) books.getItem(b)).getTitle());
            }
            shown.add(line.toString());
        }
        return shown;
    }
}
