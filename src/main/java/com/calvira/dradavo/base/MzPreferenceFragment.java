/*
 * Base preference fragment whose lifecycle callbacks are final: each one calls the framework
 * callback and then a matching _try hook, all inside one try/catch. Subclasses override the _try
 * hooks instead. Any exception from either call is printed, stored on the fragment's single
 * CrashReport.CrashInfo and passed with a context to CrashReport.report. It is then swallowed, so
 * the lifecycle carries on. The CrashInfo is created in onCreate, reused by every later report and
 * set to null in onDetach; showMessage writes into the same object.
 */
package com.calvira.dradavo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.dradavo.error.CrashReport;

/**
 * 配置界面的fragment基类。
 *
 */

public abstract class MzPreferenceFragment extends PreferenceFragment {
    /**
     * Shared by every callback. Each report overwrites its exception, while text set through
     * showMessage stays on it.
     */
    private CrashReport.CrashInfo errorReport;

    /**
     * Creates the CrashInfo before anything else, so this catch and every later callback's catch
     * have an object to store the exception on.
     */
    @Deprecated
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.errorReport = new CrashReport.CrashInfo();
        try {
            super.onCreate(savedInstanceState);
            // Runs only if super.onCreate returned normally; every wrapper below keeps this same
            // order.
            this.onCreate_try(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());

        }
    }

    /**
     * Hooks with empty defaults, called by the final callbacks. The first four declare no checked
     * exceptions, though runtime exceptions from them are still caught and reported.
     */
    public void onAttach_try(Context activity) {

    }

    public void onCreate_try(Bundle savedInstanceState) {

    }

    public void onActivityCreated_try(Bundle savedInstanceState) {

    }

    /**
     * From here on the hooks may throw any Exception; the wrapping callback catches it and reports
     * it.
     */
    public void onStart_try() throws Exception {

    }

    public void onActivityResult_try(int requestCode, int resultCode,
                                     Intent data) throws Exception {

    }

    public View onCreateView_try(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // The default returns PreferenceFragment's own view. An override that skips this call must
        // build the whole view itself.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onResume_try() throws Exception {

    }

    public void onPause_try() throws Exception {

    }

    public void onStop_try() throws Exception {

    }

    public void onDestroyView_try() throws Exception {

    }

    public void onDestroy_try() throws Exception {

    }

    public void onDetach_try() throws Exception {

    }

    /**
     * Reports with the Context passed in rather than with getActivity().
     */
    @Deprecated
    @Override
    public final void onAttach(Context activity) {

        try {
            super.onAttach(activity);
            onAttach_try(activity);
        } catch (Exception e) {
            e.printStackTrace();

            if (errorReport == null) {
                errorReport = new CrashReport.CrashInfo();
            }
            errorReport.setException(e);
            CrashReport.report(errorReport, activity);
        }

    }

    @Deprecated
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {

        try {
            super.onActivityCreated(savedInstanceState);
            onActivityCreated_try(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();

            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }

    }

    @Deprecated
    @Override
    public final void onStart() {

        try {
            super.onStart();
            onStart_try();
        } catch (Exception e) {
            e.printStackTrace();

            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }

    }

    @Deprecated
    @Override
    public final void onActivityResult(int requestCode, int resultCode,
                                       Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);
            onActivityResult_try(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();

            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }

    }

    @Deprecated
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Starts as null, so if the hook throws, the fragment is left with no view.
        View result = null;
        try {
            // Unlike the other wrappers, this one does not call super itself; the framework view
            // comes only through the default hook.
            result = onCreateView_try(inflater, container, savedInstanceState);

        } catch (Exception e) {

            e.printStackTrace();
            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }
        return result;
    }

    @Deprecated
    @Override
    public final void onResume() {

        try {
            super.onResume();
            onResume_try();
        } catch (Exception e) {
            e.printStackTrace();

            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }

    }

    @Deprecated
    @Override
    public final void onPause() {

        try {
            super.onPause();
            onPause_try();
        } catch (Exception e) {
            e.printStackTrace();

            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }

    }

    @Deprecated
    @Override
    public final void onStop() {

        try {
            super.onStop();
            onStop_try();
        } catch (Exception e) {
            e.printStackTrace();

            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }

    }

    @Deprecated
    @Override
    public final void onDestroy() {

        try {
            super.onDestroy();
            onDestroy_try();
        } catch (Exception e) {
            e.printStackTrace();
            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }

    }

    @Deprecated
    @Override
    public final void onDetach() {

        try {
            super.onDetach();
            onDetach_try();
        } catch (Exception e) {
            e.printStackTrace();

            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }

        // Drops the CrashInfo once the fragment is detached; it exists again only if onCreate runs
        // again.
        if (this.errorReport != null) {
            this.errorReport = null;
        }

    }

    @Deprecated
    @Override
    public final void onDestroyView() {

        try {
            super.onDestroyView();
            onDestroyView_try();
        } catch (Exception e) {

            e.printStackTrace();

            errorReport.setException(e);
            CrashReport.report(errorReport, getActivity());
        }
    }

    /**
     * 设置提示信息字符串。
     *
     * @param message
     */
    public void showMessage(String message) {
        // Stores the text on the shared CrashInfo that later reports from this fragment pass to
        // CrashReport.report.
        this.errorReport.setMessage(message);
    }
}
