/*
 * A popup whose content is inflated from a layout and that opens below a view.
 */
package main.com.raltetec.wiget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class PopupHelper extends DialogWrapper {

    public PopupHelper(Context context) {
        super(context);
    }

    public void setContentLayout(int layoutId) {
        view = LayoutInflater.from(context).inflate(layoutId, null);
        window.setContentView(view);
    }

    public View getPopupView() {
        return view;
    }

    public void showBelow(View anchor, int xOffset, int yOffset) {
        window.showAsDropDown(anchor, xOffset, yOffset);
    }
}
