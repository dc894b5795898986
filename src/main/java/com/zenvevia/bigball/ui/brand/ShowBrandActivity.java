/*
 * Shows one brand's logo and background, renders its name on a simulated LED dot matrix, and sends
 * the name to a device when Send is tapped. init reads the brand number from the intent and picks
 * the name and images. It then sizes the matrix from the display density and encodes the name into
 * byte rows that feed the preview. Send hands mesDatas to a MessageSender, which reports back
 * through the LedSendCallback methods, and onFinish posts the outcome to the UI thread.
 */
package com.zenvevia.bigball.ui.brand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callback.LedSendCallback;
import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.modle.HomeDataListLED;
import com.zenvevia.bigball.view.SimulationLED;
import com.zenvevia.henessytools2.R;
import app.dispatch.ResultRunnable;
import encoder.LedEncoder;
import sender.MessageSender;
import task.SendTaskRunnable;
import utils.CommonUtil;

import java.util.ArrayList;

public class ShowBrandActivity extends BaseActivity implements View.OnClickListener, LedSendCallback {

    public SimulationLED ledView;
    public LinearLayout ballImage;
    public ImageView brandLogo;
    public String brandName = "Aurelle";
    public int brandType = 0;
    /**
     * Holds exactly one entry, the brand name, refilled in init. It is the list sent when Send is
     * tapped.
     */
    public ArrayList<String> mesDatas = new ArrayList();
    /**
     * Only index 0 is used here, as the lit-dot colour of the preview.
     */
    public String[] colorPalette = {"#e3d163", "#b30000", "#cc0000", "#e50000", "#ff0000", "#ff1a1a", "#ff3333", "#ff4c4c"};


    public MessageSender ledSender;
    public ShowBrandActivity brandActivity;

    /**
     * Static, so every instance shares it, and each init overwrites it with the current display
     * density.
     */
    public static float density;


    @Override
    public final void init() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("BRAND_TYPE", 0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;

        brandActivity = this;

        ImageView backView = findViewById(R.id.iv_back);//返回
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);
        findViewById(R.id.iv_end).setVisibility(View.GONE);
        ledView = findViewById(R.id.simulationLED);
        ballImage = findViewById(R.id.ball_image);
        brandLogo = findViewById(R.id.brand_logo);
        TextView sendBtn = findViewById(R.id.send_btn);//Send按钮
        sendBtn.setOnClickListener(this);

        ledSender = new MessageSender(this);

        // Types 1 to 5 each set brandType, the name string and two backgrounds. Any other value
        // keeps brandName at its initial value and sets no images.
        switch (type) {
            case 1:
                brandType = 1;
                brandName = getResources().getString(R.string.brandshow_text01);
                brandLogo.setBackgroundResource(R.drawable.hennessy);
                ballImage.setBackgroundResource(R.drawable.hennessybg);
                break;
            case 2:
                brandType = 2;
                brandName = getResources().getString(R.string.brandshow_text02);
                brandLogo.setBackgroundResource(R.drawable.hennessyveryspecial);
                ballImage.setBackgroundResource(R.drawable.hennessyveryspecialbg);
                break;
            case 3:
                brandType = 3;
                brandName = getResources().getString(R.string.brandshow_text03);
                brandLogo.setBackgroundResource(R.drawable.hennessynewstart);
                ballImage.setBackgroundResource(R.drawable.hennessynewstartbg);
                break;
            case 4:
                brandType = 4;
                brandName = getResources().getString(R.string.brandshow_text04);
                brandLogo.setBackgroundResource(R.drawable.hennessyvsop);
                ballImage.setBackgroundResource(R.drawable.hennessyvsopbg);
                break;
            case 5:
                brandType = 5;
                brandName = getResources().getString(R.string.brandshow_text05);
                brandLogo.setBackgroundResource(R.drawable.hennessyxo);
                ballImage.setBackgroundResource(R.drawable.hennessyxobg);
                break;
            default:
                break;
        }
        mesDatas.clear();
        mesDatas.add(brandName);

        // A 56 by 12 dot matrix. The width feeds the spot-size maths below, and 12 matches the
        // height given to the encoder.
        ledView.setLedWidth(56);
        ledView.setLedHeight(12);
        ledView.setSpotIntervalW(0.8f);
        ledView.setSpotIntervalH(0.8f);
        ledView.setAmSpeed(100);
        ledView.setSpotColorOn(colorPalette[0], "#00000000");

        //屏幕宽度
        float screenWidth = density * (getResources().getDimension(R.dimen.iv_100));
        //Led实际宽度
        float ledRealWidth = (2 * ledView.getLedWidth() + (ledView.getLedWidth() - 1) * ledView.getSpotIntervalW());
        // Worked example: the real width is 2*56 + 55*0.8 = 156 units, so a screenWidth of 780
        // gives a spot radius of 780/156 - 0.5 = 4.5.
        float ledSpotRadius = screenWidth / ledRealWidth - 0.5f;
        ledView.setSpotSize(ledSpotRadius);
        // Wider screens get less bend, and below 600 no bend is set. Only the 600 band also widens
        // the vertical spot spacing, to 1.2.
        if (screenWidth >= 1200) {
            ledView.setBend(6.0f);
        } else if (screenWidth > 800) {
            ledView.setBend(8.0f);
        } else if (screenWidth >= 600) {
            ledView.setBend(15.0f);
            ledView.setSpotIntervalH(1.2f);
        }

        // screenMax is derived from the brand name and passed as the last argument of setup.
        int screenMax = CommonUtil.measure(brandName);

        LedEncoder ledEncoder = new LedEncoder(brandActivity);
        ledEncoder.wordSpace = 2;
        ledEncoder.setup(12, 1, 12, screenMax);
        byte[][] datas = ledEncoder.encode(1, brandName);
        // encode may return null. In that case the loop is skipped and the null array is still
        // stored in ledData.
        if (datas != null) {
            for (int i = 0; i < datas.length; i++) {
                for (int j = 0; j < datas[i].length; j++) {
                    byte data = datas[i][j];
                    data = (byte) CommonUtil.reverse(data);
                    // Each byte is passed through CommonUtil.reverse and then every bit is flipped,
                    // e.g. 0x0F becomes 0xF0.
                    data = (byte) ~data;
                    datas[i][j] = data;
                }
            }
        }
        HomeDataListLED ledData = new HomeDataListLED();
        ledData.setData(datas);
        ledData.setPattern(1);

        ledView.addLedData(ledData);


    }

    @Override
    public final int getLayoutId() {
        return R.layout.brand_info_layout;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_btn:
                // The SendTaskRunnable is queued on the UI thread before the send begins; the
                // outcome comes back through onFinish.
                runOnUiThread(new SendTaskRunnable(this));
                // mesDatas still holds just the brand name set in init.
                ledSender.sendMessages(this, mesDatas, 0, 12, 2);
                break;
            default:
                break;
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the preview's data when the screen is destroyed. The null check covers a destroy
        // that happens before init assigned ledView.
        if (ledView != null) {
            ledView.clearLedData();
        }
    }

    /**
     * Progress reports are ignored, so only the final result reaches the user.
     */
    @Override
    public final void onProgress(int max, int curr, int totalByte, int time) {

    }

    @Override
    public final void onFinish(boolean success) {
        // runOnUiThread keeps result handling on the UI thread, whichever thread the sender calls
        // back on.
        runOnUiThread(new ResultRunnable(this, success, 0));
    }

}
