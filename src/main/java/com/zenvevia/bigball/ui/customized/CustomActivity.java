/*
 * Lists the saved custom messages, lets the user add, edit and swipe-delete them and pick text
 * options, and sends the stored send list. Messages live in TextInfoDao: onResume reloads them
 * into messages and the adapter, the add button and row taps open EditCustomizadActivity, and a
 * swipe delete removes the row from both the database and the list. The effect radio group decides
 * whether the eight colour dots are clickable, and the type group sets typeTextRes. Sending passes
 * the DAO's send list to MessageSender with this activity as callback, and onFinish posts the
 * outcome to the UI thread.
 */
package com.zenvevia.bigball.ui.customized;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.bean.EditDataBean;
import com.zenvevia.bigball.sql.TextInfoDao;
import com.zenvevia.bigball.view.CicleView;
import com.zenvevia.henessytools2.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import sender.MessageSender;
import callback.LedSendCallback;
import state.SendResultRunnable;
import callback.LinkClickCallback;
import task.SendTaskRunnable;
import adapter.EditDataAdapter;
import utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener for buttons and dots, the row tap listener, the send
 * callback and the listener of both radio groups.
 */
public class CustomActivity extends BaseActivity implements View.OnClickListener, SwipeItemClickListener , LedSendCallback, RadioGroup.OnCheckedChangeListener {
    public final static int DEFAULT_COLOR_INDEX = 0;
    /**
     * String resource id of the chosen type; it stays 0 until an option in the type group is
     * checked, and it is passed as is to sendMessages.
     */
    public int typeTextRes = 0;
    /**
     * Checked button id in the effect group, not an index.
     */
    public int effectId = 0;
    //颜色索引，0代表white,1代表yellow_light,2代表yellow_dark,
    //3代表red，4代表colorAccent,5代表blue,6代表Cyan,7代表green
    //默认是0
    public int selectedColorIndex = 0;
    //颜色圆点列表
    public CicleView[] circles = new CicleView[8];
    //白色圆点
    public CicleView whiteCircle;
    //黄色圆点，更浅的黄色
    public CicleView yellowLightCircle;
    //黄色圆点，更深的黄色
    public CicleView yellowDarkCircle;
    //红色圆点
    public CicleView redCircle;
    //colorAccent颜色的圆点
    public CicleView accentCircle;
    //蓝色的圆点
    public CicleView blueCircle;
    //蓝绿色的圆点
    public CicleView cyanCircle;
    //绿色的圆点
    public CicleView greenCircle;
    //发送的消息列表
    public ArrayList<String> sendList = new ArrayList<>();
    //自定义消息列表保存的数据库表的映射data
    public List<EditDataBean> messages = new ArrayList<>();
    //效果单选按钮分组
    public RadioGroup effectRadioGroup;
    //类型单选按钮分组
    public RadioGroup typeRadioGroup;
    //自定义消息列表控件
    public SwipeMenuRecyclerView messageRecyclerView;
    //自定义消息列表适配器
    public EditDataAdapter messageAdapter;
    //创建侧滑删除按钮
    public LinkClickCallback swipeMenuCreator = new LinkClickCallback(this,2);
    //发送消息的帮助类
    public MessageSender sendHelper;
    //消息列表中item 的删除按钮被点击事件的处理者
    public final MenuItemClickHandler menuClickHandler = new MenuItemClickHandler();
    @Override
    public final int getLayoutId() {
        return R.layout.activity_custom;
    }

