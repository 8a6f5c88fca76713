/*
 * The screen that holds the scheme list (ProjectSelectFragment) and the plan list
 * (SelectPlanListFragment) and decides what choosing a scheme does: the project list's cloud tab
 * (CloudSchemeFragment) or the scheme screen (SelectPlanActivity).
 */
package app.fragment;

import androidx.fragment.app.FragmentActivity;

import app.model.MenuGroup;

public interface PlanController {

    /** 1: one pane, the plan list takes the scheme list's place; 2: both side by side. */
    int getDisplayMode();

    void onSchemeSelected(MenuGroup scheme);

    /** Shows the plan list with every project. */
    void showPlanView();

    FragmentActivity getActivity();
}
