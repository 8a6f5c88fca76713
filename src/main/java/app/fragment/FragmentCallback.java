/*
 * What the main screen offers the fragments it hosts (BaseMainActivity implements it); the
 * fragments here ask nothing of it yet.
 */
package app.fragment;

public interface FragmentCallback {
}
