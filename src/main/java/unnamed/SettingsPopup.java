/*
 * Bottom settings panel for the reader: show inflates the settings layout once per reader, sets
 * each control from the current setting, and attaches a listener that applies changes to
 * brightness, day/night, background, font size, animation and font type, plus a close button. The
 * listeners share this popup and the book controller taken from ReaderApplication.instance. hide
 * clears the popup and asks the controller to show it by its ID.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.lannovio.R;

import de.ankri.views.Switch;

import org.geometerplus.android.fbreader.FBReader;

public final class SettingsPopup extends Popup
{  
   /**
    * Written by hide; volatile, so a write from one thread is seen by the others.
    */
   private volatile boolean visible;

   public SettingsPopup(final BookOpenController controller)
   {
      super(controller);
   } 

   @Override
   protected final void refresh()
   {
      if (panel != null)
      {
      }
   }

   @Override
   public final void show(FBReader fbReader, RelativeLayout layout)
   {
      // Built only when the panel is absent or tied to another reader, so reopening for the same
      // reader keeps the existing controls and listeners.
      if (panel == null || fbReader != panel.getReader())
      {
         panel = new PopupPanel(fbReader, layout, PopupPosition.Bottom, true); 
         BookOpenController book = (BookOpenController)ReaderApplication.instance;

         Resources rsrc = fbReader.getResources();

         // Inflated against the panel without attaching, so the panel's layout params apply; the
         // view is added only once it is configured, at the end.
         View view = fbReader.getLayoutInflater().inflate(R.layout.settings, panel, false);

         // brightness
         SeekBar seekBar = (SeekBar)view.findViewById(R.id.settings_brightness);
         seekBar.setProgress(fbReader.getScreenBrightness());
         seekBar.setOnSeekBarChangeListener(new BrightnessListener(this, fbReader)); 

         // day night
         Switch dayNightSwitch = (Switch)view.findViewById(R.id.settings_day_night);    
         // Only the defaultLight profile shows as day; any other profile name, not only
         // defaultDark, shows as night.
         if ("defaultLight".equals(book.profile.getName()))
         {
            dayNightSwitch.setChecked(false);
         }
         else
         {
            dayNightSwitch.setChecked(true);
         }
         // Attached after setChecked, so setting the initial state does not run the day or night
         // action.
         dayNightSwitch.setOnCheckedChangeListener(new DayNightListener(this, book));

         // background
         IcsSpinner spinner = (IcsSpinner)view.findViewById(R.id.settings_background);
         String[] names = new String[] 
         { 
            rsrc.getString(R.string.reader_background_white), 
            rsrc.getString(R.string.reader_background_paper),
            rsrc.getString(R.string.reader_background_sepia),
            rsrc.getString(R.string.reader_background_leather) 
         };
         ArrayAdapter<String> adapter = new ArrayAdapter<String>(fbReader, R.layout.sherlock_spinner_item, names);
         spinner.setAdapter(adapter);

         // set current background
         int selectedPos = 0;
         // Matches the wallpaper path to the positions BackgroundSelectionListener uses; an empty
         // or unknown path keeps position 0.
         String wallpaperPath = book.getBackground().wallpaper.getValue();
         if ("wallpapers/leather.jpg".equals(wallpaperPath))
         {
            selectedPos = 1;
         }
         else if ("wallpapers/sepia.jpg".equals(wallpaperPath))
         {
            selectedPos = 2;
         }
         else if ("wallpapers/wood.jpg".equals(wallpaperPath))
         {
            selectedPos = 3;
         }
         spinner.setSelection(selectedPos);

         spinner.setOnItemSelectedListener(new BackgroundSelectionListener(this, book, dayNightSwitch));

         // font size
         seekBar = (SeekBar)view.findViewById(R.id.settings_font_size);
         // The slider starts at the stored size; FontSizeListener raises anything below 8 when a
         // drag ends.
         seekBar.setProgress(ConfigManager.getInstance().getReaderConfig().fontSize.getValue());
         seekBar.setOnSeekBarChangeListener(new FontSizeListener(this, book)); 

         // animation
         spinner = (IcsSpinner)view.findViewById(R.id.settings_animation);
         names = new String[] 
         { 
            rsrc.getString(R.string.reader_animation_none), 
            rsrc.getString(R.string.reader_animation_curl),
            rsrc.getString(R.string.reader_animation_slide),
            rsrc.getString(R.string.reader_animation_shift) 
         };

         adapter = new ArrayAdapter<String>(fbReader, R.layout.sherlock_spinner_item, names);
         spinner.setAdapter(adapter); 

         // set current animation
         spinner.setSelection(ReaderApplication.instance.selection.getAnimationType().ordinal());

         spinner.setOnItemSelectedListener(new AnimationSelectionListener(this));

         // font type
         spinner = (IcsSpinner)view.findViewById(R.id.settings_font_type);
         // These names serve both as the displayed labels and as the values compared with the
         // stored preference.
         names = new String[] { "DroidNaskh", "Tahoma", "DejaVuSans" }; 
         adapter = new ArrayAdapter<String>(fbReader, R.layout.sherlock_spinner_item, names);
         spinner.setAdapter(adapter);   
         // set current font type

         SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fbReader);
         // Defaults to DroidNaskh when the preference was never saved.
         String value = prefs.getString("font_settings_lannovio", "DroidNaskh");

         // Selects the first name equal to the stored value; if none matches, setSelection is not
         // called.
         for (int i = 0; i < names.length; i++) 
         {
            if (names[i].equals(value))
            {
               spinner.setSelection(i);  
               break;
            }
         }

         spinner.setOnItemSelectedListener(new FontTypeSelectionListener(this, fbReader, names, book)); 

         // set close button click listener
         Button closeButton = (Button)view.findViewById(R.id.settings_close);
         closeButton.setOnClickListener(new SettingsCloseListener(this));

         // Added last, after every control has its value and listener.
         panel.addView(view);
      }
   } 

   public final void hide()
   {
      // Acts only when there is no panel or the panel is already hidden.
      if (panel == null || panel.getVisibility() == View.GONE)
      {
         visible = false;
         clear();
         controller.showPopup("SettingsPopup"); 
      }
   }

   @Override
   public final String getId()
   {
      return "SettingsPopup";
   }

   @Override
   protected final void onRemove()
   {
      super.onRemove(); 
      if (panel != null)
      {
      }
   }
}
