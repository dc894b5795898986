/*
 * Screen where the user ticks labels, picks a type and an effect, and sends the ticked labels
 * through MessageSender. Each checkbox listener adds or removes its label in selectedItems. The
 * type radio group sets typeResId. The effect radio group turns the eight colour circles on or
 * off. A circle click stores its position in selectedIndex and highlights that one circle. The OK
 * button needs at least one ticked label: it runs SendTaskRunnable, then hands the labels to the
 * sender with this screen as callback. The sender's finish report comes back through onFinish.
 */
package com.zenvevia.bigball.ui.predefined;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.view.CicleView;
import com.zenvevia.henessytools2.R;

import sender.MessageSender;
import app.dispatch.ResultRunnable;
import callback.LedSendCallback;
import task.SendTaskRunnable;
import utils.CommonUtil;

import java.util.ArrayList;

public class PredefinedActivity extends BaseActivity implements View.OnClickListener, LedSendCallback, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    public static final int DEFAULT_VALUE = 0;
    public MessageSender presenter;
    public CicleView whiteCircle, yellowLightCircle, yellowDarkCircle, redCircle, accentCircle, blueCircle, cyanCircle, greenCircle;
    /**
     * The array order (white 0 through green 7) matches the selectedIndex values set in onClick,
     * so cicles[selectedIndex] is the highlighted circle.
     */
    public CicleView[] cicles = new CicleView[8];
    /**
     * Stays at 0 (white) until a circle is clicked, even though no circle is highlighted at start.
     */
    public int selectedIndex = DEFAULT_VALUE;
    public int typeResId, effectId;
    public RadioGroup typeGroup, effectGroup;
    public CheckBox checkBox01, checkBox02, checkBox03, checkBox04, checkBox05, checkBox06;

    @Override
    public final int getLayoutId() {
        return R.layout.predefined_layout;
    }

    @Override
    public final void init() {
        presenter = new MessageSender(this);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.basic_message);

        TextView okBtn = findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);

        typeGroup = findViewById(R.id.radioGroup2);
        effectGroup = findViewById(R.id.radioGroup3);
        typeGroup.setOnCheckedChangeListener(this);
        effectGroup.setOnCheckedChangeListener(this);

        checkBox01 = findViewById(R.id.checkbox01_tv);
        checkBox02 = findViewById(R.id.checkbox02_tv);
        checkBox03 = findViewById(R.id.checkbox03_tv);
        checkBox04 = findViewById(R.id.checkbox04_tv);
        checkBox05 = findViewById(R.id.checkbox05_tv);
        checkBox06 = findViewById(R.id.checkbox06_tv);
        checkBox01.setOnCheckedChangeListener(this);
        checkBox02.setOnCheckedChangeListener(this);
        checkBox03.setOnCheckedChangeListener(this);
        checkBox04.setOnCheckedChangeListener(this);
        checkBox05.setOnCheckedChangeListener(this);
        checkBox06.setOnCheckedChangeListener(this);

        whiteCircle = findViewById(R.id.clicle_white);
        whiteCircle.setOnClickListener(this);
        cicles[0] = whiteCircle;

        yellowLightCircle = findViewById(R.id.clicle_yellow_light);
        yellowLightCircle.setOnClickListener(this);
        cicles[1] = yellowLightCircle;

        yellowDarkCircle = findViewById(R.id.clicle_yellow_dark);
        yellowDarkCircle.setOnClickListener(this);
        cicles[2] = yellowDarkCircle;

        redCircle = findViewById(R.id.clicle_red);
        redCircle.setOnClickListener(this);
        cicles[3] = redCircle;

        accentCircle = findViewById(R.id.clicle_colorAccent);
        accentCircle.setOnClickListener(this);
        cicles[4] = accentCircle;

        blueCircle = findViewById(R.id.clicle_blue);
        blueCircle.setOnClickListener(this);
        cicles[5] = blueCircle;

        cyanCircle = findViewById(R.id.clicle_Cyan);
        cyanCircle.setOnClickListener(this);
        cicles[6] = cyanCircle;

        greenCircle = findViewById(R.id.clicle_green);
        greenCircle.setOnClickListener(this);
        cicles[7] = greenCircle;

        // Circles start unclickable and highlight-free; only a choice in the effect group can
        // enable them.
        for (int i = 0; i < cicles.length; i++) {
            cicles[i].setClickable(false);
        }
        clearCircleBackgrounds();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onCheckedChanged(RadioGroup radioGrou, int checkedId) {
        // Dispatches on which group fired, because both groups share this listener.
        switch (radioGrou.getId()) {
            case R.id.radioGroup2:
                // An id other than these two buttons leaves typeResId unchanged, so it keeps its
                // last value, or 0 if no type was ever picked.
                if (checkedId == R.id.checkbox01_type_tv) {
                    typeResId = R.string.special_type12;
                } else if (checkedId == R.id.checkbox02_type_tv) {
                    typeResId = R.string.special_type11;
                }
                break;
            case R.id.radioGroup3:
                boolean hasCircleClickable;
                // The first effect button disables the circles and wipes any highlight. Every
                // other id enables them, including -1, which RadioGroup reports when its selection
                // is cleared.
                if (checkedId == R.id.checkbox01_effect_tv) {
                    hasCircleClickable = false;

                } else {
                    hasCircleClickable = true;
                }
                for (int i = 0; i < cicles.length; i++) {
                    cicles[i].setClickable(hasCircleClickable);
                }
                if (!hasCircleClickable) {
                    clearCircleBackgrounds();
                }
                // Holds the raw view id of the checked effect button, not an index.
                effectId = checkedId;
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ok_btn) {
            // Refuses to send when no label is ticked and shows a toast instead.
            if (selectedItems.size() < 1) {
                CommonUtil.showToast(R.string.select_date_text);
                return;
            }
            // onClick already runs on the UI thread, so runOnUiThread runs SendTaskRunnable at
            // once, before sendMessages is called.
            runOnUiThread(new SendTaskRunnable(this));
            presenter.sendMessages(this, selectedItems, typeResId, 12, 2);
        } else if (id == R.id.clicle_white) {
            // Each circle branch follows the same order: store the index, clear every background,
            // then highlight the clicked circle, so at most one circle shows the border.
            selectedIndex = 0;
            clearCircleBackgrounds();
            whiteCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
        } else if (id == R.id.clicle_yellow_light) {
            selectedIndex = 1;
            clearCircleBackgrounds();
            yellowLightCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
        } else if (id == R.id.clicle_yellow_dark) {
            selectedIndex = 2;
            clearCircleBackgrounds();
            yellowDarkCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
        } else if (id == R.id.clicle_red) {
            selectedIndex = 3;
            clearCircleBackgrounds();
            redCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
        } else if (id == R.id.clicle_colorAccent) {
            selectedIndex = 4;
            clearCircleBackgrounds();
            accentCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
        } else if (id == R.id.clicle_blue) {
            selectedIndex = 5;
            clearCircleBackgrounds();
            blueCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
        } else if (id == R.id.clicle_Cyan) {
            selectedIndex = 6;
            clearCircleBackgrounds();
            cyanCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
        } else if (id == R.id.clicle_green) {
            selectedIndex = 7;
            clearCircleBackgrounds();
            greenCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
        }
    }

    /**
     * A null background removes the highlight drawable from every circle.
     */
    public final void clearCircleBackgrounds() {
        for (int i = 0; i < cicles.length; i++) {
            cicles[i].setBackground(null);
        }
    }

    /**
     * Labels appear in the order they were ticked. For example, ticking box 3 and then box 1 gives
     * [label3, label1]. Unticking removes the first entry equal to that label.
     */
    public ArrayList<String> selectedItems = new ArrayList<>();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Entries are keyed by the checkbox's visible text, so it is the label text that gets
        // sent.
        String text = compoundButton.getText().toString();
        if (isChecked) {
            selectedItems.add(text);
        } else {
            selectedItems.remove(text);
        }
    }

    @Override
    public final void onFinish(boolean isConnect) {
        // Posts the result handling onto the UI thread, whatever thread the sender reports from.
        runOnUiThread(new ResultRunnable(this, isConnect, 1));
    }

    @Override
    public final void onProgress(int baseId, int totalSize, int progress, int progressIndex) {

    }
}
