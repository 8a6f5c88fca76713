/*
 * Supplies one AdjunctView per FileInfo to a ViewPager, caching each built view by position in a
 * sparse array so instantiateItem and getView return the same instance. Each view is tagged with
 * its position. getItemPosition compares that tag with the hosting activity's current position, so
 * only the visible page is rebuilt on a data-set change. The Context must be a
 * ShowAdjunctActivity, because getItemPosition casts it.
 */
package belroria;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lorvetec.camera.activity.ShowAdjunctActivity;
import com.lorvetec.camera.view.AdjunctView;

import java.util.List;

import filemodel.FileInfo;

import ui.dialog.AdjunctDownloader;

public class BelroRiaAdapter extends PagerAdapter {
    private SparseArray<AdjunctView> items = new SparseArray<>();
    private Context context;
    private List<FileInfo> datas;
    private AdjunctDownloader.DownloadListener downloadListener;


    public BelroRiaAdapter(Context context, List<FileInfo> list, AdjunctDownloader.DownloadListener downloadListener) {
        this.context = context;
        datas = list;
        this.downloadListener = downloadListener;
    }

    /**
     * Returns the cached view for this position if there is one, otherwise a fresh unbound view;
     * callers do the binding and caching.
     */
    private AdjunctView create(int position) {
        if(items.size()> 0){
            if(items.get(position)!=null) return items.get(position);
        }
        return new AdjunctView((context));
    }

    /**
     * Builds, binds, tags and caches a view without adding it to any container or setting the
     * download listener, unlike instantiateItem.
     */
    public AdjunctView getPageView(int position){
        if(items.size()> 0){
            if(items.get(position)!=null) return items.get(position);
        }
        AdjunctView adjunctView = create(position);
        bindData(adjunctView, datas.get(position));
        adjunctView.setTag(position);
        items.put(position, adjunctView);
        return adjunctView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AdjunctView adjunctView = (AdjunctView) object;
        container.removeView(adjunctView);
        adjunctView.release();
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 and -2 are PagerAdapter.POSITION_UNCHANGED and POSITION_NONE. Returning POSITION_NONE
        // for the current page makes the pager destroy and re-instantiate it after
        // notifyDataSetChanged, while other pages are kept as they are.
        int position = -1;
        View view = (View)object;
        ShowAdjunctActivity activity = (ShowAdjunctActivity)context;
        if(activity.getCurrentPosition() == (int)view.getTag()) {
            position = -2;
        }
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdjunctView adjunctView = create(position);
        adjunctView.setActivityDownloadAdjunctListen(downloadListener);
        bindData(adjunctView, datas.get(position));
        container.addView(adjunctView);
        adjunctView.setTag(position);
        items.put(position, adjunctView);
        return adjunctView;
    }

    private void bindData(final AdjunctView adjunctView, final FileInfo adjunct) {
        adjunctView.setData(adjunct);
    }

    public FileInfo getItem(int position){
        return datas.get(position);
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
