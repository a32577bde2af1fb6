/*
 * A Button whose three constructors all apply the DroidNaskh.ttf font from the app's assets, after
 * the superclass constructor has applied any XML attributes.
 */
package com.lannovio.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class LannoVioButton extends Button{
    /*
     * Constructors
     */
    public LannoVioButton(final Context context) {
        super(context);
        // createFromAsset loads a new Typeface for each button built, and it throws if the asset
        // is missing.
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "DroidNaskh.ttf"));
    }

    public LannoVioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "DroidNaskh.ttf"));
    }

    public LannoVioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "DroidNaskh.ttf"));
    }
}
