/*
 * The side panel that the offline download screen shows in landscape while the download area is
 * drawn on the map or a feature is picked for it: a one-line label, in the same layout as the
 * division label (PoliticalFlagFragment), that tells how to set the area.
 */
package app.division.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import com.calvira.dradavo.base.BaseFragment2;

public class SketchPanelFragment extends BaseFragment2 {

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_political_flag, null);
        TextView label = rootView.findViewById(R.id.administrative_division_tv);
        label.setText("在地图上绘制或点选下载范围，完成后选择下载级别");
        return rootView;
    }
}
