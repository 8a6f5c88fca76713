/*
 * Describes one form field: its type code, style, title, state, bound data keys, formatting,
 * dictionary, switch values, options, sub items, attachments and view. The type and state codes
 * drive behaviour. State 3 is hidden and 2 is disabled. Editing is allowed only in states 0 and 1,
 * and only when the type is not 4, 12, 14 or 18. Cells link through parent and container, which
 * setParent sets together. clone builds a copy that shares every referenced object, and equals
 * compares only type, dataKey and title.
 */
package app.form;

import android.text.TextUtils;

import com.lorvetec.common.formview.view.MzCellView;

import java.util.List;

import app.form2.FormLayoutSettings;
import filemodel.FileInfo;
import app.rules.RangeRule;

public class FormCell {

    /**
     * Checked by isEditableType, by isSelectType (5 and 6), and by FormModel.hasCheckItemCell
     * (18).
     */
    private int type;

    private int style;

    /**
     * Falls back to dataKey in the constructor when empty.
     */
    private String title;

    private String hint;

    /**
     * 0 from the short constructor. 1 counts as the enabled state, 2 as disabled and 3 as hidden.
     */
    private int state;

    private String dataKey;

    private String dataKey2;

    private String dataKey3;

    private String srid;

    private int maxLen;

    private RangeRule range;

    private String unit;

    private int showDecimals;

    private int saveDecimals;

    private int height;

    private String formatKey;

    private boolean showTitle;

    private String showFormat;

    private String saveFormat;

    /**
     * Chooses between onValue and offValue in getCurrentValue, and shows as on or off in toString.
     */
    private boolean stateOnFlag;

    private String offValue;

    private String onValue;

    private String dictionaryKey;

    private String displayKey;

    /**
     * Each option gets this cell's dataKey only when setOptions runs. A later setDataKey does not
     * update options already set.
     */
    private List<CellOption> options;

    private String content;

    private int bgColor;

    private int textColor;

    private int textSize;

    private int count;

    private MzCellView cellView;

    private String viewId;

    private boolean required;

    private boolean nullable;

    private int columnWidth;

    private boolean readOnly;

    /**
     * setParent also makes this cell the parent's container.
     */
    private FormCell parent;

    private List<FormSubItem> subItems;

    /**
     * The reverse link of parent: if child.setParent(p) is called, then p.container is child. Only
     * one container is kept, so a second child's setParent overwrites it.
     */
    private FormCell container;

    private FieldMetadata label;

    private String errorHandling;

    /**
     * Set by parseLabel to the label text before the first comma.
     */
    private String valueText;

    private boolean changed = false;

    private boolean dirty = false;

    private boolean visible;

    private BaseItem action;

    private boolean focusable;

    private FormLayoutSettings styleProvider;

    private List<FileInfo> features;

    /**
     * Turned on by parseLabel and copied directly by clone.
     */
    private boolean multiLine = false;

    private String hintKey;

    public FormCell(int type, String title, String dataKey) {
        // Uses style 1, an empty hint and state 0.
        this(type, 1, title, "", 0, dataKey);
    }

    public void setOptions(List<CellOption> options) {
        // A null list is stored as null. Otherwise each option is stamped with the current
        // dataKey.
        if (options != null) {
            for (CellOption o : options) {
                o.setDataKey(dataKey);
            }
        }

        this.options = options;
    }

    public void setParent(FormCell parent) {
        this.parent = parent;
        if (this.parent != null) {
            this.parent.setContainer(this);
        }
    }

    /**
     * An empty or null title is replaced by dataKey. The visible, readOnly and required defaults
     * are set here, so clone gets them even when they are not copied.
     */
    public FormCell(int type, int style, String title, String hint, int state, String dataKey) {
        this.type = type;
        this.style = style;
        this.title = title;
        this.hint = hint;
        this.state = state;
        this.dataKey = dataKey;

        if (TextUtils.isEmpty(this.title)) {
            this.title = dataKey;
        }

        this.visible = true;
        this.readOnly = false;
        this.required = false;
    }

