/*
 * Button using the regular rather than the bold font: each constructor defers to the superclass,
 * then one helper loads the regular font from assets and applies it.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class RButton extends AppCompatButton {
    public RButton(Context context) {
        super(context);
        applyRegularFont();
    }

    public RButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRegularFont();
    }

    public RButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyRegularFont();
    }

    private void applyRegularFont() {

        try {
            // A missing or unreadable file throws inside the try, leaving the button's existing
            // typeface unchanged.
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/linotteregular.ttf"));
        } catch (Exception e) {
        }
    }

}
