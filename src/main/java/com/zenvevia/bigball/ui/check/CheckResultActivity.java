/*
 * Shows the outcome of the age check, chosen by the "checkParam" extra from CheckActivity. Status
 * 0 and 1 show a country or age error, with only the back button left to use. Status 2 shows the
 * entry tips, an agreement check box and Enter. Enter opens SelectBallActivity only when the box
 * is ticked, and back returns to a new CheckActivity.
 */
package com.zenvevia.bigball.ui.check;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;
import callback.LinkClickCallback;
import listener.ScreenEventListener;
import movement.ClickableMovementMethod;

public class CheckResultActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backIcon;

    public TextView tip01View;
    public TextView tip02View;

    public TextView tip03View;
    public TextView tip04View;
    public TextView tip05View;
    public TextView enterView;
    public CheckBox agreeBox;
    public int checkParam = 0;

    public static final int defaultStatus = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.check_result_activity;
    }

    @Override
    public final void init() {
        Intent intent = getIntent();
        // A missing extra reads as 0, which shows the country error.
        checkParam = intent.getIntExtra("checkParam", 0);

        backIcon = findViewById(R.id.iv_back);
        tip01View = findViewById(R.id.tip01_tv);
        tip02View = findViewById(R.id.tip02_tv);
        tip03View = findViewById(R.id.tip03_tv);
        tip04View = findViewById(R.id.tip04_tv);
        tip05View = findViewById(R.id.tip05_tv);
        enterView = findViewById(R.id.enter_tv);
        agreeBox = findViewById(R.id.tip05_cb);
        switch (checkParam) {
            case 0:
                // INVISIBLE hides tip01 but keeps its space in the layout, while GONE removes the
                // other views entirely.
                tip01View.setVisibility(View.INVISIBLE);
                tip04View.setVisibility(View.GONE);
                tip05View.setVisibility(View.GONE);
                agreeBox.setVisibility(View.GONE);
                enterView.setVisibility(View.GONE);
                tip02View.setText(getResources().getString(R.string.error_country_text));
                tip03View.setText(getResources().getString(R.string.error_country_tip_text));
                break;
            case 1:
                tip01View.setVisibility(View.INVISIBLE);
                tip04View.setVisibility(View.GONE);
                tip05View.setVisibility(View.GONE);
                agreeBox.setVisibility(View.GONE);
                enterView.setVisibility(View.GONE);
                tip02View.setText(getResources().getString(R.string.error_ages_text));
                tip03View.setText(getResources().getString(R.string.error_ages_tip_text));
                break;
            case 2:
                tip01View.setText(getResources().getString(R.string.enter_app_text));
                // getText keeps any styling or link spans in the string resource, and the movement
                // method set on tip02View below makes those links clickable.
                tip02View.setText(getResources().getText(R.string.enter_app_tip1_text));
                tip03View.setText(getResources().getString(R.string.enter_app_tip2_text));
                tip04View.setText(getResources().getString(R.string.enter_app_tip3text));
                break;
            // Any other value keeps every view as the layout defines it.
            default:
                break;
        }
        backIcon.setOnClickListener(this);
        backIcon.setVisibility(View.VISIBLE);

        enterView.setOnClickListener(this);
        // tip02 links go to LinkClickCallback with code 1, and tip05 links go to
        // ScreenEventListener with code 4. Both are set whatever the status.
        tip02View.setMovementMethod(new ClickableMovementMethod(new LinkClickCallback(this, 1)));
        tip05View.setMovementMethod(new ClickableMovementMethod(new ScreenEventListener(4, this)));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                intent.setClass(this, CheckActivity.class);
                startActivity(intent);
                // Finishing after starting CheckActivity removes this page, so the check starts
                // over with fresh fields.
                finish();
                overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
                break;
            case R.id.enter_tv:
                // Without the tick, Enter does nothing and no message is shown.
                if (agreeBox.isChecked()) {
                    intent = new Intent();
                    intent.setClass(this, SelectBallActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }


}
