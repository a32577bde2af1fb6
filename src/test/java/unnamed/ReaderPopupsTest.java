/*
 * Drives the reader's selection and settings popups inside a Robolectric-built FBReader activity
 * and checks what each control changes: selection buttons record actions on a BookOpenController,
 * and settings controls change the brightness, color profile, wallpaper, font size and type, and
 * page-turn animation. Each test gets a fresh activity whose content is an empty RelativeLayout
 * that popups are shown into. It also gets a fresh controller, which keeps the actions run, the
 * active popup and the profile. Settings tests go through showSettings, which registers the popup
 * as active before showing it and then idles the main looper, so controls are looked up only after
 * posted work has run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.lannovio.R;

import de.ankri.views.Switch;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderPopupsTest {

	private FBReader reader;
	private RelativeLayout root;
	private BookOpenController book;

	@Before
	public void openReader() {
		reader = Robolectric.buildActivity(FBReader.class).setup().get();
		root = new RelativeLayout(reader);
		reader.setContentView(root);
		book = new BookOpenController();
	}

	private SettingsPopup showSettings() {
		SettingsPopup popup = new SettingsPopup(book);
		// Marking the popup active on the controller first is what lets the close test see
		// book.activePopup cleared afterwards.
		book.showPopup(popup.getId());
		popup.show(reader, root);
		// Robolectric holds posted messages until the looper is idled, so this runs anything show
		// posted before a test looks up controls by id.
		shadowOf(Looper.getMainLooper()).idle();
		return popup;
	}

	private void select(int spinnerId, int position) {
		((IcsSpinner) reader.findViewById(spinnerId)).setSelection(position);
		// Idled again so that a selection callback delivered through the looper has run before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void selectionPopupButtonsRunTheirActions() {
		SelectionPopup popup = new SelectionPopup(book);
		popup.show(reader, root);

		// The panel is expected to hold five buttons, and the button at index 1 is expected to
		// record "selectionShare" as the first action.
		assertEquals(5, popup.panel.getChildCount());
		popup.panel.getChildAt(1).performClick();
		assertEquals("selectionShare", book.actionsRun.get(0));
	}

	@Test
	public void selectionPopupGoesToTheBottomWhenTheSelectionIsHigh() {
		SelectionPopup popup = new SelectionPopup(book);
		popup.show(reader, root);
		shadowOf(Looper.getMainLooper()).idle();
		// Called only after idling, so the panel has been shown first. With a selection near the
		// top (10, 40), the panel is expected to be pinned to its parent's bottom.
		popup.updatePosition(10, 40);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) popup.panel.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
	}

	@Test
	public void brightnessBarSetsTheScreenBrightness() {
		showSettings();
		((SeekBar) reader.findViewById(R.id.settings_brightness)).setProgress(30);

		// The seek bar's progress is expected to pass straight through as the screen brightness,
		// 30 to 30.
		assertEquals(30, reader.getScreenBrightness());
	}

	@Test
	public void dayNightSwitchRunsTheNightAction() {
		showSettings();
		((Switch) reader.findViewById(R.id.settings_day_night)).setChecked(true);

		// Turning the switch on is expected to move the controller to the dark profile.
		assertEquals("defaultDark", book.profile.getName());
	}

	@Test
	public void backgroundChoiceSetsTheWallpaperInDayMode() {
		showSettings();
		Switch dayNight = (Switch) reader.findViewById(R.id.settings_day_night);
		// Night mode is switched on first so the test can see that choosing background 2 restores
		// the light profile and turns the switch off, as well as setting the sepia wallpaper.
		dayNight.setChecked(true);
		select(R.id.settings_background, 2);

		assertEquals("wallpapers/sepia.jpg", book.getBackground().wallpaper.getValue());
		assertEquals("defaultLight", book.profile.getName());
		assertFalse(dayNight.isChecked());
	}

	@Test
	public void fontSizeBarStoresTheSizeWhenTheDragEnds() {
		showSettings();
		SeekBar bar = (SeekBar) reader.findViewById(R.id.settings_font_size);
		// The listener is taken from the shadow so that drag start and end can be simulated
		// without touch events.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		int shown = bar.getProgress();
		listener.onStartTrackingTouch(bar); // a touch that moves nothing keeps the size shown
		listener.onStopTrackingTouch(bar);
		// Math.max allows for a shown progress below the lowest size: a bar showing 5 would store
		// 8.
		assertEquals(Math.max(8, shown), (int) ConfigManager.getInstance().getReaderConfig().fontSize.getValue());

		// setProgress alone is not expected to store anything, because the write happens in
		// onStopTrackingTouch. Progress 5 is below the floor and is stored as 8.
		bar.setProgress(5);
		listener.onStopTrackingTouch(bar);

		assertEquals(8, (int) ConfigManager.getInstance().getReaderConfig().fontSize.getValue());
	}

	@Test
	public void animationChoiceSetsThePageTurnAnimation() {
		showSettings();
		// Position 1 of the animation spinner is expected to be the curl animation.
		select(R.id.settings_animation, 1);

		assertEquals(PageTurnAnimation.curl, PageTurnConfig.getInstance().animation.getValue());
	}

	@Test
	public void fontTypeChoiceIsStored() {
		showSettings();
		// Position 2 of the font spinner is expected to store DejaVuSans under the font key in the
		// default shared preferences.
		select(R.id.settings_font_type, 2);

		assertEquals("DejaVuSans", PreferenceManager.getDefaultSharedPreferences(reader).getString("font_settings_lannovio", null));
	}

	@Test
	public void closeButtonHidesThePopupAndHideShowsItAgain() {
		SettingsPopup popup = showSettings();
		reader.findViewById(R.id.settings_close).performClick();

		assertEquals(View.GONE, popup.panel.getVisibility());
		assertNull(book.activePopup);
		// The panel is already gone here, and the test expects hide to make it visible again.
		popup.hide();
		assertEquals(View.VISIBLE, popup.panel.getVisibility());
	}
}
