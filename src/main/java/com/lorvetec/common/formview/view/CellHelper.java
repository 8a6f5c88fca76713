/*
 * Static cell helpers. As written, validateField always returns false and resolveCellType always
 * returns 0, which CellViewFactory maps to MzEditView.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;

import app.form.FormCell;
import hint.CellHint;

public final class CellHelper {

    public static boolean validateField(FormViewListener listener, final String folderId, final String fieldName, final CellHint hint) {
        return false;
    }

    public static int resolveCellType(FormViewListener listener, Context context, FormCell cell) {
        return 0;
    }

}
