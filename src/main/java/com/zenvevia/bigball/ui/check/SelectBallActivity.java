/*
 * Lets the user pick one of three devices. The globe opens MainActivity. The record option opens
 * RecordMainActivity only when the saved country starts with one of two US prefixes, and
 * CheckNsnNotUsaActivity otherwise. The bottle option launches a separate installed app by package
 * name; failing that, it opens the app's store page in the Play Store app, or in any app that
 * handles the link.
 */
package com.zenvevia.bigball.ui.check;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.ui.home.MainActivity;
import com.zenvevia.bigball.ui.record.RecordMainActivity;
import com.zenvevia.henessytools2.R;

import utils.CommonUtil;

public class SelectBallActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public final void init() {

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.select_your_device);
        globeView = findViewById(R.id.tv_glant_globe);
        nsnsView = findViewById(R.id.tv_nsns_gold_reord);
        bottleView = findViewById(R.id.tv_bottle_screen);
        globeView.setOnClickListener(this);
        nsnsView.setOnClickListener(this);
        bottleView.setOnClickListener(this);


    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_select_ball;
    }

    /**
     * Assigned in init and read only through clicks, which can arrive only after init has set the
     * listeners.
     */
    public TextView globeView, bottleView, nsnsView;


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_glant_globe:
                openActivity(MainActivity.class, true);
                break;
            case R.id.tv_nsns_gold_reord:
                // Reads the country saved under this file and key. The empty default sends the
                // user to the non-US screen.
                SharedPreferences sharedPreferences = getSharedPreferences("SharedPreferencesHelperData", Context.MODE_PRIVATE);
                String country = sharedPreferences.getString("KEY_SAVE_COUNTRY", "");
                // A prefix test, so a saved label followed by more text still matches.
                if (country.startsWith("美国") || country.startsWith("USA")) {
                    openActivity(RecordMainActivity.class, true);
                } else {
                    openActivity(CheckNsnNotUsaActivity.class, true);
                }
                break;
            case R.id.tv_bottle_screen:
                boolean isAppInstall = CommonUtil.isAppInstalled(this, "com.hennessy.led");
                if (isAppInstall) {
                    PackageManager packageManager = this.getPackageManager();
                    // The app can be installed yet have no launch intent. In that case the code
                    // falls through to the store page.
                    Intent next = packageManager.getLaunchIntentForPackage("com.hennessy.led");
                    Log.v("TAG", "openOtherApp()  intent != null: " + (next != null));
                    if (next != null) {
                        startActivity(next);
                    }
                    // Returning here stops the store page from also opening after a successful
                    // launch.
                    if (next != null) {
                        return;
                    }
                }
                // The store app is targeted with setPackage when installed. Without it, the same
                // URL goes to whatever app resolves the view intent.
                if (CommonUtil.isAppInstalled(this, "com.android.vending")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("https://play.google.com/store/apps/details?id=com.hennessy.led");
                        intent.setData(content_url);
                        intent.setPackage("com.android.vending");
                        startActivity(intent);
                    } catch (Exception we) {
                        we.printStackTrace();
                    }
                } else {
                    try {
                        String openUrl = "https://play.google.com/store/apps/details?id=com.hennessy.led";
                        Log.d("TAG", "startUrlWeb ==> url:" + openUrl);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(openUrl));
                        startActivity(intent);
                    } catch (Exception we) {
                        we.printStackTrace();
                    }
                }
                break;
        }
    }
}
