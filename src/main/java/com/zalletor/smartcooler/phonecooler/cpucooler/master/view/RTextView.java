/*
 * Text view counterpart of the regular-font widgets: every constructor calls one helper that loads
 * the regular font from assets and sets it on the view.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RTextView extends AppCompatTextView {


    public RTextView(Context context) {
        super(context);
        setType(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs last so the asset font replaces any typeface from XML attributes or style.
        setType(context);
    }

    private void setType(Context context) {
        try {
            //Font path
            String fontPath = "fonts/linotteregular.ttf";
            //Loading font from assets folder
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
            // Skipped when loading throws, so the view then keeps its earlier typeface.
            setTypeface(tf);
        } catch (Exception ignored) {

        }

    }
}
