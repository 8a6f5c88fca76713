/*
 * Shows OCR recognition results in a RecyclerView: each row gets a result's name, its score as a
 * percentage and a thumbnail. Tapping the row or its baike label opens that result's baike page in
 * WebViewActivity. onBindViewHolder writes the adapter position into the tags of both clickable
 * views, and the one shared click listener reads it back to find the bean.
 */
package ocr.result;

import app.util.AppSettings;
import app.util.ListUtils;
import app.util.ParseUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.WebViewActivity;
import cn.dradavo.mapzone.camera.bean.OcrResultBean.ResultBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
	private LayoutInflater inflater;
	private Context context;
	private List<ResultBean> results;
	private AppSettings config;
	private boolean pendingRefresh = false;

	private int[] iconResIds = new int[] { R.drawable.ic_my_compass } ;
	public ResultAdapter(Context context, List<ResultBean> results) {
		this.context =context;
		// A null or empty list is replaced by a new empty list, so getItemCount and get never see
		// null.
		this.results = ListUtils.isEmpty(results)?new ArrayList<ResultBean>():results;
		this.inflater = LayoutInflater.from(context);
		this.config = AppSettings.getInstance();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflater.inflate(R.layout.item_result_ocr_rv, parent, false);

		ViewHolder h = new ViewHolder(v);

		// One listener serves every row and both targets, and it tells rows apart only through the
		// position tag set in onBindViewHolder.
		h.itemView.setOnClickListener(itemClickListener);
		h.baikeView.setOnClickListener(itemClickListener);
		return h;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ResultBean resultBean = results.get(position);
		holder.nameView.setText(resultBean.getName());
		// The score string is scaled to a percentage and printed with two decimals, for example
		// "0.8734" becomes 87.34 and shows as "87.34 %".
		double score = ParseUtils.parseDouble(resultBean.getScore()) * 100;
		DecimalFormat format = new DecimalFormat("0.00");
		String sScore = format.format(score);
		holder.scoreView.setText("相似度：" + sScore + " %");

		// Rows without an image URL get a fixed placeholder drawable; otherwise Glide loads the
		// remote image into the same ImageView.
		if (TextUtils.isEmpty(resultBean.getBaike_info().getImage_url())) {
			holder.imageView.setImageResource(R.drawable.img_zanwutupian);
		} else {
			//用glide加载网络图片
			com.bumptech.glide.Glide.with(context).load(resultBean.getBaike_info().getImage_url()).thumbnail((float) 0.2).into(holder.imageView);
		}

		// Tags are rewritten on every bind because a recycled holder would otherwise still carry
		// the position of the row it showed before.
		holder.itemView.setTag(R.dimen.item_position, position);
		holder.baikeView.setTag(R.dimen.item_position, position);
	}

	@Override
	public int getItemCount() {
		return results.size();
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reads the position stored at bind time, so the item opened is the one currently
			// shown in that holder.
			int index = (int) v.getTag(R.dimen.item_position);
			ResultBean resultBean = results.get(index);
			String url = resultBean.getBaike_info().getBaike_url();
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("webview_type", resultBean.getName());
			intent.putExtra("webview_url", url);
			// NEW_TASK lets startActivity work even when the adapter was given a context that is
			// not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	};

	class ViewHolder extends RecyclerView.ViewHolder {
		private TextView nameView, scoreView, baikeView;
		private View rootLayout;
		private ImageView imageView;
		public ViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_name);
			rootLayout = itemView.findViewById(R.id.rlayout);
			imageView = itemView.findViewById(R.id.iv_img);
			scoreView = itemView.findViewById(R.id.tv_score_value);
			baikeView = itemView.findViewById(R.id.tv_baike);
		}
	}
}
