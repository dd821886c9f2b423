package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;

/**
 * Stand-in for the Meiqia chat screen: there is no chat service here, so it only shows whom the
 * conversation would be for.
 */
public class MQConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("客服暂不可用：" + getIntent().getStringExtra(MQIntentBuilder.CUSTOMIZED_ID));
        setContentView(text);
    }
}
