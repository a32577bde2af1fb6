/*
 * Shows the layout from LayoutResources.main, then looks up three views whose ids are resolved by
 * name at run time.
 */
package pl.polidea.coverflow.testingactivity;

import android.app.Activity;
import android.os.Bundle;

import unnamed.LayoutResources;

/**
 * Testing activity for testing CoverFlow.
 *
 */
public class CoverFlowTestingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.main);

		// getIdentifier finds the id by name in the pl.polidea.coverflow package and returns 0
		// when there is no such id.
		findViewById(getResources()
				.getIdentifier("statusText", "id", "pl.polidea.coverflow"));

		findViewById(getResources()
				.getIdentifier("coverflow", "id", "pl.polidea.coverflow"));
		findViewById(getResources()
				.getIdentifier("coverflowReflect", "id",
						"pl.polidea.coverflow"));

	}
}
