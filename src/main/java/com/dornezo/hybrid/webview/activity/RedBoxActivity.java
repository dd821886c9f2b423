/*
 * Shows a source id, message and line number passed in the launching intent as labelled text, with
 * a button that closes the screen.
 */
package com.dornezo.hybrid.webview.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torletra.applibrary.R;

public class RedBoxActivity extends Activity {
    int mLineNumber;
    String mMessage;
    private View mBtnDismiss;
    private TextView mTvLineNumber;
    private TextView mTvMessage;
    private TextView mTvSourceId;
    String mSourceId;

    public final void initViews() {
        mBtnDismiss = findViewById(R.id.btn_dimiss);
        mTvLineNumber = (TextView) findViewById(R.id.line_number);
        mTvMessage = (TextView) findViewById(R.id.message);
        mTvSourceId = (TextView) findViewById(R.id.source_id);
    }

    public final void readIntentExtras() {
        final Intent intent = getIntent();
        // A missing line number falls back to 0. Missing strings come back null and are printed as
        // the text "null" by the concatenations in onCreate.
        mLineNumber = intent.getIntExtra("lineNumber", 0);
        mMessage = intent.getStringExtra("message");
        mSourceId = intent.getStringExtra("sourceId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oakweb_sdk_activity_red_box);
        readIntentExtras();
        // initViews must follow setContentView; otherwise findViewById returns null and the
        // listener and setText calls below throw.
        initViews();
        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvSourceId.setText("SourceId: " + mSourceId);
        mTvMessage.setText("Message: " + mMessage);
        mTvLineNumber.setText("Line: " + mLineNumber);
    }

}
