/*
 * Shows one fragment at a time in a container of the main screen: show puts a fragment there in
 * place of the one before, hide hides the shown one and show(activity) brings it back, close
 * removes it.
 */
package app.mainpage;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentSwitcher {
    private final int containerId;
    private Fragment currentFragment;

    public FragmentSwitcher(int containerId) {
        this.containerId = containerId;
    }

    /** A shown fragment that goes away by itself (the node editor closes itself) is no longer current. */
    private final FragmentManager.FragmentLifecycleCallbacks forgetDestroyed = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            if (f == currentFragment) {
                currentFragment = null;
            }
        }
    };

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void show(Fragment fragment, FragmentActivity activity) {
        if (fragment == null || activity == null) {
            return;
        }
        activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(forgetDestroyed);
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(forgetDestroyed, false);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .show(fragment)
                .commitAllowingStateLoss();
        currentFragment = fragment;
        setContainerVisible(activity, true);
    }

    public void show(FragmentActivity activity) {
        if (currentFragment == null || activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().show(currentFragment).commitAllowingStateLoss();
        setContainerVisible(activity, true);
    }

    public void hide(FragmentActivity activity) {
        if (currentFragment == null || activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        setContainerVisible(activity, false);
    }

    public void close(FragmentActivity activity) {
        if (currentFragment == null || activity == null) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
        currentFragment = null;
        setContainerVisible(activity, false);
    }

    private void setContainerVisible(FragmentActivity activity, boolean visible) {
        View container = activity.findViewById(containerId);
        if (container != null) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
