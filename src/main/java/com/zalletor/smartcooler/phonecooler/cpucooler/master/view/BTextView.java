/*
 * Text view that, once the superclass constructor has applied attributes and style, swaps in a
 * bold font from the app's assets; all three constructors share the same helper.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class BTextView extends AppCompatTextView {
    public BTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super so the asset font replaces any typeface the attributes set.
        setType(context);
    }

    public BTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public BTextView(Context context) {
        super(context);
        setType(context);
    }

    private void setType(Context context) {
        try {
            //Font path
            String fontPath = "fonts/linottebold.ttf";
            //Loading font from assets folder
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
            // Reached only if the asset loaded; otherwise the catch leaves the current typeface in
            // place.
            setTypeface(tf);
        } catch (Exception ignored) {

        }

    }
}
