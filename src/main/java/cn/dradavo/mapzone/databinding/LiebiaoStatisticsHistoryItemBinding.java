/*
 * Binds a list-item layout with a title TextView, a content TextView and a LinearLayout under the
 * id statistics_history_lvitem_iv. A caller gets an instance from inflate, usually with a parent
 * so layout params apply, or calls bind on a view it is reusing. bind resolves the three children
 * and throws, naming the id, as soon as one is missing.
 */
package cn.dradavo.mapzone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dradavo.mapzone.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiebiaoStatisticsHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statisticsHistoryItemContentTv;

  @NonNull
  public final TextView statisticsHistoryItemTitleTv;

  @NonNull
  public final LinearLayout statisticsHistoryLvitemIv;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private LiebiaoStatisticsHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statisticsHistoryItemContentTv,
      @NonNull TextView statisticsHistoryItemTitleTv,
      @NonNull LinearLayout statisticsHistoryLvitemIv) {
    this.rootView = rootView;
    this.statisticsHistoryItemContentTv = statisticsHistoryItemContentTv;
    this.statisticsHistoryItemTitleTv = statisticsHistoryItemTitleTv;
    this.statisticsHistoryLvitemIv = statisticsHistoryLvitemIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiebiaoStatisticsHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiebiaoStatisticsHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.liebiao_statistics_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiebiaoStatisticsHistoryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Content is checked before title and the lvitem view, so with content and title both absent
    // the error names statistics_history_item_content_tv.
    missingId: {
      id = R.id.statistics_history_item_content_tv;
      TextView statisticsHistoryItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (statisticsHistoryItemContentTv == null) {
        break missingId;
      }

      id = R.id.statistics_history_item_title_tv;
      TextView statisticsHistoryItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (statisticsHistoryItemTitleTv == null) {
        break missingId;
      }

      id = R.id.statistics_history_lvitem_iv;
      LinearLayout statisticsHistoryLvitemIv = ViewBindings.findChildViewById(rootView, id);
      if (statisticsHistoryLvitemIv == null) {
        break missingId;
      }

      return new LiebiaoStatisticsHistoryItemBinding((LinearLayout) rootView,
          statisticsHistoryItemContentTv, statisticsHistoryItemTitleTv, statisticsHistoryLvitemIv);
    }
    // id still holds the failed lookup's value here, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
