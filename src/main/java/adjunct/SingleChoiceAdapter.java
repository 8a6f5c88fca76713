/*
 * A choice adapter where tapping the already-selected option in single mode does nothing, so the
 * selection cannot be cleared by tapping it.
 */
package adjunct;

import android.content.Context;

public class SingleChoiceAdapter extends BaseChoiceAdapter {
    @Override
    protected void toggleItem(int position) {
        boolean selected = isSelected(position);

        // Deselecting is only allowed when multiSelect is set; this constructor passes false.
        if (selected) {
            if (!multiSelect) {
                return;
            }
        }
        selected = !selected;

        setItemSelected(position, selected);
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onItemSelected(items.get(position), selected);
        }
    }

    public SingleChoiceAdapter(Context context) {
        super(context, false);
    }
}
