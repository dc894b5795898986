/*
 * Backs an AdapterView with a list of country strings, each row showing the text before the
 * entry's first comma. Rows are inflated once and then reused, with a CountryViewHolder kept in
 * the row's tag so the text view is not looked up again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevia.henessytools2.R;

import java.util.ArrayList;
import java.util.List;

public final class CountryAdapter extends BaseAdapter {

	public final List<String> countries;
	public final LayoutInflater inflater;

	public CountryAdapter(Context context, ArrayList<String> list) {
		this.countries = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View viewItem = view;
		CountryViewHolder holder = null;
		// A null view means there is no row to recycle, so a row is inflated and its holder stored
		// as the tag; otherwise the holder comes back from the tag.
		if (view == null) {
			viewItem = this.inflater.inflate(R.layout.selectcountry_listitem, null);
			holder = new CountryViewHolder();
			ImageView checkbox = viewItem.findViewById(R.id.iv_hook);
			holder.countryText = viewItem.findViewById(R.id.tv_country);
			viewItem.setTag(holder);
		} else {
			holder = (CountryViewHolder) viewItem.getTag();
		}

		String item = this.countries.get(position);
		// Each entry needs a comma: "France,FR" shows "France", while an entry without one makes
		// indexOf return -1 and substring throw.
		holder.countryText.setText(item.substring(0, item.indexOf(",")));
		return viewItem;
	}

	@Override
	public int getCount() {
		return this.countries.size();
	}

	@Override
	public Object getItem(int position) {
		return this.countries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class CountryViewHolder {
		public TextView countryText;
	}
}
