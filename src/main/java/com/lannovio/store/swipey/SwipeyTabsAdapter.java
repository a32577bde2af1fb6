/*
 * Supplies the tab count and builds the TextView for each tab position.
 */
package com.lannovio.store.swipey;

import android.widget.TextView;

public interface SwipeyTabsAdapter { 

    int getCount(); 
    
    TextView getTab(int position, SwipeyTabs root);    
}
