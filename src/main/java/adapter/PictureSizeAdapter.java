/*
 * The single-choice list of the camera's picture sizes in the camera screen's settings popup.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import app.project.PictureSizeItem;

public class PictureSizeAdapter extends ArrayAdapter<PictureSizeItem> {

    public PictureSizeAdapter(Context context, int resource, List<PictureSizeItem> items) {
        super(context, resource, android.R.id.text1, items);
    }
}
