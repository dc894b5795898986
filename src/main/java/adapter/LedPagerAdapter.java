/*
 * Feeds an endless pager of three fixed pages, each pairing an animated gif with a model name, and
 * gives every page a simulated LED strip that scrolls the messages checked in RecordMessageDao.
 * The count is Integer.MAX_VALUE, and every position is folded with position % pages.size(). Bound
 * holders are tracked in pageViewHolderList so updateGif can re-apply a page's gif to the holder
 * standing at a given layout position.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevia.bigball.bean.MessageBean;
import com.zenvevia.bigball.bean.RecordLightViewPager2Data;
import com.zenvevia.bigball.modle.HomeDataListLED;
import com.zenvevia.bigball.sql.RecordMessageDao;
import com.zenvevia.bigball.view.SimulationLED;
import com.zenvevia.henessytools2.R;

import java.util.ArrayList;
import java.util.List;

import encoder.LedEncoder;
import utils.CommonUtil;
import pl.droidsonroids.gif.GifImageView;

public final class LedPagerAdapter extends RecyclerView.Adapter {
	public final ArrayList<RecordLightViewPager2Data> pages = new ArrayList<>();
	/**
	 * Keeps one entry per layout position: onBindViewHolder replaces the entry whose position
	 * matches and appends otherwise, and nothing is ever removed.
	 */
	public final ArrayList<PageViewHolder> pageViewHolderList = new ArrayList<>();
	public final Context context;
	public final float density;

	public LedPagerAdapter(Context context) {
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		pages.clear();
		RecordLightViewPager2Data pager1 = new RecordLightViewPager2Data();
		pager1.setGifResId(R.drawable.hh5001g);
		pager1.setModelNameId(R.string.re_lighting_model1);
		pages.add(pager1);

		RecordLightViewPager2Data pager2 = new RecordLightViewPager2Data();
		pager2.setGifResId(R.drawable.hh5002g);
		pager2.setModelNameId(R.string.re_lighting_model2);
		pages.add(pager2);

		RecordLightViewPager2Data pager3 = new RecordLightViewPager2Data();
		pager3.setGifResId(R.drawable.hh5003g);
		pager3.setModelNameId(R.string.re_lighting_model3);
		pages.add(pager3);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PageViewHolder pageHolder = (PageViewHolder) holder;
		// ViewPager2 selects a page before it binds it, so the page's gif is shown here too.
		pageHolder.gifView.setImageResource(pages.get(position % pages.size()).getGifResId());
		// A holder at a position already listed takes that entry's place, and the model name is
		// set before the early return so both paths show it.
		if (!pageViewHolderList.isEmpty()) {
			for (int i = 0; i < pageViewHolderList.size(); i++) {
				if (pageViewHolderList.get(i).getLayoutPosition() == pageHolder.getLayoutPosition()) {
					pageViewHolderList.set(i, pageHolder);
					pageHolder.modelNameText.setText(pages.get(position % pages.size()).getModelNameId());
					return;
				}
			}
		}
		pageViewHolderList.add(pageHolder);
		pageHolder.modelNameText.setText(pages.get(position % pages.size()).getModelNameId());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_record_item, parent, false);
		return new PageViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// Positions wrap through the three pages: position 7 gives 7 % 3 = 1, the second page with
		// hh5002g.
		return Integer.MAX_VALUE;
	}

	/**
	 * The number of distinct pages; RecordLightActivity folds pager positions with it.
	 */
	public int getSize() {
		return pages.size();
	}

	/**
	 * Shows the animation of the page at position in the bound holders that stand there.
	 */
	public void updateGif(int position) {
		for (PageViewHolder holder : pageViewHolderList) {
			if (holder.getLayoutPosition() == position) {
				holder.gifView.setImageResource(pages.get(position % pages.size()).getGifResId());
			}
		}
	}

	public final class PageViewHolder extends RecyclerView.ViewHolder {

		public final TextView modelNameText;
		public final GifImageView gifView;
		public final SimulationLED ledView;

		public PageViewHolder(@NonNull View itemView) {
			super(itemView);
			modelNameText = itemView.findViewById(R.id.tv_model);
			gifView = itemView.findViewById(R.id.gifImageView);
			ledView = itemView.findViewById(R.id.simulationLED);
			// Runs once per created holder, so the LED text holds the messages checked at creation
			// time and rebinding does not refresh it.
			initSimLED();
		}

		private void initSimLED() {
			float widthLed = density * context.getResources().getDimension(R.dimen.iv_70);

			ledView.setLedWidth(60);
			ledView.setLedHeight(9);
			ledView.setSpotIntervalW(0.2f);
			ledView.setSpotIntervalH(0.8f);
			// Fits 60 spots of two units each plus 59 gaps of 0.2 units, a divisor of 131.8; a
			// widthLed of 659 gives 659 / 131.8 - 0.5 = 4.5.
			float spotSize = widthLed / (ledView.getLedWidth() * 2 + (ledView.getLedWidth() - 1) * ledView.getSpotIntervalW()) - .5f;
			ledView.setSpotSize(spotSize);
			ledView.setBend(0);
			ledView.sizeChange();
			ledView.setSpotColorOn(ContextCompat.getColor(context, R.color.yellow_light), ContextCompat.getColor(context, R.color.transparent));
			List<MessageBean> messageList = RecordMessageDao.getInstance().getCheckMessageList();
			StringBuilder s = new StringBuilder();
			// Each message is preceded by a space, so checked messages "A" and "B" give " A B".
			for (MessageBean bean : messageList) {
				s.append(" ").append(bean.getMessage());
			}
			// With no checked message the builder stays empty and the strip gets no data.
			if (!TextUtils.isEmpty(s)) {
				// The stored speed level lowers the value in steps of 100 from 400: level 0 gives
				// 400, level 2 gives 200, and level 4 would give 0, which the next line lifts to
				// the floor of 100.
				int speed = 400 - context.getSharedPreferences("SharedPreferencesHelperData", Context.MODE_PRIVATE).getInt("KEY_SP_SPEED", 0) * 100;
				ledView.setAmSpeed(speed < 100 ? 100 : speed);
				int width = CommonUtil.measure(s.toString());
				LedEncoder encoder = new LedEncoder(context);
				encoder.setup(9, 1, 9, width);
				byte[][] datas = encoder.encode(1, s.toString());
				// The byte transform runs only when the encoder returned data.
				if (datas != null) {
					for (int i = 0; i < datas.length; i++) {
						for (int j = 0; j < datas[i].length; j++) {
							// Every encoded byte goes through CommonUtil.reverse and is then inverted
							// with ~ before it is displayed.
							datas[i][j] = (byte) (~CommonUtil.reverse(datas[i][j]));
						}
					}
				}
				HomeDataListLED ledData = new HomeDataListLED();
				ledData.setData(datas);
				ledData.setPattern(1);
				ledView.addLedData(ledData);
			}
		}
	}
}
