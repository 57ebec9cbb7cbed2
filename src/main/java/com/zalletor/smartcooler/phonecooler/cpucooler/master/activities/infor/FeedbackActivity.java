/*
 * Collects free text from the user and hands it to any app that accepts a plain-text send, with
 * the app name and the feedback label as subject. send runs only from the button and stops early
 * on blank input.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;

/**
 * The user writes feedback and sends it through an app of their choice. An empty text is refused.
 */
public class FeedbackActivity extends AppCompatActivity {
    private EditText etFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        etFeedback = (EditText) findViewById(R.id.etFeedback);
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimmed, so text of only spaces or line breaks counts as empty and is refused with a
        // toast.
        String feedback = etFeedback.getText().toString().trim();
        if (feedback.isEmpty()) {
            Toast.makeText(this, getString(R.string.feedback_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.feedback));
        intent.putExtra(Intent.EXTRA_TEXT, feedback);
        // The chooser lets the user pick the sending app each time; the screen closes right after,
        // whether or not a message is actually sent.
        startActivity(Intent.createChooser(intent, getString(R.string.send)));
        finish();
    }
}
