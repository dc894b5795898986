/*
 * Gives the message list single selection: a click clears and saves every checked message, then
 * marks the clicked bean checked, saves it and refreshes its row.
 */
package adapter;

import android.view.View;

import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.bigball.sql.RecordMessageDao;

public final class MessageCheckListener implements View.OnClickListener {
	public final MessageBean bean;
	public final int position;
	public final MessageListAdapter adapter;

	public MessageCheckListener(MessageListAdapter adapter, MessageBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		// The clicked bean is cleared here too if it was already checked and is checked again
		// below, so only the clicked message stays checked.
		for (int i = 0; i < adapter.messages.size(); i++) {
			MessageBean data = adapter.messages.get(i);
			if (data.isCheck()) {
				data.setCheck(false);
				RecordMessageDao.getInstance().updateData(data);
				adapter.notifyItemChanged(i);
			}
		}
		bean.setCheck(true);
		RecordMessageDao.getInstance().updateData(bean);
		// The row is looked up now: a row removed above it since the bind has moved it up.
		adapter.notifyItemChanged(adapter.messages.indexOf(bean));
	}
}
