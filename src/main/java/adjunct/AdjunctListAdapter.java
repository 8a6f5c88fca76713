/*
 * Lists the attachments of one record by classification: one row for each entry of the
 * selection's classification, with the entry's title, the number of its files and a grid of them
 * (spanCount columns, no add tile). The grids check files through the shared CheckedSelection, and
 * their clicks go to the action listener. notifyDataSetChanged reads the record's groups again.
 */
package adjunct;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvetec.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.selection.CheckedSelection;
import filemodel.Classification;
import filemodel.FileInfo;

public class AdjunctListAdapter extends RecyclerView.Adapter<AdjunctListAdapter.GroupViewHolder> {

  private final Context context;
  private final CheckedSelection selection;
  private final int spanCount;
  private final boolean readOnly;
  private AdjunctGridAdapter.AdjunctActionListener actionListener;

  public AdjunctListAdapter(Context context, CheckedSelection selection, int spanCount, boolean readOnly) {
    this.context = context;
    this.selection = selection;
    this.spanCount = Math.max(1, spanCount);
    this.readOnly = readOnly;
  }

  public void setActionListener(AdjunctGridAdapter.AdjunctActionListener actionListener) {
    this.actionListener = actionListener;
  }

  private List<FileInfo> getFiles(Classification.Entry entry) {
    Map<String, List<FileInfo>> groups = selection.getModel().getAdjunctModel().getGroups();
    List<FileInfo> files = groups == null ? null : groups.get(entry.getTitle());
    return files == null ? new ArrayList<FileInfo>() : files;
  }

  @Override
  public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_list_show_adjunct, parent, false);
    return new GroupViewHolder(view, spanCount);
  }

  @Override
  public void onBindViewHolder(GroupViewHolder holder, int position) {
    Classification.Entry entry = selection.getItem(position);
    List<FileInfo> files = getFiles(entry);
    holder.titleView.setText(entry.getTitle());
    holder.countView.setText(String.valueOf(files.size()));
    CheckableAdjunctGridAdapter grid = new CheckableAdjunctGridAdapter(context, 0, selection, false, readOnly);
    grid.setData(files);
    grid.setListener(actionListener);
    holder.gridView.setAdapter(grid);
  }

  @Override
  public int getItemCount() {
    return selection.getCount();
  }

  static class GroupViewHolder extends RecyclerView.ViewHolder {
    final TextView titleView;
    final TextView countView;
    final RecyclerView gridView;

    GroupViewHolder(View itemView, int spanCount) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_title);
      countView = itemView.findViewById(R.id.tv_count);
      gridView = itemView.findViewById(R.id.recycler_view);
      gridView.setLayoutManager(new GridLayoutManager(itemView.getContext(), spanCount));
    }
  }
}
