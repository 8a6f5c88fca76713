/*
 * Base of the pay module's small dialogs (loading, one-button message): the subclass names its
 * layout, may adjust the Dialog, and fills its views in initView, initData and setListener, which
 * run in that order once the layout is in place. findViewByID looks up a view of that layout.
 */
package com.dradavo.pay.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class AbsDialogFragment extends DialogFragment {

    private View contentView;

    protected abstract int initLayoutId();

    protected Dialog customDialog(Dialog dialog) {
        return dialog;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    protected View findViewByID(int id) {
        return contentView.findViewById(id);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return customDialog(super.onCreateDialog(savedInstanceState));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(initLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
    }
}
