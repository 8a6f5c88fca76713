/*
 * Maps a numeric field type code to the MzCellView subclass that renders it, passing the form type
 * and view style through. Unknown codes fall through the switch and return null, so callers must
 * check the result.
 */
package com.lorvetec.common.formview.view;

import android.content.Context;

public class CellViewFactory {
    public static MzCellView createCellView(Context context, int type, int formType, int viewType) {
        MzCellView cellView = null;
        switch (type) {
            // Code 0 is also what CellHelper.resolveCellType returns.
            case 0:
                cellView = new MzEditView(context, formType, viewType);
                break;
            // Codes 2 and 3 share MzNumberView. Only 3 is passed to setNumberType; 2 leaves it
            // uncalled.
            case 2:
                cellView = new MzNumberView(context, formType, viewType);
                break;
            case 3:
                cellView = new MzNumberView(context, formType, viewType);
                ((MzNumberView) cellView).setNumberType(type);
                break;
            // Codes 8, 10 and 11 share MzDateView, and only 11 calls setDateType.
            case 8:
            case 10:
                cellView = new MzDateView(context, formType, viewType);
                break;
            case 11:
                cellView = new MzDateView(context, formType, viewType);
                ((MzDateView) cellView).setDateType(type);
                break;
            case 4:
                cellView = new MzSwitchView(context, formType, viewType);
                break;
            case 5:
                cellView = new MzSingleSelectionView(context, formType, viewType);
                break;
            case 6:
                cellView = new MzMultipleChoiceView(context, formType, viewType);
                break;
            case 1:
                cellView = new MzMultiLineEditView(context, formType, viewType);
                break;
            case 19:
                cellView = new MzQRCodeView(context, formType, viewType);
                break;
            case 7:
                cellView = new MzGPSView(context, formType, viewType);
                break;
            // The adjunct, split line, label, create-field and split-bar views take no form type.
            case 18:
                cellView = new MzAdjunctView(context, viewType);
                break;

            case 12:
                cellView = new MzSplitLineView(context, viewType);
                break;
            case 13:
                cellView = new MzLabelView(context, viewType);
                break;

            case 100:
                cellView = new MzCreateFieldView(context, viewType);
                break;
            case 102:
                cellView = new DynamicSplitBar(context, viewType);
                break;
            case 15:
                cellView = new MzGroupCellView(context, formType, viewType);
                break;
            // Code 101 is the template picker, which needs bindTemplate before use.
            case 101:
                cellView = new SelectTemplateView(context, formType, viewType);
                break;
        }

        return cellView;
    }
}
