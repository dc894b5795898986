/*
 * Shows a PDF bundled in the app's assets, named by the "pdfPath" extra, in a vertically scrolling
 * PDFView fitted to the screen width. It plays a closing animation when the user goes back.
 */
package com.zenvevia.bigball.ui.check;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;

import listener.BackClickListener;

import java.io.IOException;
import java.io.InputStream;

public class PdfViewActivity extends BaseActivity {

    public PDFView pdfView;
    public String pdfPath = "";

    public static final int defaultPage = 0;

    @Override
    public final void init() {
        setStatusBar(.8f, R.color.white, true);
        Intent intent = getIntent();
        // A null or empty path skips loading and leaves the viewer blank.
        pdfPath = intent.getStringExtra("pdfPath");

        ImageView backView = findViewById(R.id.iv_back);//返回
        backView.setOnClickListener(new BackClickListener(2, this));
        ProgressBar progressBar = findViewById(R.id.ProgressBar1);

        pdfView = findViewById(R.id.pdfview);
        //直接查看pdf文档
        if (!TextUtils.isEmpty(pdfPath)) {
            try {

                // The path is relative to the assets folder. An IOException, such as a missing
                // file, is rethrown unchecked from init.
                InputStream input = getAssets().open(pdfPath);
                if (input != null) {
                    // Pages start at defaultPage 0, stack vertically with no gap and scale to the
                    // view's width. Swiping and double-tap zoom are enabled.
                    pdfView.fromStream(input)
                            .enableSwipe(true)
                            .enableDoubletap(true)
                            .defaultPage(defaultPage)
                            .swipeHorizontal(false)
                            .enableAnnotationRendering(true)
                            .spacing(0)
                            .pageFitPolicy(FitPolicy.WIDTH)
                            .load();

                }
            }  catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Must follow super.onBackPressed, which finishes the activity, so the exit uses these
        // animations.
        overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pdfview;
    }

}
