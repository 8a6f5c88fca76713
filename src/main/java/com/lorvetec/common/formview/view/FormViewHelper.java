/*
 * Static hooks for cell events, activity results and cell styling that take an
 * MzFormView.FormViewListener. As written, they return false, false and 0 whatever their arguments.
 */
package com.lorvetec.common.formview.view;

import android.app.Activity;
import android.content.Context;

import adjunct.AdjunctPreviewArgs;
import app.form.FormCell;
import app.form.RecordSource;
import app.view.PageView;

public final class FormViewHelper {


	public static boolean onCellEvent(MzFormView.FormViewListener listener, MzCellView cellView, FormCell cell, RecordSource item) {
			return false;

	}

	public static boolean handleActivityResult(MzFormView.FormViewListener listener, PageView pageView, Activity activity, AdjunctPreviewArgs args) {
			return false;
	}

	public static int getCellStyle(MzFormView.FormViewListener listener, Context context, FormCell cell) {
			return 0;
	}
}
