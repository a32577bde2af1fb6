/*
 * The start command: runs the store-server stand-in and the app under Robolectric, from the splash
 * screen to the main screen, and prints what the main screen shows. Run it with
 *   mvn -q test -Dtest=StartStore
 */
package storeserver;

import com.lannovio.store.MainActivity;
import com.lannovio.store.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartStore {

    @Test
    public void start() throws Exception {
        StoreServer server = StoreServer.start();
        try {
            AppDriver.useServer(server.url());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            MainActivity main = AppDriver.quiet(AppDriver.follow(splash, MainActivity.class));
            System.out.println("Main screen:");
            for (String row : AppDriver.mainScreenRows(main)) {
                System.out.println("  " + row);
            }
        } finally {
            server.stop();
        }
    }
}
