/*
 * Shows place-search suggestions in a RecyclerView, one name and address per row. All row views
 * share one click listener, which reads the row's position from a view tag written during binding
 * and passes that suggestion's name and gbCode to the hosting SearchActivity. The context given to
 * the constructor must therefore be a SearchActivity, or the cast in the click handler fails.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dradavo.mapzone.activity.SearchActivity;
import cn.dradavo.mapzone.bean.LocationSearchTResp;

import com.calvira.R;
import com.calvira.dradavo.listen.SafeViewClickListener;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {
    private final SafeViewClickListener itemClickListener = new SafeViewClickListener() {
        @Override
        public void onClick_try(View v) {
            // 设置点击后的背景色
            v.setBackgroundColor(0xFF4B61CB);

            // The tag key is R.dimen.item_position from the com.calvira resources.
            // onBindViewHolder rewrites it on every bind, so it follows recycled views.
            int position = (int) v.getTag(R.dimen.item_position);
            LocationSearchTResp.SuggestsDTO item = suggestions.get(position);
            String name = item.getName();
            String gbCode = item.getGbCode();

            ((SearchActivity) context).onSearchSubmitted(name, gbCode);
        }
    };
    private List<LocationSearchTResp.SuggestsDTO> suggestions;
    private Context context;

    public SearchResultAdapter(Context context, List<LocationSearchTResp.SuggestsDTO> suggestions) {
        this.context = context; // 保存上下文
        this.suggestions = suggestions;
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, final int position) {
        LocationSearchTResp.SuggestsDTO item = suggestions.get(position);
        holder.bind(item);
        // Must be set on every bind because holders are reused for other positions; the shared
        // listener depends on it.
        holder.itemView.setTag(R.dimen.item_position, position);
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(cn.dradavo.mapzone.R.layout.item_search_connective, parent, false);
        // A single listener instance serves every row; only the tag tells rows apart.
        view.setOnClickListener(itemClickListener);
        return new SearchResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh afterwards.
     */
    public void setData(List<LocationSearchTResp.SuggestsDTO> suggestList) {
        suggestions = suggestList;
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView addressView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(cn.dradavo.mapzone.R.id.tv_name);
            // The tv_time view is used to show the address text.
            addressView = itemView.findViewById(cn.dradavo.mapzone.R.id.tv_time);
        }

        public void bind(LocationSearchTResp.SuggestsDTO item) {
            nameView.setText(item.getName());
            addressView.setText(item.getAddress());
        }
    }
}
