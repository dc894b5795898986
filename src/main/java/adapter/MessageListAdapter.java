/*
 * Shows MessageBean rows with a check image, the text and edit and delete icons, wiring each row
 * to MessageCheckListener, MessageDeleteListener and MessageEditListener. The messages list is set
 * from outside and shared with those listeners, which change it and notify this adapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.henessytools2.R;

import java.util.ArrayList;
import java.util.List;

public final class MessageListAdapter extends RecyclerView.Adapter {

	public final Context context;
	public MessageCallback callback;
	/**
	 * Has no value until assigned, so it must be set before the list is laid out, or getItemCount
	 * and getCheckedMessages fail on null.
	 */
	public List<MessageBean> messages;

	public MessageListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Declares no methods. MessageEditListener casts it to ScreenEventListener to reach an
	 * activity.
	 */
	public interface MessageCallback {

	}

	/**
	 * Returns the texts of the checked messages in list order, or an empty list when none is
	 * checked.
	 */
	public final ArrayList getCheckedMessages() {
		ArrayList<String> msgs = new ArrayList<>();

		for (MessageBean data : messages) {
			if (data.isCheck()) {
				msgs.add(data.getMessage());
			}
		}
		return msgs;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_record_message_item, parent, false);
		return new MessageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MessageViewHolder viewHolder = (MessageViewHolder) holder;
		MessageBean bean = messages.get(position);
		// Fixed messages hide both icons with INVISIBLE, which keeps their layout space.
		if (bean.isFix()) {
			viewHolder.editIcon.setVisibility(View.INVISIBLE);
			viewHolder.deleteIcon.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.editIcon.setVisibility(View.VISIBLE);
			viewHolder.deleteIcon.setVisibility(View.VISIBLE);
		}
		// Both branches set a drawable, so a recycled row never keeps the previous row's check
		// image.
		if (bean.isCheck()) {
			viewHolder.checkIcon.setBackgroundResource(R.drawable.check_box_b);
		} else {
			viewHolder.checkIcon.setBackgroundResource(R.drawable.check_box);
		}
		viewHolder.messageText.setText(bean.getMessage());
		// New listeners are built on each bind so they hold the bean now shown in this row.
		viewHolder.itemView.setOnClickListener(new MessageCheckListener(this, bean, position));
		viewHolder.deleteIcon.setOnClickListener(new MessageDeleteListener(this, bean));
		viewHolder.editIcon.setOnClickListener(new MessageEditListener(this, bean));
	}

	@Override
	public int getItemCount() {
		return messages.size();
	}

	public static final class MessageViewHolder extends RecyclerView.ViewHolder {
		public final ImageView checkIcon;
		public final TextView messageText;
		public final ImageView editIcon;
		public final ImageView deleteIcon;

		public MessageViewHolder(@NonNull View itemView) {
			super(itemView);
			checkIcon = itemView.findViewById(R.id.msg_cb);
			messageText = itemView.findViewById(R.id.tv_msg);
			editIcon = itemView.findViewById(R.id.iv_edit);
			deleteIcon = itemView.findViewById(R.id.iv_delete);
		}

	}
}
