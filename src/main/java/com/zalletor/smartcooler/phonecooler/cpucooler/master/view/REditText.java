/*
 * Editable text field given the regular font from the app's assets after whichever of its three
 * constructors runs, matching the regular buttons and text views.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class REditText extends AppCompatEditText {
    public REditText(Context context) {
        super(context);
        applyRegularFont();
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyRegularFont();
    }

    public REditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Called after super so the field is fully built and its style's typeface is the one being
        // replaced.
        applyRegularFont();
    }

    private void applyRegularFont() {
        try {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/linotteregular.ttf"));
        } catch (Exception e) {
        }
    }
}
