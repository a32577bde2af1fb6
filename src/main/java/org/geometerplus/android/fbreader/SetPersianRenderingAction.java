/*
 * Applies a Persian rendering option chosen by the user: it switches the static rendering mode,
 * stores the option string, drops cached text and repaints the view, then shows a message asking
 * for a restart.
 */
package org.geometerplus.android.fbreader;

import org.geometerplus.android.util.UIUtil;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.resources.ZLResource;

public class SetPersianRenderingAction extends FBAndroidAction {
	private final String myOptionValue;
    
	/**
	 * Only the two known option strings change the mode; any other value, including null, leaves
	 * the current mode as it was.
	 */
	static void setRenderingMode(FBReaderApp fbreader, String optionValue ) {
		if ("farsiRenderStandard".equals( optionValue ) ) {
			ZLibrary.persianRenderingMode = ZLibrary.PersianRenderingMode.Standard;
		}  else if ("farsiRenderSeparate".equals(optionValue)) {
			ZLibrary.persianRenderingMode = ZLibrary.PersianRenderingMode.Separate;
		} 
	}
	
	SetPersianRenderingAction(FBReader baseActivity, FBReaderApp fbreader, String optionValue) {
		super(baseActivity, fbreader);
		myOptionValue = optionValue;

	}

	@Override
	protected void run( Object ... params ) {

		setRenderingMode(Reader, myOptionValue);
		
		// The raw option string is stored even when setRenderingMode matched nothing.
		ZLibrary.Instance().PersianRenderingOption.setValue(myOptionValue);
		  	
		Reader.clearTextCaches();
		Reader.getViewWidget().reset();
	    Reader.getViewWidget().repaint();
	    Reader.onRepaintFinished();
	    
	    UIUtil.showMessageText(
	            BaseActivity,
	            ZLResource.resource("errorMessage").getResource("restartApplication").getValue()
	    );
	}

}
