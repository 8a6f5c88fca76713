/*
 * Holds the display and check state of one list node, and can be sent through a Parcel. Only
 * position, name, checkable, enabled and label are parceled; a restored object keeps default
 * values for everything else, including level, the selected, expanded, checked and visible flags,
 * summary, subtitle, target and tag.
 */
package cn.dradavo.mapzone.wiget;

import android.os.Parcel;
import android.os.Parcelable;

import app.geometry.GeometryType;

/**
 * 记录每个节点的状态的类
 */
public class SavedItemState implements Parcelable {

    // 使用层级
    private int level = 0;
    // 文字说明
    private String summary;
    // 副标题文字
    private String subtitle;
    // 主体标签
    private String label;
    private int position;
    // 图层名
    private String name;

    // 当前选中的
    private boolean selected;
    // 子目录固定开启状态
    private boolean expanded;
    // 复选框是否勾选
    private boolean checked;
    // 图层是否可以视
    private boolean visible;
    // 图层是否可用
    private boolean enabled;
    // 图层是否可被勾选用来操作
    private boolean checkable;

    // 图层对象
    private GeometryType target;
    // 节点对应的id
    private String tag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read by position, so this write order (int, string, int, int, string) must
        // match createFromParcel exactly. A new field has to be added at the same place in both.
        dest.writeInt(position);
        dest.writeString(name);
        // Booleans are written as 1 or 0, and any non-zero value read back means true.
        dest.writeInt(checkable ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(label);
    }

    public final static Creator<SavedItemState> CREATOR = new Creator<SavedItemState>() {

        @Override
        public SavedItemState createFromParcel(Parcel source) {

            // Built with the no-argument constructor, so every field not read below keeps its
            // default of 0, false or null.
            SavedItemState savedState = new SavedItemState();
            savedState.position = source.readInt();
            savedState.name = source.readString();
            savedState.checkable = source.readInt() != 0;
            savedState.enabled = source.readInt() != 0;
            savedState.label = source.readString();
            return savedState;
        }

        @Override
        public SavedItemState[] newArray(int size) {
            return new SavedItemState[size];
        }
    };

    /**构造*/
    public SavedItemState() {

    }

    public int getLevel() {

        return level;
    }


    public String getSubtitle() {

        return subtitle;
    }


    public int getPosition() {
        return position;
    }


    public boolean isSelected() {
        return selected;
    }


    public boolean isExpanded() {
        return expanded;
    }


    public boolean isChecked() {
        return checked;
    }


    public boolean isVisible() {
        return visible;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public boolean isCheckable() {
        return checkable;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }


    public void setTarget(GeometryType target) {
        this.target = target;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public void setSummary(String summary) {
        this.summary = summary;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setLevel(int level) {
        this.level = level;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public void setPosition(int position) {
        this.position = position;
    }


    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }


    public String getTag() {
        return tag;
    }

    public GeometryType getTarget() {
        return target;
    }


    public String getSummary() {
        return summary;
    }


    public String getName() {
        return name;
    }

}
