/*
 * Edits one stored message and can also send it. The MessageBean comes from the "KEY_MESSAGE_BEAN"
 * intent extra, or is new when none is passed. Text entry is limited to 80 characters and passes
 * through PwdFilter, and a watcher keeps the counter label current. The check icon saves the
 * upper-cased text: it updates the row when the bean has a positive id and inserts it otherwise,
 * then closes the screen. The OK button sends the same upper-cased text once, with a speed taken
 * from the seek bar, while the progress dialog is shown. Sender callbacks are posted to the UI
 * thread, and the dialog's completion and time-out each show a toast.
 */
package com.zenvevia.bigball.ui.record;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.bigball.sql.RecordMessageDao;
import com.zenvevia.bigball.view.PwdFilter;
import com.zenvevia.bigball.view.SendProgressBarDialog;
import com.zenvevia.bigball.view.SuperEditText;
import com.zenvevia.henessytools2.R;

import sender.MessageSender;
import state.SendResultRunnable;
import progress.SendProgressRunnable;
import callback.LedSendCallback;
import utils.CommonUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class AddOrEditRecMsgActivity extends BaseActivity implements View.OnClickListener, LedSendCallback, SendProgressBarDialog.SendProgressBarCallback {
    public static final int DEFAULT_VALUE = 0;
    public MessageSender sender;
    public SuperEditText messageEdit;
    public TextView counterView;
    public SeekBar speedSeekBar;
    public SendProgressBarDialog sendDialog;
    public MessageBean messageBean;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_record_add_message;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void init() {
        // 条件判断兼容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 (Tiramisu) the typed overload is used; older versions use the deprecated
            // untyped call plus a cast, which the annotation covers.
            messageBean = getIntent().getSerializableExtra("KEY_MESSAGE_BEAN", MessageBean.class);
        } else {
            messageBean = (MessageBean) getIntent().getSerializableExtra("KEY_MESSAGE_BEAN");
        }
        // Without an extra, a fresh bean is used, and its id later decides between insert and
        // update.
        if (messageBean == null) {
            messageBean = new MessageBean();
        }

        sender = new MessageSender(this);
        sendDialog = new SendProgressBarDialog(this);
        sendDialog.setSendProgressBarCallback(this);

        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.re_messages);

        ImageView ivEnd = findViewById(R.id.iv_end);
        ivEnd.setVisibility(View.VISIBLE);
        ivEnd.setOnClickListener(this);
        ivEnd.setImageResource(R.drawable.gou_white);

        TextView okBtn = findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);

        counterView = findViewById(R.id.input_tip);

        speedSeekBar = findViewById(R.id.seekbar_speed);

        messageEdit = findViewById(R.id.customizad_edit);
        messageEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEdit.setGravity(Gravity.TOP);
        messageEdit.setSingleLine(false);
        messageEdit.setHorizontallyScrolling(false);

        // Filters run in array order: the 80-character cut happens first, then PwdFilter sees the
        // result.
        messageEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80), new PwdFilter()});
        messageEdit.addTextChangedListener(lengthWatcher);
        // The text is set after the filters and the watcher are attached, so loaded text is cut
        // to 80 and the counter shows its length.
        messageEdit.setText(messageBean.getMessage());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
            overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
        } else if (id == R.id.iv_end) {
            // 获取当前文本输入框中的文本并转换为大写
            Editable editable = messageEdit.getText();
            Objects.requireNonNull(editable);
            // Locale.ENGLISH makes the upper-casing independent of the device locale; under a
            // Turkish locale, for example, "i" would not become a plain "I".
            String currentSign = editable.toString().toUpperCase(Locale.ENGLISH);
            // Empty text neither saves nor closes; the screen simply stays open.
            if (!TextUtils.isEmpty(currentSign)) {
                //保存数据库
                messageBean.setMessage(currentSign);

                CommonUtil.logWarn("ID:" + messageBean.getId() + "  MSG:" + messageBean.getMessage());
                // A positive id means the bean already has a database row, so it is updated rather
                // than inserted again.
                if (messageBean.getId() > DEFAULT_VALUE) {
                    RecordMessageDao.getInstance().updateData(messageBean);
                } else {
                    RecordMessageDao.getInstance().insertData(messageBean);
                }
                finish();
                overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
            }
        } else if (id == R.id.ok_btn) {
            // 获取当前文本输入框中的文本并转换为大写
            Editable editable = messageEdit.getText();
            Objects.requireNonNull(editable);
            String currentSign = editable.toString().toUpperCase(Locale.ENGLISH);
            if (TextUtils.isEmpty(currentSign)) {
                CommonUtil.showToast(R.string.select_date_text);
                return;
            }
            // The dialog is shown before the send starts so that progress and finish callbacks
            // have a dialog to report to.
            sendDialog.showDialog(5000L);
            int progress = speedSeekBar.getProgress();
            ArrayList<String> list = new ArrayList<>();
            list.add(currentSign);
            // The seek bar starts at 0, so the value sent is shifted up by one: progress 0 sends 1
            // and progress 4 sends 5. The list always holds exactly one entry.
            sender.sendMessages(this, list, R.string.special_type12, 9, progress + 1);
        }
    }

    public final TextWatcher lengthWatcher = new TextWatcher() {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The count comes from SMLengthFilter.getSequenceLength, not s.length(), and is shown
            // as, for example, "<tip>12/80".
            int counter = SuperEditText.SMLengthFilter.getSequenceLength(s);
            String text = getResources().getString(R.string.input80_tip) + counter + "/80";
            counterView.setText(text);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public final void onProgress(int baseId, int totalSize, int progress, int progressIndex) {
        // Forwards each progress report unchanged to the UI thread.
        runOnUiThread(new SendProgressRunnable(this, baseId, totalSize, progress, progressIndex));
    }

    @Override
    public final void onFinish(boolean isConnect) {
        runOnUiThread(new SendResultRunnable(this, isConnect, 1));
    }

    @Override
    public final void onSendDialogComplete() {
        CommonUtil.showToast(R.string.upload_successful);
    }

    @Override
    public final void onSendDialogTimeOut() {
        CommonUtil.showToast(R.string.failed_chao);
    }
}
