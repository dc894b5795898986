package adapter;

import android.content.Intent;
import android.view.View;

import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.bigball.ui.record.AddOrEditRecMsgActivity;
import com.zenvevia.bigball.ui.record.RecordMessagesActivity;

import listener.ScreenEventListener;

public final class MessageEditListener implements View.OnClickListener {

	public final MessageListAdapter adapter;
	public final MessageBean bean;

	public MessageEditListener(MessageListAdapter adapter, MessageBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		MessageListAdapter.MessageCallback handle = adapter.callback;
		if (null != handle) {
			// callback must be a ScreenEventListener whose activity is a RecordMessagesActivity,
			// or these casts throw. A null callback makes the click do nothing.
			RecordMessagesActivity activity = (RecordMessagesActivity) ((ScreenEventListener) handle).activity;
			Intent intent = new Intent(activity, AddOrEditRecMsgActivity.class);
			intent.putExtra("KEY_MESSAGE_BEAN", bean);
			activity.startActivity(intent);
		}
	}
}
