/*
 * Shows the bundled policy.html asset in a WebView, with an action-bar up arrow that finishes the
 * screen.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_privicy);
        // No Toolbar is installed here, so the arrow appears only if the theme supplies an action
        // bar.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    private void initView() {
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/policy.html");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
