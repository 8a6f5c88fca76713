/*
 * Shows a one-line label naming the division that was just located on the map, built from the
 * node's name and its ancestors. setNode must be called before the view is created; initData then
 * builds the text according to the app mode, and initView puts it on screen. In portrait the label
 * can be tapped, which replaces it with a PoliticalDivisionFragment that restores the saved tree,
 * and in compact layout its row sizes are fixed. Stopping the fragment clears
 * DownloadOfflineView.pendingReturn.
 */
package app.division.picker;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradavo.mapzone.R;

import config.AppConfig;
import app.offline.DownloadOfflineView;
import com.calvira.dradavo.base.BaseFragment2;
import com.calvira.dradavo.listen.SafeViewClickListener;

public class PoliticalFlagFragment extends BaseFragment2 {
    private DivisionNode node;
    /**
     * Stays empty when no node was set, or when mode 1 is active and the node's level has no
     * full-name case.
     */
    private String divisionText = "";
    private TextView divisionTextView;
    private int orientation;
    private View rootView;
    private Configuration configuration;
    private LinearLayout divisionLayout;

    private void initData() {
        if (node != null) {
            int mode = AppConfig.getInstance().getMode();
            // Mode 1 uses the level-based full name joined with full-width commas; other modes use
            // up to three names joined with plain commas.
            if (mode == 1) {
                divisionText = buildFullName();
            } else {
                divisionText = buildShortName();
            }
        }
    }

    private void initView(View view) {
        divisionTextView = view.findViewById(R.id.administrative_division_tv);
        divisionTextView.setText(divisionText);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            view.findViewById(R.id.ll_administrative_division_Iv).setVisibility(View.VISIBLE);
            divisionLayout = view.findViewById(R.id.administrative_division_ll);
            // Tapping the label reopens the picker with source type 1, so it shows the tree and
            // scroll position saved in RegionService.
            divisionLayout.setOnClickListener(new SafeViewClickListener() {

                @Override
                public void onClick_try(View view) throws Exception {
                    PoliticalDivisionFragment fragment = new PoliticalDivisionFragment();
                    fragment.setSourceType(1);
                    getActivity().findViewById(R.id.ll_show_popup_window_download_offline).setVisibility(View.VISIBLE);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_popup_window_download_offline, fragment).commitAllowingStateLoss();
                }

            });

            // Example: at density 2 the row becomes 80 px high, and the image becomes 100 px wide
            // and 80 px high.
            if (DownloadOfflineView.compactLayout) {
                View layout = view.findViewById(R.id.administrative_division_ll);
                View imageView = view.findViewById(R.id.ll_administrative_division_Iv);
                // The cast truncates, so fractional pixels are dropped.
                int marginPx = (int) (40 * getActivity().getResources().getDisplayMetrics().density);   //40dp to px
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, //width
                        marginPx));
                int layoutParamsMarginInPx = (int) (50 * getActivity().getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(layoutParamsMarginInPx,
                        marginPx));
            }
        }
    }

    /**
     * Walks at most two levels up and stops at the root, whose name is still included. Example:
     * node C under non-root B under root A gives "A,B,C", while a direct child of the root gives
     * "Root,Child".
     */
    public String buildShortName() {
        DivisionItem item = node;
        String text = item.getName();
        if (!item.isRoot()) {
            DivisionItem parent = (DivisionNode) item.getParent();
            text = parent.getName() + "," + text;
            if (!parent.isRoot()) {
                text = ((DivisionNode) parent.getParent()).getName() + "," + text;
            }
        }
        return text;
    }

    @Override
    public View onCreateView_try(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_political_flag, null);
        configuration = getActivity().getResources().getConfiguration();
        orientation = configuration.orientation;

        // initData must run before initView, because initView only copies the already built
        // divisionText into the TextView.
        initData();
        initView(rootView);
        return rootView;
    }

    private String buildFullName() {
        // Level 4 shows the parent and the node, level 5 adds the grandparent, and level 6 adds
        // the great-grandparent; any other level gives an empty string. Example: a level-5 node C
        // under B under A yields "A，B，C".
        if (node.getLevel() == 5) {
            String currentName = node.getName();
            String parentName = node.getParent().getName();
            String grandName = node.getParent().getParent().getName();
            return grandName + "，" + parentName + "，" + currentName;
        } else if (node.getLevel() == 6) {
            String currentName = node.getName();
            String parentName = node.getParent().getName();
            String grandName = node.getParent().getParent().getName();
            String grandGrandName = node.getParent().getParent().getParent().getName();
            return grandGrandName + "，" + grandName + "，" + parentName + "，" + currentName;
        } else if (node.getLevel() == 4) {
            String currentName = node.getName();
            String parentName = node.getParent().getName();
            return parentName + "，" + currentName;
        }
        return "";

    }

    @Override
    public void onStop_try() throws Exception {
        super.onStop_try();
        // With the flag cleared, the picker shows a new label only after the next successful
        // locate.
        DownloadOfflineView.pendingReturn = false;
    }


    public void setNode(DivisionNode node) {
        this.node = node;
    }
}
