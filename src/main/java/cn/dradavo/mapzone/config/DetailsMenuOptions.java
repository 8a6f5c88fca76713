/*
 * Base for detail-menu sets: a subclass fills the shared DetailsMenusBean list in init and handles
 * a chosen item in doMenusOption. The list field is ready before init runs, but subclass fields
 * are not yet initialized, so init must not rely on them.
 */
package cn.dradavo.mapzone.config;

import android.content.Context;
import android.view.View;

import cn.dradavo.mapzone.bean.DetailsMenusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于控制 菜单项 增减
 */

public abstract class DetailsMenuOptions {

    protected List<DetailsMenusBean> detailsMenusBeanList = new ArrayList<>();

    public DetailsMenuOptions() {
        this.init();
    }

    /**
     * 执行
     */
    public abstract void doMenusOption(Context context, String title, View view, int position);

    /**
     * 初始化数据
     */
    public abstract void init();

    /**
     * 增加 菜单对象
     */
    public void addDetailsMenuOption(DetailsMenusBean item) {
        detailsMenusBeanList.add(item);

    }

    /**
     * 增加 菜单对象列表
     */
    public void addDetailsMenuOption(List<DetailsMenusBean> items) {
        this.detailsMenusBeanList.addAll(items);

    }

    public void removeDetailsMenuOption(DetailsMenusBean item) {
        this.detailsMenusBeanList.remove(item);
    }

    /**
     * 获取 数据
     */
    public List<DetailsMenusBean> getDetailsMenusBeanList() {
        // Returns the live list, so changes made by callers affect this object.
        return this.detailsMenusBeanList;
    }


}
