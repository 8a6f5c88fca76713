/*
 * The photo grid in groups, each under its label: by day, or with a custom grouping by the names
 * that the layer's key fields give the photos.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetec.R;

import java.util.ArrayList;
import java.util.List;

import attachment.AttachmentFile;
import main.com.raltetec.photo.activity.PhotoLoader;
import ui.dialog.DialogSizer;

public class GroupedPhotoFragment extends BasePhotoFragment {
    private boolean customGroup;
    private ListView listView;

    public void setCustomGroup(boolean customGroup) {
        this.customGroup = customGroup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_group_show_photo, container, false);
        listView = view.findViewById(R.id.photo_list);
        return view;
    }

    @Override
    protected void showPhotos() {
        final List<ArrayList<AttachmentFile>> groups = PhotoLoader.groupPhotos(photos, customGroup);
        final int columns = DialogSizer.getSize() > 0 ? DialogSizer.getSize() : 4;
        final int size = cellSize(columns);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return groups.size();
            }

            @Override
            public Object getItem(int position) {
                return groups.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View row = inflater.inflate(R.layout.photo_list_item, parent, false);
                ArrayList<AttachmentFile> group = groups.get(position);
                ((TextView) row.findViewById(R.id.photo_list_item_datetime))
                        .setText(group.get(0).getGroupLabel() + "(" + group.size() + ")");
                LinearLayout cells = row.findViewById(R.id.photo_list_item_show);
                LinearLayout line = null;
                for (int i = 0; i < group.size(); i++) {
                    if (i % columns == 0) {
                        line = new LinearLayout(parent.getContext());
                        cells.addView(line);
                    }
                    line.addView(createCell(inflater, line, group.get(i), size));
                }
                return row;
            }
        });
    }
}
