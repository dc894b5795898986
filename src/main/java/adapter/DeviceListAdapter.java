package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.henessytools2.R;

import java.util.ArrayList;
import java.util.List;

import model.DeviceInfo;

/**
 * Shows each device's name. The status text shows only on the row whose address matches
 * selectedDevice.
 */
public final class DeviceListAdapter extends RecyclerView.Adapter {

	public Context context;

	public List<DeviceInfo> devices;

	public DeviceInfo selectedDevice;

	public DeviceListAdapter(Context context, ArrayList<DeviceInfo> devices) {
		this.devices = devices;
		this.context = context;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
		DeviceInfo device = devices.get(position);
		deviceViewHolder.nameText.setText(device.name);
		// Rows are matched by address, not identity, so selectedDevice can be a separate object
		// from the list entry. A state other than 0, 1 or 2 leaves the status text unchanged.
		// Every other row is cleared, so a recycled row drops the status it showed before.
		if (selectedDevice != null && selectedDevice.address.equals(device.address)) {
			switch (selectedDevice.state) {
				case 0:
					deviceViewHolder.statusText.setText(R.string.str_disconnect_show);
					break;
				case 1:
					deviceViewHolder.statusText.setText(R.string.str_connected_show);
					break;
				case 2:
					deviceViewHolder.statusText.setText(R.string.str_connecting_show);
					break;
			}
		} else {
			deviceViewHolder.statusText.setText("");
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with the stored context and not attached, since the RecyclerView adds the row
		// itself.
		View view = LayoutInflater.from(context).inflate(R.layout.item_device_layout, parent, false);
		return new DeviceViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return devices.size() > 0 ? devices.size() : 0;
	}

	public final class DeviceViewHolder extends RecyclerView.ViewHolder {

		public TextView nameText;
		public TextView statusText;

		public DeviceViewHolder(@NonNull View itemView) {
			super(itemView);
			nameText = itemView.findViewById(R.id.tv_device_name);
			statusText = itemView.findViewById(R.id.tv_device_status);
		}
	}
}
