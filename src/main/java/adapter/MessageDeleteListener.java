/*
 * Deletes a message from RecordMessageDao, then removes its row from the adapter's list and
 * notifies the removal.
 */
package adapter;

import android.view.View;

import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.bigball.sql.RecordMessageDao;

public final class MessageDeleteListener implements View.OnClickListener {

	public final MessageBean bean;
	public final MessageListAdapter adapter;

	public MessageDeleteListener(MessageListAdapter adapter, MessageBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(final View v) {
		RecordMessageDao.getInstance().deleteBeen(bean);
		if (adapter.messages.isEmpty()) {
			return;
		}
		for (int i = 0; i < adapter.messages.size(); i++) {
			MessageBean msg = adapter.messages.get(i);
			// Rows match by id, not identity, and only the first match is removed; the database
			// delete above runs even when no row matches.
			if (msg.getId() == bean.getId()) {
				adapter.messages.remove(i);
				adapter.notifyItemRemoved(i);
				return;
			}
		}
	}
}
