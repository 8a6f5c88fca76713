/*
 * setEnable(true) inflates the mz_button_disable layout into this view, adding to its children;
 * false changes nothing.
 */
package cn.dradavo.mapzone.wiget;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.dradavo.mapzone.R;

public class MzButton extends LinearLayout {

    LayoutInflater inflater;

    public void setEnable(boolean enable) {
        if (enable) {
            inflater.inflate(R.layout.mz_button_disable, MzButton.this);
        }
    }

    protected MzButton() {
        super(null);
    }
}
