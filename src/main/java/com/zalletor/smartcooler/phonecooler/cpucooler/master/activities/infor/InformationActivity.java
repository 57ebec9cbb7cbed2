/*
 * Shows an information menu whose toolbar back arrow closes it and whose three rows open
 * PrivacyActivity, SupportActivity and FeedbackActivity. This screen stays on the back stack
 * beneath whichever one opens.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;

public class InformationActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private View vPrivacy, vSupport, vFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        // The layout's Toolbar becomes the action bar, which is what makes the home arrow and
        // onOptionsItemSelected work here.
        setSupportActionBar(toolbar);
        // Guarded because getSupportActionBar can return null; without a bar there is no up arrow.
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initView();
    }

    private void initView() {
        vPrivacy = findViewById(R.id.vPrivacy);
        vSupport = findViewById(R.id.vSupport);
        vFeedback = findViewById(R.id.vFeedback);

        vPrivacy.setOnClickListener(this);
        vSupport.setOnClickListener(this);
        vFeedback.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes, returning to whichever screen launched this one rather
        // than a fixed parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each case opens a new activity on top and leaves this menu open, so Back comes back
        // here.
        switch (v.getId()){
            case R.id.vPrivacy:
                Intent intent = new Intent(InformationActivity.this, PrivacyActivity.class);
                startActivity(intent);
                break;

            case R.id.vSupport:
                Intent intent1 = new Intent(InformationActivity.this, SupportActivity.class);
                startActivity(intent1);
                break;

            case R.id.vFeedback:
                Intent intent2 = new Intent(InformationActivity.this, FeedbackActivity.class);
                startActivity(intent2);
                break;
        }
    }
}
