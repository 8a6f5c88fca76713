/*
 * The photo grid in one sorted list: by time ascending (0) or descending (1), or by name
 * ascending (2) or descending (3).
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.raltetec.R;

import java.util.Collections;
import java.util.Comparator;

import attachment.AttachmentFile;

public class SortedPhotoFragment extends BasePhotoFragment {
    private int sortMode;
    private int columnCount = 4;
    private GridView gridView;

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
        if (gridView != null) {
            showPhotos();
        }
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layout_grid_show_photo, container, false);
        gridView = view.findViewById(R.id.gv_show_photo_fragment);
        gridView.setNumColumns(columnCount);
        return view;
    }

    @Override
    protected void showPhotos() {
        Collections.sort(photos, new Comparator<AttachmentFile>() {
            @Override
            public int compare(AttachmentFile a, AttachmentFile b) {
                int result;
                if (sortMode == 2 || sortMode == 3) {
                    result = String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
                } else {
                    result = Long.compare(a.getTimeMillis(), b.getTimeMillis());
                }
                return sortMode == 1 || sortMode == 3 ? -result : result;
            }
        });
        final int size = cellSize(columnCount);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return createCell(LayoutInflater.from(parent.getContext()), parent,
                        photos.get(position), size);
            }
        });
    }
}
