/*
 * The main screen's back key for the secondary fragment switcher: a fragment shown there (the
 * measuring tool) is closed by the back key before the map's own state is asked.
 */
package app.mainpage;

import cn.dradavo.mapzone.activity.BaseMainActivity;

public class BackHandler {
    private final BaseMainActivity activity;

    public BackHandler(BaseMainActivity activity) {
        this.activity = activity;
    }

    /** True when the back key was used here. */
    public boolean handleBack() {
        FragmentSwitcher switcher = BaseMainActivity.secondaryFragmentSwitcher;
        if (switcher == null || switcher.getCurrentFragment() == null) {
            return false;
        }
        switcher.close(activity);
        return true;
    }
}
