package com.zenvevia.bigball.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenvevia.bigball.view.RoundProcessDialog;

/**
 * Every screen: onCreate shows getLayoutId() and then calls init(). It holds the round "please
 * wait" dialog that a send shows while it waits for the device.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public RoundProcessDialog roundDialog;

    public abstract int getLayoutId();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roundDialog = new RoundProcessDialog(this);
        setContentView(getLayoutId());
        init();
    }

    public void openActivity(Class<?> activityClass, boolean finishThis) {
        startActivity(new Intent(this, activityClass));
        if (finishThis) {
            finish();
        }
    }

    /**
     * Colours the status bar with colorRes at the given opacity (0..1); darkText asks for dark
     * icons on it.
     */
    public void setStatusBar(float alpha, int colorRes, boolean darkText) {
        int color = ContextCompat.getColor(this, colorRes);
        getWindow().setStatusBarColor(Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
        if (darkText) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