    /**
     * Removes the highlight from all eight dots; init must have filled every slot of circles
     * first, since a null entry would throw.
     */
    public void clearCircleSelection(){
        for (CicleView circle : circles) {
            circle.setBackground(null);
        }
    }
    @Override
    public final void init() {
        // Created with this activity; the send button needs it.
        sendHelper = new MessageSender(this);
        //返回按钮，设置可见，设置监听
        ImageView back = findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        //标题
        TextView title = findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.customized_message);
        //自定义消息列表控件
        messageRecyclerView = findViewById(R.id.msg_recy);
        //添加按钮
        TextView addButton = findViewById(R.id.add_tv);
        addButton.setOnClickListener(this);
        //发送按钮
        TextView sendButton = findViewById(R.id.send_tv);
        sendButton.setOnClickListener(this);
        //设置布局管理器
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(CustomActivity.this));
        //设置列表item之间的间隔
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(Color.TRANSPARENT, -1, 10);
        //设置分割线样式
        messageRecyclerView.addItemDecoration(itemDecoration);
        //生成列表适配器
        messageAdapter = new EditDataAdapter(this , messages);
        //设置侧滑菜单生成器
        messageRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        //侧滑菜单item的点击监听
        messageRecyclerView.setSwipeMenuItemClickListener(menuClickHandler);
        //列表item的点击监听
        messageRecyclerView.setSwipeItemClickListener(this);
        //给列表绑定适配器
        messageRecyclerView.setAdapter(messageAdapter);
        //白色颜色圆点
        whiteCircle = findViewById(R.id.clicle_white);
        whiteCircle.setOnClickListener(this);
        //保存到之前定义的记录每个圆点的圆点列表对应的索引上
        circles[0] = whiteCircle;
        //更浅黄色颜色圆点
        yellowLightCircle = findViewById(R.id.clicle_yellow_light);
        yellowLightCircle.setOnClickListener(this);
        //保存到之前定义的记录每个圆点的圆点列表对应的索引上
        circles[1] = yellowLightCircle;
        //更深黄色颜色圆点
        yellowDarkCircle = findViewById(R.id.clicle_yellow_dark);
        yellowDarkCircle.setOnClickListener(this);
        //保存到之前定义的记录每个圆点的圆点列表对应的索引上
        circles[2] = yellowDarkCircle;
        //红色颜色圆点
        redCircle = findViewById(R.id.clicle_red);
        redCircle.setOnClickListener(this);
        //保存到之前定义的记录每个圆点的圆点列表对应的索引上
        circles[3] = redCircle;
        //colorAccent颜色圆点
        accentCircle = findViewById(R.id.clicle_colorAccent);
        accentCircle.setOnClickListener(this);
        //保存到之前定义的记录每个圆点的圆点列表对应的索引上
        circles[4] = accentCircle;
        //蓝色颜色圆点
        blueCircle = findViewById(R.id.clicle_blue);
        blueCircle.setOnClickListener(this);
        //保存到之前定义的记录每个圆点的圆点列表对应的索引上
        circles[5] = blueCircle;
        //蓝绿色颜色圆点
        cyanCircle = findViewById(R.id.clicle_Cyan);
        cyanCircle.setOnClickListener(this);
        //保存到之前定义的记录每个圆点的圆点列表对应的索引上
        circles[6] = cyanCircle;

        // Green dot; circles index 7 matches selectedColorIndex 7.
        greenCircle = findViewById(R.id.clicle_green);
        greenCircle.setOnClickListener(this);
        //保存到之前定义的记录每个圆点的圆点列表对应的索引上
        circles[7] = greenCircle;
        // radioGroup2 holds the effect options and radioGroup3 the type options, and
        // onCheckedChanged tells them apart by these ids.
        effectRadioGroup = findViewById(R.id.radioGroup2);
        typeRadioGroup = findViewById(R.id.radioGroup3);
        //效果和类型单选按钮变化监听
        effectRadioGroup.setOnCheckedChangeListener(this);
        typeRadioGroup.setOnCheckedChangeListener(this);
        //默认禁止点击颜色圆点
        for (CicleView circle : circles) {
            // Dots start unclickable, so none can be picked until the second effect option is
            // checked.
            circle.setClickable(false);
        }
        //再清空圆点的选中背景
        clearCircleSelection();
    }



    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.iv_back:
                finish();
                break;
            //添加
            case R.id.add_tv:
                //自定义消息列表最多8条，小于8，就进行添加
                if(messages.size() < 8) {
                    // The limit of 8 is checked against the in-memory list, which onResume
                    // refreshes from the database, so it counts messages saved in the editor.
                    openActivity(EditCustomizadActivity.class, false);
                }
                //列表已满，提示
                else {
                    CommonUtil.showToast(R.string.msgfull);
                }
                break;
            // The send list comes from the DAO, not from the messages shown; if it is empty, a
            // toast appears and nothing is sent.
            case R.id.send_tv:
                //从数据库中读取发送明细列表
                sendList = TextInfoDao.getInstance().getSendList();
                //如果发送列表为空
                if (sendList.size() < 1) {
                    //提示
                    CommonUtil.showToast(R.string.select_date_text);
                } else {
                    // Posted to the UI thread before sending starts. The outcome arrives later
                    // through onFinish.
                    runOnUiThread(new SendTaskRunnable(this));
                    int mcolor = 12;
                    int type = 2;
                    // This activity is the LedSendCallback: onProgress gets progress, which is
                    // ignored, and onFinish gets the result.
                    sendHelper.sendMessages(this, sendList, typeTextRes, mcolor, type);
                }
                break;
            //颜色圆点被选中
            case R.id.clicle_white:
                // Each dot case stores its index, clears all highlights and then highlights the
                // tapped dot, so only one dot is highlighted at a time; tapping red, for example,
                // sets index 3.
                selectedColorIndex = 0;
                clearCircleSelection();
                whiteCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
                break;
            case R.id.clicle_yellow_light:
                selectedColorIndex = 1;
                clearCircleSelection();
                yellowLightCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
                break;
            case R.id.clicle_yellow_dark:
                selectedColorIndex = 2;
                clearCircleSelection();
                yellowDarkCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
                break;
            case R.id.clicle_red:
                selectedColorIndex = 3;
                clearCircleSelection();
                redCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
                break;
            case R.id.clicle_colorAccent:
                selectedColorIndex = 4;
                clearCircleSelection();
                accentCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
                break;
            case R.id.clicle_blue:
                selectedColorIndex = 5;
                clearCircleSelection();
                blueCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
                break;
            case R.id.clicle_Cyan:
                selectedColorIndex = 6;
                clearCircleSelection();
                cyanCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
                break;
            case R.id.clicle_green:
                selectedColorIndex = 7;
                clearCircleSelection();
                greenCircle.setBackground(getDrawable(R.drawable.edittext_shape_corner));
                break;
            default:
        }
    }

    //自定义消息列表item点击事件
    @Override
    public void onItemClick(View view, int position) {
        //跳转到消息编辑页面
        Intent intent = new Intent(this,EditCustomizadActivity.class);
        //把选中的消息传送到下一个activity
        //由于EditDataBean实现了Serializable接口，
        //所以可以通过putExtra键值对传到下一个地方去
        intent.putExtra("mEditDataBean",messages.get(position));
        // The editor receives the tapped bean and updates that record instead of inserting a new
        // one.
        startActivity(intent);
    }

    //menuClickHandler，菜单条目的点击监听，菜单条目是删除按钮
    final class MenuItemClickHandler implements SwipeMenuItemClickListener {
        //direction代表在左侧还是在右侧，这里-1代表右侧
        //adapterPosition代表被点击的消息在消息列表中的索引
        @Override
        public void onItemClick(SwipeMenuBridge swipeMenuBridge) {
            //关闭菜单
            swipeMenuBridge.closeMenu();
            int direction = swipeMenuBridge.getDirection();
            // The database delete and the list removal both use this position, and the id must be
            // read from the list entry before that entry is removed.
            int adapterPosition = swipeMenuBridge.getAdapterPosition();
            //只有是右侧，才可以执行删除动作
            if(direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                //按id在数据库中删除
                TextInfoDao.getInstance().deleteBeen(messages.get(adapterPosition).getId());

                //然后从本地消息列表中删除，通知适配器更新列表显示。
                messages.remove(adapterPosition);
                // Only the removed row is animated out, and the rows after it move up one
                // position, matching the list after remove.
                messageAdapter.notifyItemRemoved(adapterPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List<EditDataBean> dbMessages  = TextInfoDao.getInstance().getTextList();
        // Reloaded on every resume, so messages added or edited in the editor appear on return.
        // The list reference is replaced, so the adapter's items must be pointed at the new
        // list.
        messages = dbMessages;
        messageAdapter.items = messages;
        // A full refresh is used because the whole list may differ from what was shown.
        messageAdapter.notifyDataSetChanged();
    }



    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()){
            case R.id.radioGroup2:
                effectId = checkedId;
                // flag starts true, so an id that matches neither option leaves the dots
                // clickable.
                boolean flag = true;
                switch (effectId){
                    case R.id.checkbox01_effect_tv:
                        flag = false;
                        break;
                    case  R.id.checkbox02_effect_tv:
                        flag = true;
                        break;
                }
                for (CicleView circle : circles) {
                    //设置颜色圆点是否可点击
                    circle.setClickable(flag);
                }
                // Disabling also clears every highlight, but selectedColorIndex keeps its last
                // value.
                if(!flag){
                    clearCircleSelection();
                }
                break;
            case R.id.radioGroup3:
                // The first type option selects special_type12 and the second special_type11; any
                // other id leaves typeTextRes unchanged.
                switch (checkedId){
                    case R.id.checkbox01_type_tv:
                        typeTextRes = R.string.special_type12;
                        break;
                    case R.id.checkbox02_type_tv:
                        typeTextRes = R.string.special_type11;
                        break;
                }
                break;
        }
    }

    /**
     * Progress is not shown on this screen.
     */
    @Override
    public void onProgress(int totalNum, int currentNum, int type , int twoType) {

    }

    @Override
    public void onFinish(boolean result) {
        // runOnUiThread moves the result handling to the UI thread whichever thread calls
        // onFinish, and runs it at once if that is already the UI thread.
        runOnUiThread(new SendResultRunnable(this , result, 0));
    }
}
