/*
 * Shows a modal loading dialog with a looping twelve-frame animation and a message, and can close
 * it on a timer. showDialog cancels any earlier timer, builds and shows a fresh dialog, then posts
 * a runnable that calls dismissDialog after closeTime milliseconds.
 */
package com.zenvevia.bigball.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.henessytools2.R;

public class RoundProcessDialog {
    private ImageView iv_route;
    private TextView tv_msg;
    private Handler handler;
    private Runnable runnable;
    private Context context;
    private Dialog mDialog;
    private AnimationDrawable mAnimation;
    /**
     * Starts true, but showRoundProcessDialog sets it false before attaching the click listener
     * and nothing sets it back, so tapping the content never closes the dialog.
     */
    private boolean cancelable = true;


    /**
     * The no-argument Handler binds to the calling thread's looper, so build this on a thread that
     * has one, such as the UI thread.
     */
    public RoundProcessDialog(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * Closes a showing dialog and cancels the pending auto-close, so an early call stops the timer
     * from firing later.
     */
    public void dismissDialog() {
        if (handler == null) return;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public boolean isShowing() {
        if (mDialog == null)
            return false;
        return mDialog.isShowing();
    }

    public void showDialog(int closeTime, int resId) {
        if (handler == null) return;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        showRoundProcessDialog(resId);
        // The runnable is created only after showRoundProcessDialog returns, because that method's
        // own dismissDialog call would otherwise remove it.
        runnable = new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        };
        handler.postDelayed(runnable, closeTime);
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    public void showRoundProcessDialog(int resId) {
        View view = View.inflate(context, R.layout.loading_process_dialog, null);
        iv_route = view.findViewById(R.id.iv_route);
        tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(resId);

        mAnimation = new AnimationDrawable();
        // Twelve frames of 60 ms each make one loop last 720 ms.
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_01), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_02), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_03), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_04), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_05), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_06), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_07), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_08), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_09), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_10), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_11), 60);
        mAnimation.addFrame(context.getResources().getDrawable(R.drawable.load_12), 60);
        // false:只播放一次  true：循环播放
        mAnimation.setOneShot(false);
        iv_route.setBackground(mAnimation);
        // 开始播放帧动画
        if (!mAnimation.isRunning())
            mAnimation.start();


        // A dialog still showing from an earlier call is closed before its reference is replaced.
        dismissDialog();
        // Back press and outside touches are both disabled, so only dismissDialog or its timer
        // closes the dialog.
        mDialog = new AlertDialog.Builder(context, R.style.Dialog_bocop).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        cancelable = false;
        mDialog.show();
        // Set after show, because AlertDialog installs its own layout when first shown, which
        // would replace a view set earlier.
        mDialog.setContentView(view);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelable) mDialog.dismiss();
            }
        });
    }


}
