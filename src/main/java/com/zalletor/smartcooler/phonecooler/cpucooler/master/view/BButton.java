/*
 * Button whose three constructors each call one helper that loads a bold font from the app's
 * assets and sets it, so inflated and code-built buttons look alike.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class BButton extends AppCompatButton {
    public BButton(Context context) {
        super(context);
        applyBoldFont();
    }

    public BButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBoldFont();
    }

    public BButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBoldFont();
    }

    private void applyBoldFont() {
        try {
            // If loading fails, setTypeface never runs and the typeface from the button's style
            // stays.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/linottebold.ttf"));
        } catch (Exception e) {
        }
    }

}
