/*
 * Lists the stored record messages and sends the checked ones with a chosen speed, while showing a
 * progress dialog. init builds the views, the sender and the dialog, and onResume fills the
 * adapter from RecordMessageDao. A click on ok_btn opens the dialog and calls the sender. The
 * sender reports back through onProgress and onFinish, and the dialog reports its end through
 * onSendDialogTimeOut or onSendDialogComplete.
 */
package com.zenvevia.bigball.ui.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.sql.RecordMessageDao;
import com.zenvevia.bigball.view.SendProgressBarDialog;
import com.zenvevia.henessytools2.R;

import adapter.MessageListAdapter;
import callback.LedSendCallback;
import app.dispatch.ResultRunnable;
import listener.ScreenEventListener;
import prefs.PrefsUtils;
import progress.SendProgressRunnable;
import sender.MessageSender;
import utils.CommonUtil;

public class RecordMessagesActivity extends BaseActivity implements View.OnClickListener, LedSendCallback,
        SendProgressBarDialog.SendProgressBarCallback {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Built in init with this activity, and sendMessages also gets this activity, which is how
     * progress and results come back as LedSendCallback calls.
     */
    public MessageSender presenter;
    public MessageListAdapter adapter;
    public RecyclerView recyclerView;
    public SeekBar speedSeekBar;
    public SendProgressBarDialog sendDialog;
    @Override
    public final int getLayoutId() {
        return R.layout.activity_record_messages;
    }

    @Override
    public final void init() {
        presenter = new MessageSender(this);
        // Registering this activity as the dialog callback routes its timeout and completion to
        // the two toast methods at the end of the class.
        sendDialog = new SendProgressBarDialog(this);
        sendDialog.setSendProgressBarCallback(this);
        ImageView backIv = findViewById(R.id.iv_back);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);

        ImageView endIv = findViewById(R.id.iv_end);
        endIv.setVisibility(View.VISIBLE);
        endIv.setOnClickListener(this);
        endIv.setImageResource(R.drawable.add);
        TextView titleTv = findViewById(R.id.tv_title);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.re_messages);
        recyclerView = findViewById(R.id.recyclerView);
        speedSeekBar = findViewById(R.id.seekbar_speed);

        // The stored speed is 1-based but the seek bar is 0-based, so one is subtracted and
        // negatives are clamped. A stored 3 shows as progress 2, and a missing value (default 0)
        // gives -1, which becomes 0.
        SharedPreferences sp = getSharedPreferences("SharedPreferencesHelperData", MODE_PRIVATE);
        int speed = sp.getInt("KEY_SP_SPEED", 0)-1;
        speed = speed<0?0:speed;
        speedSeekBar.setProgress(speed);
        adapter = new MessageListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.callback = new ScreenEventListener(7, this);

        findViewById(R.id.ok_btn).setOnClickListener(this);

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_end:
                Intent intent = new Intent(RecordMessagesActivity.this, AddOrEditRecMsgActivity.class);
                // The cast picks the String overload of putExtra, so the key is present but holds
                // a null String.
                intent.putExtra("KEY_MESSAGE_BEAN",(String) null);
                startActivity(intent);
                break;
            case R.id.ok_btn:
                // With nothing checked only a toast is shown, so neither the dialog nor the sender
                // starts.
                if (adapter.getCheckedMessages().size() < 1) {
                    CommonUtil.showToast(R.string.select_date_text);
                } else {
                    // The dialog length grows with the selection at 5000 per message, so 3 checked
                    // messages pass 15000.
                    sendDialog.showDialog(adapter.getCheckedMessages().size() * 5000L);
                    // Adding one turns the 0-based progress back into the 1-based speed, which is
                    // both saved and sent. Progress 2 stores and sends 3, matching what init reads
                    // back.
                    int speed = speedSeekBar.getProgress() + 1;
                    PrefsUtils.putInt(speed, this, "KEY_SP_SPEED");
                    presenter.sendMessages(
                            this,
                            adapter.getCheckedMessages(),
                            R.string.special_type12,
                            9, speed);
                }
                break;
        }
    }

    /**
     * 从数据库重新加载消息列表
     */
    @Override
    public final void onResume() {
        super.onResume();
        // The list is read again on every resume, so messages added in the editor started from
        // iv_end show up on return. The adapter must already exist when this runs.
        adapter.messages = RecordMessageDao.getInstance().getMessageList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onProgress(int index, int count, int successCount, int failedCount) {
        // runOnUiThread runs the runnable on the UI thread, so these sender callbacks may be
        // invoked from any thread.
        runOnUiThread(new SendProgressRunnable(this, index, count, successCount, failedCount));
    }

    @Override
    public final void onFinish(boolean sending) {
        runOnUiThread(new ResultRunnable(this, sending, 2));
    }
    @Override
    public final void onSendDialogTimeOut() {
        CommonUtil.showToast(R.string.failed_chao);
    }

    @Override
    public final void onSendDialogComplete() {
        CommonUtil.showToast(R.string.upload_successful);
    }
}
