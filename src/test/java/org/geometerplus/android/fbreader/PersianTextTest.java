/*
 * Tests Persian text handling. SetPersianRenderingAction sets the global ZLibrary rendering mode,
 * stores the chosen option, repaints the view widget once and shows a restart toast. Farsi.Convert
 * turns a logical-order string into joined presentation forms laid out for left-to-right drawing.
 */
package org.geometerplus.android.fbreader;

import static org.junit.Assert.assertEquals;

import org.geometerplus.android.util.Farsi;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersianTextTest {

	@Test
	public void persianRenderingActionSetsAndStoresTheModeAndRepaints() {
		FBReader reader = Robolectric.buildActivity(FBReader.class).setup().get();
		FBReaderApp app = new FBReaderApp();
		// The option name given to the action chooses the mode, and checkAndRun carries the action
		// out.
		new SetPersianRenderingAction(reader, app, "farsiRenderSeparate").checkAndRun();

		assertEquals(ZLibrary.PersianRenderingMode.Separate, ZLibrary.persianRenderingMode);
		assertEquals("farsiRenderSeparate", ZLibrary.Instance().PersianRenderingOption.getValue());
		// The view widget's repaint counter shows that exactly one repaint was requested.
		assertEquals(1, app.getViewWidget().repaints);
		assertEquals("Restart the application to apply this change.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wordIsShapedWithJoiningFormsAndReversedWithItsNumberKeptInOrder() {
		// keheh, teh, alef, beh, then "12": keheh initial FB90, teh medial FE98, alef final FE8E (it
		// joins only to the right), beh isolated FE8F; drawn left to right the number comes first.
		assertEquals("\u06F1\u06F2 \uFE8F\uFE8E\uFE98\uFB90", Farsi.Convert("\u06A9\u062A\u0627\u0628 12"));
	}

	@Test
	public void lamAfterAJoiningLetterBecomesTheFinalLamAlefLigature() {
		// seen, lam, alef, meem: seen initial FEB3, lam-alef final FEFC, meem isolated FEE1 (the
		// ligature does not join to the left).
		assertEquals("\uFEE1\uFEFC\uFEB3", Farsi.Convert("\u0633\u0644\u0627\u0645"));
	}
}
