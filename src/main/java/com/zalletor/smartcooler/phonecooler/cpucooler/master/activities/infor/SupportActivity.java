/*
 * Shows a support screen with two actions: the close icon finishes it, and the rate text opens
 * this app's Play Store page through AppManager.callPlayStore.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.AppManager;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.view.RTextView;

public class SupportActivity extends Activity {
    private ImageView ivClose;
    private TextView tvRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_support);
        initView();
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cast to RTextView means the tvRate view in the layout must be an RTextView, or this
        // line throws ClassCastException.
        tvRate = (RTextView) findViewById(R.id.tvRate);
        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this app's own package name, so the store page opened is the one for this
                // app.
                AppManager.callPlayStore(SupportActivity.this, getPackageName());
            }
        });
    }
}
