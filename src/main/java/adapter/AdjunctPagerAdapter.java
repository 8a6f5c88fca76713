/*
 * Supplies one AdjunctPWView per attachment to the video and photo viewer's ViewPager, keeping
 * each built page by position so the viewer can tell the page it leaves and the page it shows.
 * After a deletion every page is rebuilt, since positions move.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import adjunct.AdjunctItem;
import main.com.raltetec.wiget.AdjunctPWView;

public class AdjunctPagerAdapter extends PagerAdapter {
    private final SparseArray<AdjunctPWView> pages = new SparseArray<>();
    private final Context context;
    private final List<AdjunctItem> items;

    public AdjunctPagerAdapter(Context context, List<AdjunctItem> items) {
        this.context = context;
        this.items = items;
    }

    /** The page at the position, built and bound when it doesn't exist yet. */
    public AdjunctPWView getPage(int position) {
        AdjunctPWView page = pages.get(position);
        if (page == null) {
            page = new AdjunctPWView(context);
            page.setData(items.get(position));
            pages.put(position, page);
        }
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdjunctPWView page = getPage(position);
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AdjunctPWView page = (AdjunctPWView) object;
        container.removeView(page);
        page.release();
        if (pages.get(position) == page) {
            pages.remove(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        pages.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
