/*
 * Gives this package a constant alias for the R.layout.main resource id.
 */
package unnamed;

import com.lannovio.R;

/**
 * The CoverFlow testing screen's layout, res/layout/main.xml.
 */
public final class LayoutResources {

    public static final int main = R.layout.main;
}
