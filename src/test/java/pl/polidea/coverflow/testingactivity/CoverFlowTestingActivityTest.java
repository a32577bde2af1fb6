/*
 * Checks that the package manager resolves CoverFlowTestingActivity from an explicit intent, which
 * means it is declared in the manifest. Once set up, its layout must hold a TextView under
 * statusText and CoverFlow views under both coverflow and coverflowReflect.
 */
package pl.polidea.coverflow.testingactivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lannovio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.polidea.coverflow.CoverFlow;

@RunWith(RobolectricTestRunner.class)
public class CoverFlowTestingActivityTest {

	@Test
	public void opensFromItsManifestEntryWithTheStatusTextAndBothCoverFlows() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoverFlowTestingActivity.class);
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));

		// The screen is built with the same intent that resolved, so it starts the way the
		// manifest entry allows.
		CoverFlowTestingActivity screen = Robolectric.buildActivity(CoverFlowTestingActivity.class, intent).setup().get();

		assertTrue(screen.findViewById(R.id.statusText) instanceof TextView);
		assertTrue(screen.findViewById(R.id.coverflow) instanceof CoverFlow);
		assertTrue(screen.findViewById(R.id.coverflowReflect) instanceof CoverFlow);
	}
}
