/*
 * A window that floats over a screen (a PopupWindow) around one content view, whose width and
 * height DialogSizer sets.
 */
package main.com.raltetec.wiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class DialogWrapper {
    protected final Context context;
    protected final PopupWindow window;
    protected View view;

    public DialogWrapper(Context context) {
        this.context = context;
        window = new PopupWindow(context);
        // A background lets a touch outside or the back key close the window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    public View getView() {
        return view;
    }

    public void setWidth(int width) {
        window.setWidth(width);
    }

    public void setHeight(int height) {
        window.setHeight(height);
    }
}
