/*
 * Shows the send-success layout and attaches CloseClickListener, with code 1, to its send button.
 */
package com.zenvevia.bigball.ui.home;

import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;

import listener.CloseClickListener;

public class SendSuccessActivity extends BaseActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_send_success;
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void init() {
        TextView sendBtn = findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new CloseClickListener(1, this));
    }
}
