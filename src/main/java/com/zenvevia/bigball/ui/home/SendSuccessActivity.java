package com.zenvevia.bigball.ui.home;

import android.widget.TextView;

import com.google.android.material.textfield.j_2;
import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;

/**
 * Screen with a single send button, whose click handler is set in init.
 */
public class SendSuccessActivity extends BaseActivity {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_send_success;
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void init() {
        TextView sendBtn = findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(new j_2(1, this));
    }
}
