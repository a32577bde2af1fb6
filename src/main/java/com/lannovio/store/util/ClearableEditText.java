/*
 * An auto-complete text field that shows a clear icon at its right edge while it is focused and
 * holds text. A touch on that icon empties the field and calls a registered Callback. The view
 * installs itself as its own touch and focus listener and adds a text watcher. The public
 * setOnTouchListener and setOnFocusChangeListener therefore only store the caller's listener,
 * which this view's own handlers then call.
 */
package com.lannovio.store.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import unnamed.Callback;
import unnamed.TextChangeWatcher;
import unnamed.TextListener;

/**
 * AutoCompleteTextView with an icon that clears its text
 */

public class ClearableEditText extends AutoCompleteTextView
                               implements View.OnFocusChangeListener, View.OnTouchListener, TextListener {
    /* Clear Icon */
    private Drawable clearIcon;
    /* Clear Listener */
    private Callback clearListener;
    /* Focus Listener */
    private OnFocusChangeListener userFocusListener;
    /* OnTouch Listener */
    private OnTouchListener userTouchListener;

    
    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Slot 2 of the compound drawables is the right-hand one (left, top, right, bottom). If
        // none was set, the platform presence_offline drawable is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(android.R.drawable.presence_offline);
        }
        // setCompoundDrawables draws with the bounds a drawable already has, so they must be set
        // before the icon is shown.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // The super setters are needed because this class overrides both setters to only store a
        // user listener, which would never install this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        this.addTextChangedListener(new TextChangeWatcher(this, this));
    }

    private void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the other three drawables are read back and passed
        // unchanged.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /*
     * Find is text is empty or not
     */
    private static boolean hasText(String text){
        // Only null or an empty string counts as no text, so a single space still shows the icon.
        return text != null && !"".equals(text);
    }

    /**
     * Set a {@link Callback} for the Clear button event
     *
     * @param listener
     */
    public final void setOnClearListener(final Callback listener) {
        clearListener = listener;
    }


    /*
     * TextListener
     */
    @Override
    public final void onTextChanged(String text) {
        // Changes made while unfocused, such as text set in code, leave the icon hidden.
        if (isFocused()) {
            setClearIconVisible(hasText(text));
        }
    }
    
    /*
     * OnFocusChangeListener
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the icon only if text is present, and losing focus always hides it;
        // the user's listener is called afterwards either way.
        if (hasFocus)
            setClearIconVisible(hasText(getText().toString()));
        else
            setClearIconVisible(false);
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }

    /*
     * OnTouchListener
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // A null right slot means the icon is hidden, so every touch goes to the user's listener.
        if (getCompoundDrawables()[2] != null) {
            // The hit test checks horizontal position only. For example, with width 400, right
            // padding 10 and an icon 48 wide, any x above 342 counts as a touch on the icon.
            boolean clicked = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()));
            if (clicked) {
                // touches on the clear icon are always consumed
                result = true;
                // Down and move events on the icon are consumed without action; the text is
                // cleared on release, and the listener is called after the field is emptied.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (clearListener != null) {
                        clearListener.onComplete();
                    }
                }
            }
            else {

                // With no user listener, false is returned so the default text handling still sees
                // the touch.
                if (userTouchListener != null)
                     result = userTouchListener.onTouch(v, event);
            }

        }
        else {
            if (userTouchListener != null)
                result = userTouchListener.onTouch(v, event);
        }
        return result;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Only stored; onFocusChange forwards to it after updating the icon.
        this.userFocusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // Only stored; onTouch forwards to it for touches outside the clear icon.
        this.userTouchListener = onTouchListener;
    }
}
