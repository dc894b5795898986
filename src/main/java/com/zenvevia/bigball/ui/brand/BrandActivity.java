/*
 * Shows a menu of five brand images and a back button. Tapping an image opens ShowBrandActivity
 * with that image's number, 1 to 5, in the "BRAND_TYPE" extra, and back closes the screen.
 */
package com.zenvevia.bigball.ui.brand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;

public class BrandActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public final void init() {

        // All five images share this activity as their click listener, so onClick tells them apart
        // by view id.
        ImageView brand01 = findViewById(R.id.brand01_text);
        ImageView brand02 = findViewById(R.id.brand02_text);
        ImageView brand03 = findViewById(R.id.brand03_text);
        ImageView brand04 = findViewById(R.id.brand04_text);
        ImageView brand05 = findViewById(R.id.brand05_text);
        brand01.setOnClickListener(this);
        brand02.setOnClickListener(this);
        brand03.setOnClickListener(this);
        brand04.setOnClickListener(this);
        brand05.setOnClickListener(this);
        ImageView backView = findViewById(R.id.iv_back);//返回
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.brand_message);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Back is checked first, and every other registered click falls through to the brand
        // switch.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            // type stays 0 for an id the switch does not list. ShowBrandActivity has no case for
            // 0, so it keeps its default name and sets no images.
            int type = 0;
            switch (view.getId()) {
                case R.id.brand01_text:
                    type = 1;
                    break;
                case R.id.brand02_text:
                    type = 2;
                    break;
                case R.id.brand03_text:
                    type = 3;
                    break;
                case R.id.brand04_text:
                    type = 4;
                    break;
                case R.id.brand05_text:
                    type = 5;
                    break;
            }
            Intent intent = new Intent(this, ShowBrandActivity.class);
            // This key must match the one ShowBrandActivity reads with getIntExtra, which falls
            // back to 0.
            intent.putExtra("BRAND_TYPE", type);
            startActivity(intent);
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.brand_show_layout;
    }
}
