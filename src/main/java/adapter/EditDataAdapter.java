/*
 * Lists EditDataBean messages in a RecyclerView, each row with a text and a checkbox. Every holder
 * is its own checkbox listener, so ticking or clearing a box writes state 1 or 0 for the holder's
 * current bean through TextInfoDao.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.bigball.bean.EditDataBean;
import com.zenvevia.bigball.sql.TextInfoDao;
import com.zenvevia.bigball.ui.customized.CustomActivity;
import com.zenvevia.henessytools2.R;

import java.util.List;

public final class EditDataAdapter extends RecyclerView.Adapter {

	public List<EditDataBean> items;

	public EditDataAdapter(CustomActivity context, List<EditDataBean> items) {
		this.items = items;
		LayoutInflater.from(context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EditDataViewHolder dataViewHolder = ((EditDataViewHolder) holder);
		// The bean is stored on the holder before setChecked runs, so a listener call fired by
		// setChecked during binding writes to this row's bean rather than to the bean the holder
		// showed before.
		dataViewHolder.bean = items.get(position);
		dataViewHolder.rowView.setTag(dataViewHolder.bean);

		dataViewHolder.msgText.setText(items.get(position).getMsg());
		dataViewHolder.checkBox.setOnCheckedChangeListener(dataViewHolder);
		// Only a stored value of 1 counts as checked; any other value leaves the box clear.
		if (dataViewHolder.bean.getChecked() == 1) {
			dataViewHolder.checkBox.setChecked(true);
		} else {
			dataViewHolder.checkBox.setChecked(false);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_layout, parent, false);
		return new EditDataViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items.size() > 0 ? items.size() : 0;
	}

	public final class EditDataViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
		public CheckBox checkBox;
		public EditDataBean bean;
		public View rowView;
		public TextView msgText;

		public EditDataViewHolder(@NonNull View itemView) {
			super(itemView);
			this.rowView = itemView;
			msgText = itemView.findViewById(R.id.tv_msg);
			checkBox = itemView.findViewById(R.id.msg_cb);
		}

		/**
		 * Reads bean at the moment of the change, so it targets the row the holder was last bound
		 * to.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (isChecked) {
				TextInfoDao.getInstance().updateDataState(1, bean);
			} else {
				TextInfoDao.getInstance().updateDataState(0, bean);
			}
		}
	}
}
