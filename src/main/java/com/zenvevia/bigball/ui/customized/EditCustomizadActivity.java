/*
 * Adds a new custom message or edits the one passed in the "mEditDataBean" extra, storing it
 * through TextInfoDao. init loads the forbidden word array, reads the extra, limits input to 80
 * characters and keeps a live counter under the box. Saving uppercases the text; if it contains
 * any forbidden word, the box is cleared and nothing is saved, and otherwise the passed record is
 * updated or a new one inserted before the page closes.
 */
package com.zenvevia.bigball.ui.customized;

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
import android.widget.TextView;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.bean.EditDataBean;
import com.zenvevia.bigball.sql.TextInfoDao;
import com.zenvevia.bigball.view.SuperEditText;
import com.zenvevia.henessytools2.R;

import java.util.Objects;

//自定义消息消息添加和编辑页面
public class EditCustomizadActivity extends BaseActivity implements View.OnClickListener {
    //输入框提示
    public TextView inputTipView;
    //输入自定义消息的输入框
    public SuperEditText messageEditText;
    //禁用词汇列表
    public String[] forbiddenWords;
    /**
     * Null when no bean came in the extra, which makes saving insert rather than update.
     */
    public EditDataBean editingBean;

    @Override
    public final int getLayoutId() {
        return R.layout.edit_customized_layout;
    }

    @Override
    public final void init() {
        // Words are matched with a case-sensitive contains on the uppercased message, so an entry
        // with any lowercase letter can never match.
        forbiddenWords = getResources().getStringArray(R.array.forbidden);
        //返回按钮，设置可见，设置监听
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        //标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.message_editing);

        // Android 13 and later use the typed overload; older versions use the untyped one and
        // cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            editingBean = (EditDataBean) getIntent().getSerializableExtra("mEditDataBean",EditDataBean.class);
        }else {
            editingBean = (EditDataBean) getIntent().getSerializableExtra("mEditDataBean");
        }
        //保存按钮
        TextView saveButton = findViewById(R.id.ok_btn);
        saveButton.setOnClickListener(this);
        //输入字数提示
        inputTipView = findViewById(R.id.input_tip);
        //最大允许输入的字数，80
        int allLength = 80;
        messageEditText = findViewById(R.id.customizad_edit);
        //多行输入
        messageEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        //从顶部开始输入
        messageEditText.setGravity(Gravity.TOP);
        //允许多行
        messageEditText.setSingleLine(false);
        //自动换行排版，不然就水平滚动，更看不全
        messageEditText.setHorizontallyScrolling(false);
        // The LengthFilter rejects text beyond 80 chars, whether it is typed, pasted or set by
        // setText.
        messageEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(allLength)});
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int calculate= SuperEditText.SMLengthFilter.getSequenceLength(s);
                // Rebuilt on every change from the tip string, the getSequenceLength result and
                // the 80 limit, giving text such as the tip followed by "12/80".
                inputTipView.setText(getResources().getString(R.string.input80_tip) + calculate +"/" + allLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if(editingBean!=null){
            // The prefill comes after the watcher is added, so the counter shows its length.
            messageEditText.setText(editingBean.getMsg());
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
                break;
            //保存
            case R.id.ok_btn:
                //保存输入的自定义消息消息，注意过滤禁止词汇
                //获取消息，全部换成大写
                String inputMessage = Objects.requireNonNull(messageEditText.getText()).toString().toUpperCase();
                //消息不为空
                if(!TextUtils.isEmpty(inputMessage)){
                    //遍历禁止词汇列表
                    for (String forbiddenWord : forbiddenWords) {
                        //如果消息包含词汇列表中的词汇
                        if (inputMessage.contains(forbiddenWord)){
                            //清空输入框，返回 不做保存
                            messageEditText.setText("");
                            // Returning here skips finish, so the page stays open with an empty
                            // box and nothing stored.
                            return;
                        }
                    }
                    // The stored text is the uppercased one in both branches.
                    if(editingBean != null){
                        TextInfoDao.getInstance().updateData(inputMessage, editingBean);
                    }else {
                        //消息没有包含词汇列表中的词汇，往数据库中插入自定义消息
                        TextInfoDao.getInstance().insertTextData(inputMessage);
                    }
                    // The page closes only after a save; CustomActivity reloads its list in
                    // onResume and shows the change.
                    finish();
                    overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
                }
                // Empty text reaches here without saving or closing.
                break;
            default:
        }
    }
}
