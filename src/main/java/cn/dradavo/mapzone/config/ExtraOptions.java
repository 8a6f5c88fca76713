/*
 * Base for sets of ActionItem menu entries: subclasses fill the list in init and handle a
 * selection in doOption. The constructor calls init before subclass fields are initialized. The
 * add and remove methods edit one shared list.
 */
package cn.dradavo.mapzone.config;

import android.content.Context;
import android.view.View;

import cn.dradavo.mapzone.wiget.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于控制 菜单项 增减
 */

public abstract class ExtraOptions {
    protected List<ActionItem> extraOptions = new ArrayList<>();

    public ExtraOptions() {
        this.init();
    }

    /**
     * 执行
     */
    public abstract void doOption(Context context, String title, View view);

    /**
     * 初始化数据
     */
    public abstract void init();

    /**
     * 增加 菜单对象
     */
    public void addExtraOption(ActionItem item) {
        extraOptions.add(item);

    }

    /**
     * 增加 菜单对象列表
     */
    public void addExtraOptions(List<ActionItem> items) {
        this.extraOptions.addAll(items);

    }

    public void removeExtraOption(ActionItem item) {
        this.extraOptions.remove(item);
    }

    /**
     * 获取 数据
     */
    public List<ActionItem> getExtraOptions() {
        // Returns the live list rather than a copy, so callers' edits change this object.
        return this.extraOptions;
    }


}
