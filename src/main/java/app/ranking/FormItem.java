/*
 * Holds one form entry's codes, labels and three int rankings, and can be sent between Android
 * components as a Parcelable. Strings default to empty and ints to -1 until set.
 */
package app.ranking;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class FormItem implements Parcelable {
    private String code = "";
    private String label = "";
    private String category = "";
    private String description = "";
    private String kind = "";
    private String unit = "";//单位
    private String source = "";//来源
    private int rank = -1;
    private int priority = -1;
    private int level = -1;

    /**
     * A null or empty kind is false. Otherwise kind must appear as a substring of "1,3": "1", "3"
     * and "1,3" match, and so do fragments such as "," or "1,", while "2" and "13" do not.
     */
    public boolean isSpecialKind() {
        if (TextUtils.isEmpty(kind)) {
            return false;
        }
        // true when kind is found in the list "1,3"
        if ("1,3".contains(kind)) {
            return true;
        }
        return false;
    }

    public FormItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in createFromParcel must match this write order exactly; unit and source
        // come before kind here, unlike the constructor's argument order.
        dest.writeString(code);
        dest.writeString(label);
        dest.writeString(category);
        dest.writeString(description);
        dest.writeString(unit);
        dest.writeString(source);
        dest.writeString(kind);
        dest.writeInt(rank);
        dest.writeInt(priority);
        dest.writeInt(level);
    }

    /**
     * Rebuilds an item through the no-arg constructor, reading fields in write order.
     */
    public static final Parcelable.Creator<FormItem> CREATOR = new Parcelable.Creator<FormItem>() {
        @Override
        public FormItem createFromParcel(Parcel source) {
            FormItem user = new FormItem();
            user.code = source.readString();
            user.label = source.readString();
            user.category = source.readString();
            user.description = source.readString();
            user.unit = source.readString();
            user.source = source.readString();
            user.kind = source.readString();
            user.rank = source.readInt();
            user.priority = source.readInt();
            user.level = source.readInt();
            return user;
        }

        @Override
        public FormItem[] newArray(int size) {
            return new FormItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    /**
     * No null checks, so null arguments replace the empty-string defaults.
     */
    public FormItem(String code, String label, String category, String description, String kind,
                    String unit, String source, int rank, int priority, int level) {
        this.code = code;
        this.label = label;
        this.category = category;
        this.description = description;
        this.kind = kind;
        this.unit = unit;
        this.source = source;
        this.rank = rank;
        this.priority = priority;
        this.level = level;
    }


    public int getLevel() {
        return level;
    }

    public int getRank() {
        return rank;
    }

    public int getPriority() {
        return priority;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public String getUnit() {
        return unit;
    }

    public String getKind() {
        return kind;
    }

    /**
     * Only description, category, code, label, kind and rank have setters; unit, source, priority
     * and level change only through construction or unparceling.
     */
    public void setDescription(String Description) {
        this.description = Description;
    }

    public void setCategory(String Category) {
        this.category = Category;
    }

    public void setCode(String Code) {
        this.code = Code;
    }

    public void setLabel(String Label) {
        this.label = Label;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
