/*
 * Offers light modes as a looping ViewPager2 carousel and sends the chosen mode to the device. The
 * pager starts far into a large range so the user can scroll either way. Each page selection turns
 * the absolute position into a mode from 1 to the page count. The arrow icons step one page, the
 * hint icon toasts help for modes 1 to 3, and OK shows the send dialog and passes the current mode
 * to BleManager.
 */
package com.zenvevia.bigball.ui.record;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.view.SendProgressBarDialog;
import com.zenvevia.bigball.view.SendTimeoutNotifier;
import com.zenvevia.henessytools2.R;

import adapter.LedPagerAdapter;
import transformer.CardPageTransformer;
import manager.BleManager;
import utils.CommonUtil;

public class RecordLightActivity extends BaseActivity implements View.OnClickListener, SendProgressBarDialog.SendProgressBarCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Must stay in step with the pager: onPageSelected rewrites it from the position, and it
     * counts from 1, not 0.
     */
    public int lightModel = 1; // 初始模式从1开始
    public ViewPager2 viewPager;
    public LedPagerAdapter adapter;
    public SendProgressBarDialog sendDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_record_light;
    }

    @Override
    public final void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.re_lighting);

        viewPager = findViewById(R.id.viewPager2);
        adapter = new LedPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // 设置初始位置支持无限循环（初始位置为页面数的较大倍数）
        viewPager.setCurrentItem(adapter.getSize() * 10000, false);
        viewPager.setPageTransformer(new CardPageTransformer());
        // 监听页面切换
        viewPager.registerOnPageChangeCallback(pageListener);
        sendDialog = new SendProgressBarDialog(this);
        sendDialog.setSendProgressBarCallback(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);
        findViewById(R.id.iv_tishi).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_left) {
            // 处理左滑
            int prevItem = viewPager.getCurrentItem() - 1;
            if (prevItem < Integer.MAX_VALUE) {
                viewPager.setCurrentItem(prevItem, true);
            }
        } else if (id == R.id.iv_right) {
            // 处理右滑
            int nextItem = viewPager.getCurrentItem() + 1;
            if (nextItem >= 0) {
                viewPager.setCurrentItem(nextItem, true);
            }
        } else if (id == R.id.iv_tishi) {
            // 显示当前模式的提示框
            switch (lightModel) {
                case 1:
                    CommonUtil.showToast(getString(R.string.re_lighting_tip_model1));
                    break;
                case 2:
                    CommonUtil.showToast(getString(R.string.re_lighting_tip_model2));
                    break;
                case 3:
                    CommonUtil.showToast(getString(R.string.re_lighting_tip_model3));
                    break;
            }
        } else if (id == R.id.ok_btn) {
            // The dialog is shown before the mode is sent, so its completion or time-out callback
            // can report the outcome.
            sendDialog.showDialogTime(1500);
            // 发送当前模式（lightModel）
            BleManager.getInstance().setlightModel(lightModel);
        }
    }

    // 页面切换监听器
    public final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            adapter.updateGif(position);
            // 根据当前位置更新 lightModel（适配循环后的真实页码）
            lightModel = position % adapter.getSize() + 1;
            CommonUtil.logInfo("onPageSelected()  position:" + position + "  model:" + lightModel);
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards against a teardown before init assigned the pager.
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageListener);
        }
    }

    @Override
    public final void onSendDialogComplete() {
        CommonUtil.showToast(R.string.upload_successful);
    }

    @Override
    public final void onSendDialogTimeOut() {
        SendTimeoutNotifier.show(this);
    }
}
