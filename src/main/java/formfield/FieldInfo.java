/*
 * Holds one field's name, display label, current values and selectable choices. The name is never
 * null: it falls back to the label, then to an empty string. toString shows the label, or the name
 * when the label is empty.
 */
package formfield;

import android.text.TextUtils;

import java.util.List;

public class FieldInfo {
    private List<String> values;
    private List<String> choices;

    private String name;
    private String label;

    public FieldInfo(String name, String label,  List<String> values, List<String> choices){
        this.name = name;
        if(TextUtils.isEmpty(name)){
            this.name = label;
        }

        this.label = label;
        this.values = values;
        this.choices = choices;
        if(this.name==null){this.name="";}
    }

    public List<String> getValues() {
        return values;
    }

    public List<String> getChoices() {
        return choices;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        if(TextUtils.isEmpty(label)) return name;
        return label;
    }
}
