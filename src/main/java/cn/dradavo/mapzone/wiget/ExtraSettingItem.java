package cn.dradavo.mapzone.wiget;

import android.content.Context;
import android.view.View;

/**
 * 更多设置中额外加入的一项（APPConfiguration.MoreSettings.extraPreferences）：标题和它自己的视图，由 SettingPreference 显示
 */
public abstract class ExtraSettingItem {

    public String title;

    public abstract View createView(Context context);
}
