/*
 * Declares what a host panel exposes: closing and visibility, title and hint text, its container
 * and activity, its RecordHost and grid columns.
 */
package app.dialog3;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public interface PanelHost {
	boolean close();
    boolean isShown();

    void setHint(String aHint);
    void setSubtitle(String aTitle);
    void setTitle2(String aTitle);
    void setContainer(FrameLayout container);
    void attachActivity(FragmentActivity activity);
    void setRecordHost(RecordHost host);
    void setColumns(int columns);
}