    private boolean isEditableType() {
        // Types 4, 12, 14 and 18 can never be edited, whatever the state.
        switch (type) {
            // 以下类型不可编辑
            case 4:
            case 12:
            case 18:
            case 14:
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public FormCell clone() {
        // The constructor resets visible to true. changed and columnWidth are not copied and keep
        // their defaults. A new field needs its own line here to survive cloning.
        FormCell c = new FormCell(type, style, title, hint, state, dataKey);
        c.setFormatKey(formatKey);
        c.setMaxLen(maxLen);
        c.setHeight(height);
        c.setShowTitle(showTitle);
        // Range, sub items, label, options, action, style provider, features and cell view are
        // shared with the original, not duplicated.
        c.setRange(range);
        c.setShowDecimals(showDecimals);
        c.setSaveDecimals(saveDecimals);
        c.setSaveFormat(saveFormat);
        c.setShowFormat(showFormat);
        c.setContent(content);
        c.setCount(count);
        c.setBgColor(bgColor);
        c.setTextColor(textColor);
        c.setTextSize(textSize);
        c.setUnit(unit);
        c.setDisplayKey(displayKey);
        c.setStateOn(stateOnFlag);
        c.setOffValue(offValue);
        c.setOnValue(onValue);
        c.setDataKey2(dataKey2);
        c.setSubItems(subItems);
        c.setSrid(srid);
        c.setDataKey3(dataKey3);
        c.setViewId(viewId);
        // Going through setParent also repoints the parent's container from the original to this
        // copy.
        c.setParent(parent);
        c.setContainer(container);
        c.setCaption(caption);
        c.setLabel(label);
        c.setErrorHandling(errorHandling);
        c.valueText = valueText;
        c.multiLine = multiLine;
        // The options are shared with the original, so re-stamping them writes the same dataKey
        // onto the original's options too.
        c.setOptions(options);
        c.setReadOnly(readOnly);
        c.setDictionaryKey(dictionaryKey);
        c.setAction(action);
        c.setRequired(required);
        c.setNullable(nullable);
        c.setFocusable(focusable);
        c.setStyleProvider(styleProvider);
        c.setFeatures(features);
        c.setHintKey(hintKey);
        c.setCellView(cellView);
        c.setDirty(dirty);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so a subclass instance never equals a plain FormCell even
        // with the same type, key and title.
        if (o == null || getClass() != o.getClass()) return false;
        FormCell meta = (FormCell) o;
        return type == meta.type && equalsNullable(dataKey, meta.dataKey) && equalsNullable(title, meta.title);
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (dataKey != null ? dataKey.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    private boolean equalsNullable(String s1, String s2) {
        // Two nulls count as equal. One null against a non-null counts as different.
        if (s1 == null && s2 == null) {
            return true;
        }

        if (s1 == null || s2 == null) {
            return false;
        }

        return s1.equals(s2);
    }

    public void parseLabel(String value) {
        this.valueText = value;
        // A null value stores null and leaves multiLine unchanged.
        if (value == null) {
            return;
        }

        // Full-width commas are normalised first. For example, "Name，2" becomes "Name,2",
        // valueText becomes "Name" and multiLine is turned on. "Name,1" sets only the text. Text
        // without a comma is stored untrimmed, and this method never turns multiLine back off.
        String s = value.replace("，", ",");
        if (s.contains(",")) {
            String[] nodes = s.split(",");
            valueText = nodes[0].trim();
            if (nodes.length > 1 && nodes[1].trim().equals("2")) {
                multiLine = true;
            }
        }
    }

    @Override
    public String toString() {
        return "MzCell{" +
                "type=" + type +
                ", style=" + style +
                ", title='" + title + '\'' +
                ", hint='" + hint + '\'' +
                ", state=" + state +
                ", dataKey='" + dataKey + '\'' +
                ", dataKey2='" + dataKey2 + '\'' +
                ", dataKey3='" + dataKey3 + '\'' +
                ", srid='" + srid + '\'' +
                ", maxLen=" + maxLen +
                ", range='" + range + '\'' +
                ", unit='" + unit + '\'' +
                ", showDecimals=" + showDecimals +
                ", saveDecimals=" + saveDecimals +
                ", height=" + height +
                ", isShowTitle=" + showTitle +
                ", showFormat='" + showFormat + '\'' +
                ", saveFormat='" + saveFormat + '\'' +
                ", initState='" + getInitState() + '\'' +
                ", offValue='" + offValue + '\'' +
                ", onValue='" + onValue + '\'' +
                ", dictionaryKey='" + dictionaryKey + '\'' +
                ", content='" + content + '\'' +
                ", bgColor=" + bgColor +
                ", textColor=" + textColor +
                ", textSize=" + textSize +
                ", count=" + count +
                ", viewId='" + viewId + '\'' +
                ", label=" + label +
                ", errorHandling=" + errorHandling +
                '}';
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLabel(FieldMetadata label) {
        this.label = label;
    }

    public RangeRule getRange() {
        return range;
    }

    public void setMaxLen(int value) {
        this.maxLen = value;
    }

    public int getSaveDecimals() {
        return saveDecimals;
    }

    public String getSaveFormat() {
        return saveFormat;
    }

    public void setOffValue(String value) {
        this.offValue = value;
    }

    public void setOnValue(String value) {
        this.onValue = value;
    }

    public String getShowFormat() {
        return showFormat;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setFeatures(List<FileInfo> features) {
        this.features = features;
    }

    /**
     * Used by getCaption and setCaption, and copied in clone.
     */
    private String caption;

    /**
     * Private, so it changes only through setParent on another cell, or through clone.
     */
    private void setContainer(FormCell cell) {
        this.container = cell;
    }

    public FormCell getContainer() {
        return container;
    }

    public void setBgColor(int value) {
        this.bgColor = value;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setCellView(MzCellView view) {
        this.cellView = view;
    }

    public String getDataKey2() {
        return dataKey2;
    }

    public String getDataKey3() {
        return dataKey3;
    }

    public void setContent(String value) {
        this.content = value;
    }

    // 显示字段 或者 dataKey
    public String getDisplayKeyOrData() {
        // For example, displayKey "NAME_TEXT" wins over dataKey "NAME". An empty or null
        // displayKey gives "NAME".
        return TextUtils.isEmpty(displayKey) ? dataKey : displayKey;
    }

    public void setCount(int value) {
        this.count = value;
    }

    public String getDictionaryKey() {
        return dictionaryKey;
    }

    public void setDirty(boolean value) {
        this.dirty = value;
    }

    public String getValueText() {
        return valueText;
    }

    public void setDataKey(String key) {
        this.dataKey = key;
    }

    public String getErrorHandling() {
        return errorHandling;
    }

    public void setErrorHandling(String errorHandling) {
        this.errorHandling = errorHandling;
    }

    public void setDataKey2(String key2) {
        this.dataKey2 = key2;
    }

    public BaseItem getAction() {
        return action;
    }

    public void setDataKey3(String key3) {
        this.dataKey3 = key3;
    }

    public List<FormSubItem> getSubItems() {
        return subItems;
    }

    /**
     * 设置 小数点位数
     *
     * @param num 位数
     */
    public void setDecimalPlaces(int num) {
        // Changes only the display decimals. saveDecimals keeps its own value.
        setShowDecimals(num);
    }

    public int getHeight() {
        return height;
    }

    public void setDisplayKey(String displayKey) {
        this.displayKey = displayKey;
    }

    public String getHint() {
        return hint;
    }

    public void setDictionaryKey(String dictionaryKey) {
        this.dictionaryKey = dictionaryKey;
    }

    public FormLayoutSettings getStyleProvider() {
        return styleProvider;
    }

    public String getCurrentValue() {
        // Returns onValue when the switch is on and offValue otherwise. Either one may be null if
        // it was never set.
        return this.stateOnFlag ? this.onValue : this.offValue;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setAction(BaseItem action) {
        this.action = action;
    }

    public FieldMetadata getLabel() {
        return label;
    }

    public void setSubItems(List<FormSubItem> subItems) {
        this.subItems = subItems;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<CellOption> getOptions() {
        return options;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getOffValue() {
        return offValue;
    }

    public void setStyleProvider(FormLayoutSettings styleProvider) {
        this.styleProvider = styleProvider;
    }

    public String getOnValue() {
        return onValue;
    }

    public void setStateOn(boolean state) {
        stateOnFlag = state;
    }

    public FormCell getParent() {
        return parent;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public void setRequired(boolean flag) {
        this.required = flag;
    }

    public boolean isHidden() {
        // State 3. isVisible is a separate flag and is not affected by this.
        return state == 3;
    }

    private String getInitState() {
        return stateOnFlag ? "on" : "off";
    }

    public boolean isChanged() {
        return changed;
    }

    public List<FileInfo> getFeatures() {
        return features;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setHintKey(String key) {
        this.hintKey = key;
    }

    public boolean isSelectType() {
        // Types 5 and 6.
        return type == 5 || type == 6;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setSrid(String srid) {
        this.srid = srid;
    }

    /**
     * 是否 允许编辑
     *
     * @return 是或者否
     */
    public boolean isEditable() {
        // For example, type 1 in state 0 or 1 is editable, type 4 in state 1 is not, and any type
        // in state 2 or 3 is not. readOnly is not consulted here.
        return isEditableType()
                && (this.state == 1 || state == 0);
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public boolean isMultiLine() {
        return multiLine;
    }

    public void setFormatKey(String key) {
        this.formatKey = key;
    }

    public boolean isDisabled() {
        // State 2. State 0 is neither disabled nor the enabled state, yet it still counts as
        // editable.
        return this.state == 2;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public boolean isEnabledState() {
        return (this.state == 1);
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public boolean isRequired() {
        return required;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getTitle() {
        return title;
    }

    public String getHintKey() {
        return hintKey;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public String getFormatKey() {
        return formatKey;
    }

    public String getSrid() {
        return srid;
    }

    public int getState() {
        return state;
    }

    public int getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setColumnWidth(int width) {
        this.columnWidth = width;
    }

    /** A table control's width and least width; 0 until the form screen works them out. */
    private int width;

    private int minWidth;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public int getShowDecimals() {
        return this.showDecimals;
    }

    public void setShowDecimals(int showDecimals) {
        this.showDecimals = showDecimals;
    }

    public void setSaveDecimals(int decimals) {
        this.saveDecimals = decimals;
    }

    public void setSaveFormat(String saveFormat) {
        this.saveFormat = saveFormat;
    }

    public void setShowFormat(String showFormat) {
        this.showFormat = showFormat;
    }

    public void setRange(RangeRule range) {
        this.range = range;
    }
}
