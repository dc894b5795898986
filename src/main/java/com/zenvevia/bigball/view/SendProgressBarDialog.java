/*
 * Shows a modal send-progress dialog whose timers all run on one main-looper handler, and ties it
 * to a FragmentActivity's lifecycle. Callers either use showDialog with a timeout and push
 * progress through updateProgress and progressComplete, or use showDialogTime, where the bar
 * advances itself every 500 ms until it completes. Every show and dismiss clears all pending
 * runnables, so an old timeout, tick or completion cannot fire into a new session.
 */
package com.zenvevia.bigball.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenvevia.henessytools2.R;

import utils.CommonUtil;

public class SendProgressBarDialog implements LifecycleEventObserver {
    private final Context context;
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int updateProgressTime = 500;
    private Dialog mDialog;
    private View contentView;
    private TextView tvMsg;
    private TextView tvProgress;
    private TextView tvProgressEnd;
    private ProgressBar progressBar;
    private int maxPack = 1;
    private int indexPack = 0;
    /**
     * Percent added per simulated tick; showDialogTime sets it to at least 1.
     */
    private int indexPro = 1;
    private SendProgressBarCallback sendProgressBarCallback;

    public SendProgressBarDialog(FragmentActivity context) {
        this.context = context;
        context.getLifecycle().addObserver(this);
    }


    /**
     * Posted by showDialog; it closes the dialog, which also clears the handler, then reports the
     * timeout.
     */
    private final Runnable outTimeRunnable = new Runnable() {
        @Override
        public void run() {
            CommonUtil.logWarn("SendProgressBarDialog ===> outTimeRunnable");
            dismissDialog();
            if (sendProgressBarCallback != null) {
                sendProgressBarCallback.onSendDialogTimeOut();
            }
        }
    };
    private final Runnable sendCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            if (sendProgressBarCallback != null) {
                sendProgressBarCallback.onSendDialogComplete();
            }
        }
    };

    /**
     * Null removes every callback and message on the handler, not just one runnable; code only
     * labels the log line.
     */
    private void removeAllCallbacksAndMessages(int code) {
        CommonUtil.logWarn("removeAllCallbacksAndMessages ====>  code:" + code);
        handler.removeCallbacksAndMessages(null);
    }

    private void showSendProcessDialog(int resId) {

        // Inflated once and reused by later shows, keeping its last message and progress.
        if (contentView == null) {
            contentView = View.inflate(context, R.layout.send_seekbar_dialog, null);
            tvMsg = contentView.findViewById(R.id.tv_msg);
            tvProgress = contentView.findViewById(R.id.tv_progress);
            tvProgressEnd = contentView.findViewById(R.id.tv_progress_end);
            progressBar = contentView.findViewById(R.id.progressBar);
        }
        if (resId != 0) {
            tvMsg.setText(resId);
        }
        // Built once; if it is already showing, it is closed and shown again with the same content
        // view.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(context, R.style.Dialog_bocop).create();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
        } else if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
        mDialog.setContentView(contentView);
    }

    public void dismissDialog() {
        removeAllCallbacksAndMessages(2);
        // Zeroes the bar and percent text but keeps the pack counts, so the next showDialogTime
        // ticks up from 0.
        updateProgress(0, indexPack, maxPack);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Drops pending runnables on destroy, so no timeout or completion callback fires after the
        // owner is gone, and closes a dialog still showing so its window goes with the owner.
        if (event.getTargetState() == Lifecycle.State.DESTROYED) {
            removeAllCallbacksAndMessages(3);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Jumps to 100% and maxPack/maxPack, then closes and reports 500 ms later; a timeout firing in
     * that gap clears the completion instead.
     */
    public void progressComplete() {
        updateProgress(100, maxPack, maxPack);
        handler.postDelayed(sendCompleteRunnable, 500);
    }

    public void showDialog(long timeOutTime) {
        maxPack = 1;
        indexPack = 0;
        removeAllCallbacksAndMessages(0);
        handler.postDelayed(outTimeRunnable, timeOutTime);
        showSendProcessDialog(0);
    }


    public void showDialogTime(int time) {
        if (time < updateProgressTime) {
            return;
        }
        maxPack = 1;
        indexPack = 0;
        removeAllCallbacksAndMessages(1);
        // Rounded down: time 2000 gives 25, so ticks reach 25, 50, 75, then 100, which completes;
        // time 100000 gives 0, raised to 1.
        indexPro = (int) Math.floor(((float) updateProgressTime / (time * 1.0f) * 100));
        if (indexPro < 1) {
            indexPro = 1;
        }
        showSendProcessDialog(0);
        postProgress();
    }

    /**
     * Ignores a negative index or one above maxPack, such as (40, 6, 5); otherwise stores the
     * counts, moves the bar only for 0 to 100, and always writes text such as 40% and 2/5.
     */
    @SuppressLint("SetTextI18n")
    public void updateProgress(int pro, int indexPack, int maxPack) {
        if (indexPack < 0 || maxPack < indexPack) {
            return;
        }
        this.maxPack = maxPack;
        this.indexPack = indexPack;
        if (progressBar != null && pro >= 0 && pro <= 100) {
            progressBar.setProgress(pro);
        }
        if (tvProgress != null) {
            tvProgress.setText(pro + "%");
        }
        if (tvProgressEnd != null) {
            tvProgressEnd.setText(indexPack + "/" + maxPack);
        }
    }

    private final Runnable showTimeProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar != null) {
                // Starts from the bar's current value, so progress set in between is kept; at 99
                // or more it calls progressComplete instead of scheduling another tick.
                int pro = progressBar.getProgress();
                pro = pro + indexPro;
                if (pro >= 99) {
                    progressComplete();
                } else {
                    updateProgress(pro, indexPack, maxPack);
                    postProgress();
                }
            }
        }
    };

    private void postProgress() {
        handler.postDelayed(showTimeProgressRunnable, updateProgressTime);
    }

    public void setSendProgressBarCallback(SendProgressBarCallback sendProgressBarCallback) {
        this.sendProgressBarCallback = sendProgressBarCallback;
    }

    public interface SendProgressBarCallback {
        void onSendDialogTimeOut();

        void onSendDialogComplete();
    }
}
