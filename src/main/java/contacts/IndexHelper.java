/*
 * Keeps the people list that ContactActivity's index bar is built over; setData replaces it.
 */
package contacts;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import dictionary.ChoiceOption;

public class IndexHelper {

    private List<ChoiceOption> items = new ArrayList<>();

    public IndexHelper(Context context) {
    }

    public void setData(List<ChoiceOption> items) {
        this.items = items == null ? new ArrayList<ChoiceOption>() : items;
    }
}
