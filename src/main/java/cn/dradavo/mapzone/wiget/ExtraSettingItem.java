package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.view.View;

/**
 * 更多设置中额外加入的一项（APPConfiguration.MoreSettings.extraPreferences），由 SettingPreference 显示它的视图
 */
public interface ExtraSettingItem {

    View createView(Context context);
}
