/*
 * Shows an info screen with a back button and title; back reopens SelectBallActivity through
 * openActivity and plays a closing animation.
 */
package com.zenvevia.bigball.ui.check;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;

public class CheckNsnNotUsaActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public final void init() {
        TextView backView = findViewById(R.id.tv_back);//返回
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.nsns_gold_reord);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.check_nsn_not_usa_activity;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back view is registered, so any other id falls to the empty default.
            case R.id.tv_back:
                openActivity(SelectBallActivity.class, true);
                // Called right after starting the next screen, so the transition uses these enter
                // and exit animations.
                overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
                break;
            default:
                break;
        }
    }
}
