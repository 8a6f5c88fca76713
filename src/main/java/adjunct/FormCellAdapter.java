/*
 * Renders a form's visible cells as typed cell views and binds each one from the current record.
 * The view type packs the cell type, style and, for dirty cells, a position tag into one int.
 * onCreateViewHolder unpacks it to build the matching view: a custom view from the listener, or a
 * CellViewFactory view. Binding selects the value wiring by cell type and tracks the cell whose
 * editor should reopen after rebinding. QR-code cells are collected as send cells while they bind.
 * The setters supply form, record and helpers; the form definition must be set before binding,
 * since onBindViewHolder reads formDefinition.
 */
package adjunct;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.form.CellClickListener;
import app.form.CellOption;
import app.form.FormCell;
import app.form.FormDefinition;
import app.form.RecordSource;
import app.form3.FormEventHandler;
import app.util.Logger;
import app.view.PageView;
import com.lorvetec.common.formview.view.CellViewFactory;
import com.lorvetec.common.formview.view.DynamicSplitBar;
import com.lorvetec.common.formview.view.FormViewListener;
import com.lorvetec.common.formview.view.MzAdjunctView;
import com.lorvetec.common.formview.view.MzCellView;
import com.lorvetec.common.formview.view.MzCreateFieldView;
import com.lorvetec.common.formview.view.MzDateView;
import com.lorvetec.common.formview.view.MzEditView;
import com.lorvetec.common.formview.view.MzGPSView;
import com.lorvetec.common.formview.view.MzGroupCellView;
import com.lorvetec.common.formview.view.MzMultiLineEditView;
import com.lorvetec.common.formview.view.MzMultipleChoiceView;
import com.lorvetec.common.formview.view.MzNumberView;
import com.lorvetec.common.formview.view.MzQRCodeView;
import com.lorvetec.common.formview.view.MzSingleSelectionView;
import com.lorvetec.common.formview.view.MzSwitchView;
import com.lorvetec.common.formview.view.SelectTemplateView;
import com.lorvetec.common.formview.view.TemplateProvider;
import config.AppConfig;
import filemodel.Classification;
import format.NumberFormatter;
import formedit.FormEditor;
import formsend.FormSendCell;
import formsend.FormSender;
import parentfield.FieldTranslator;

import java.util.ArrayList;
import java.util.List;

public class FormCellAdapter extends RecyclerView.Adapter<FormCellAdapter.FormCellViewHolder>
        implements View.OnClickListener {
  /**
   * Custom (type 17) cells get type 1000 + position, so each has its own view type.
   * onCreateViewHolder recovers the position by subtracting this base.
   */
  private static int customTypeBase = 1000;

  private Context context;
  private FormViewListener cellViewListener;
  private PageView formController;
  private TemplateProvider formViewContext;

  private List<FormCell> cells;
  private FormDefinition formDefinition;
  private RecordSource dataRow;
  /**
   * Must hold lowercase names, since isErrorField compares the lowercased data key; null means no
   * field is marked as an error.
   */
  private List<String> invalidFieldNames;
  private FieldTranslator cellRuleSet;

  private CellClickListener cellClickListener;
  private List<FormCell> visibleCells;
  private FormEventHandler locationProvider;
  private FormEditor cellPresenter;
  /**
   * A cell and its view waiting to have the editor reopened once the post runs. Both are cleared
   * when the editor opens.
   */
  private FormCell focusedCell;
  private MzCellView focusedView;

  private FormSender formSender;
  /**
   * Filled during binding by type 19 cells and never cleared here, so it grows across rebinds,
   * without duplicates by equals.
   */
  private List<FormSendCell> sendCells;

  public FormCellAdapter(Context context, FormViewListener cellViewListener,
                         PageView formController, FormEditor cellPresenter) {
    this.context = context;
    this.cellViewListener = cellViewListener;
    this.formController = formController;
    this.cells = new ArrayList<>();
    invalidFieldNames = new ArrayList<>();
    visibleCells = new ArrayList<>();
    this.cellPresenter = cellPresenter;
    sendCells = new ArrayList<>();
  }

  class FormCellViewHolder extends RecyclerView.ViewHolder {
    public FormCellViewHolder(View itemView) {
      super(itemView);
    }
  }

  /**
   * Placeholder 48 dp tall with 16 dp left padding, shown when the listener cannot build a custom
   * view, so the list still gets a row.
   */
  private TextView createErrorView() {
    TextView textView = new TextView(context);
    textView.setText("自定义View 构建失败");
    float density = context.getResources().getDisplayMetrics().density;
    textView.setPadding((int) (16 * density), 0, 0, 0);
    textView.setGravity(Gravity.CENTER);
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
    textView.setLayoutParams(lp);

    textView.setTextColor(0xAAFA5A5A);
    return textView;
  }

  private boolean isErrorField(FormCell cell) {
    boolean isError = false;
    String dataKey = cell.getDataKey();
    if (invalidFieldNames != null) {
      isError = invalidFieldNames.contains(dataKey.toLowerCase());
    }
    return isError;
  }

  /**
   * 跟踪直接打开编辑器的单元格
   */
  private void updateFocusedCell(FormCell bindCell, final MzCellView cellView) {
    // A null result means no new editor request. If the bound cell is the one still waiting, the
    // view reference is refreshed and a post opens the editor on the view that now shows it.
    FormCell lastCell = cellPresenter.consumePendingCell();
    if (lastCell == null) {
      if (focusedCell == null || !focusedCell.equals(bindCell)) {
        return;
      }
      lastCell = focusedCell;
    }

    focusedCell = lastCell;
    focusedView = cellView;

    // The pending cell is stored even when this bind is for a different cell; a later bind of the
    // matching cell updates focusedView and posts the editor.
    if (!lastCell.equals(bindCell)) {
      return;
    }

    // Posted so the editor opens after this layout pass. The check inside skips the call if the
    // view was rebound to another cell in the meantime.
    cellView.post(new Runnable() {
      @Override
      public void run() {
        FormCell cell = focusedView == null ? null : focusedView.getCell();
        if (focusedCell == null || !focusedCell.equals(cell)) {
          return;
        }

        focusedView.openEditor();
        focusedCell = null;
        focusedView = null;
      }
    });
  }

  @Override
  public int getItemViewType(int position) {
    FormCell cell = visibleCells.get(position);
    int cellType = cell.getType();
    // 17：自定义单元格，每个位置一个视图类型
    if (cellType == 17) {
      cellType = customTypeBase + position;
    }

    int style = cell.getStyle();
    // Bits 0-15 hold the type, bits 16-19 the style, and for dirty cells bits 20 and up hold
    // position+1. Example: type 5, style 3, dirty at position 2 gives 5 | 0x30000 | 0x300000 =
    // 0x330005.
    int viewType = cellType | ((style << 16) & 0xF0000);

    if (cell.isDirty()) {
      // Adding position+1 gives each dirty cell a view type of its own, so its holder is never
      // shared, and onCreateViewHolder can find it to size it. The +1 keeps position 0 distinct
      // from "not dirty".
      int unique = (position + 1) << 20;
      viewType |= (unique & 0xFFF00000);
    }
    return viewType;
  }

  @Override
  public void onBindViewHolder(final FormCellViewHolder holder, int position) {
    FormCell cell = visibleCells.get(position);
    // Custom cells are bound by the listener on its own view and skip all MzCellView handling.
    if (cell.getType() == 17) {
      cellViewListener.bindView(holder.itemView, cell, dataRow);
      return;
    }

    MzCellView cellView = (MzCellView) holder.itemView;
    cellView.setFormId(formDefinition.getFormId());
    // 检查是否只读模式
    boolean readonly = formController.getForm().isReadonly();
    cellView.setReadonly(readonly);

    // The error view is hidden on every bind so a recycled view does not keep showing the previous
    // cell's error.
    cellView.setErrorViewVisiblity(View.GONE);
    boolean isError = isErrorField(cell);
    cellView.setIsErrorField(isError);

    cellView.setCell(cell);
    cellView.setActions(cell.getOptions(), this);
    updateFocusedCell(cell, cellView);

    // Stays empty when no record is set, so each view binds a blank value rather than reading from
    // a null row.
    String dataValue = "";
    if (dataRow != null) {
      dataValue = dataRow.getValue(cell.getDataKey());
    }
    if (AppConfig.DEBUG) {
      Logger.log(String.format("onBindViewHolder: %s = %s dataRow=%s",
        cell.getDataKey(), dataValue, dataRow));
    }
    int cellType = cell.getType();
    // onRelease runs before the type-specific binding and onResume after it; the switch below runs
    // between the two.
    cellView.onRelease();

    switch (cellType) {
    case 0:
      MzEditView editView = (MzEditView) cellView;
      editView.setCommonValues(formDefinition.getCommonValues(cell.getValueText()));
      cellView.setValue(dataValue);
      break;
    case 1:
      MzMultiLineEditView textView = (MzMultiLineEditView) cellView;
      textView.setTemplates(formDefinition.getTemplates(cell.getFormatKey()));
      textView.setValue(dataValue);
      break;
    case 2:
    case 3:
      MzNumberView numberView = (MzNumberView) cellView;
      // Only the formatted number is shown; the raw record value is not passed to the view.
      String mainValue = NumberFormatter.format(dataValue);
      numberView.setValue(mainValue);
      numberView.setRangeRule(cell.getRange());
      break;
    case 11:
      MzDateView dateView = (MzDateView) cellView;
      String limitedValue = "";
      if (dataRow != null) {
        // The date cell's second data key supplies the limit value, which is empty when there is
        // no record.
        limitedValue = dataRow.getValue(cell.getDataKey2());
      }
      dateView.setRangeFromText(dataValue, limitedValue);
      break;
    case 4:
      MzSwitchView switchView = (MzSwitchView) cellView;
      switchView.loadDictionary(cellRuleSet, dataValue);
      break;
    case 5:
      MzSingleSelectionView selectionView = (MzSingleSelectionView) cellView;
      selectionView.init(dataValue, cellRuleSet, dataRow);
      break;
    case 6:
      MzMultipleChoiceView choiceView = (MzMultipleChoiceView) cellView;
      choiceView.init(dataValue, cellRuleSet, dataRow);
      break;
    case 7:
      MzGPSView gpsView = (MzGPSView) cellView;
      String latValue = "";
      String altValue = "";
      if (dataRow != null) {
        latValue = dataRow.getValue(cell.getDataKey2());
        // Altitude is read only when a third data key is set; otherwise it is passed as "".
        if (!TextUtils.isEmpty(cell.getDataKey3())) {
          altValue = dataRow.getValue(cell.getDataKey3());
        }
      }
      gpsView.setShowDecimals(cell.getShowDecimals());
      gpsView.setSaveDecimals(cell.getSaveDecimals());
      gpsView.setGpsProvider(locationProvider);
      gpsView.bindLocation(dataValue, latValue, altValue);
      break;
    case 8:
    case 9:
    case 10:
      cellView.setValue(dataValue);
      break;
    case 18:
      MzAdjunctView adjunctView = (MzAdjunctView) cellView;
      Classification classification = formDefinition.getClassification();
      adjunctView.bindData(dataRow, classification);
      break;
    case 19:
      MzQRCodeView qrEdit = (MzQRCodeView) cellView;
      qrEdit.setValue(dataValue);
      qrEdit.setCellSendForm(formSender);
      // 添加发送的单元格
      FormSendCell sendCell = qrEdit.getFormSendCell();
      // Deduplicated by equals, so binding the same QR cell again does not add it twice.
      if (!sendCells.contains(sendCell)) {
        sendCells.add(sendCell);
      }
      break;
    case 15:
      MzGroupCellView groupView = (MzGroupCellView) cellView;
      groupView.bindGroup(dataRow, cellRuleSet);
      break;
    case 100:
      MzCreateFieldView fieldView = (MzCreateFieldView) cellView;
      fieldView.attach(formController, formViewContext);
     break;
   case 101:
     SelectTemplateView selectTemplateView = (SelectTemplateView) cellView;
     selectTemplateView.bindTemplate(dataValue, formController, formViewContext);
     break;
   case 102:
      DynamicSplitBar splitBar = (DynamicSplitBar) cellView;
      splitBar.bindModel(formViewContext);
      break;
    default:
      break;
    }
    cellView.onResume();
  }

  @Override
  public FormCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Reverses getItemViewType. For 0x330005: cellType 5, style 3, unique 3, which refers to
    // visibleCells index 2.
    int cellType = viewType & 0xFFFF;
    int style = (viewType & 0xF0000) >> 16;
    int unique = (viewType & 0xFFF00000) >> 20;

    View itemView;
    // Only custom cells reach 1000 or more in the low 16 bits; subtracting the base gives their
    // position.
    if (cellType >= customTypeBase) { // 自定义控件
      FormCell cell = visibleCells.get(cellType - customTypeBase);
      itemView = cellViewListener.createView(context, parent, cell);
      if (itemView == null) { // create失败，显示一个占位条
        itemView = createErrorView();
      }
    } else {
      int maxHeight = 0;
      // Only dirty cells carry unique; the listener's height for that cell is passed as maxHeight,
      // and for other cells it stays 0.
      if (unique != 0) {
        FormCell maxCell = visibleCells.get(unique - 1);
        maxHeight = cellViewListener.getCellHeight(context, maxCell);
      }

      MzCellView cellView = CellViewFactory.createCellView(context, cellType, style, maxHeight);
      cellView.setLayoutParams(new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      cellView.setCellViewListen(cellViewListener);
      cellView.setPresenter(cellPresenter);
      itemView = cellView;
    }

    return new FormCellViewHolder(itemView);
  }

  /**
   * Rebuilds the list from isVisible without notifying the RecyclerView, so callers must call
   * notifyDataSetChanged afterwards.
   */
  public void refreshVisibleCells()  {
    List<FormCell> temp = new ArrayList<>();
    if (cells != null) {
      for (FormCell cell : cells) {
        if (cell.isVisible()) {
          temp.add(cell);
        }
      }
    }
    visibleCells = temp;
  }

  @Override
  public void onClick(View view) {
    // The tag is cast to CellOption; the click is dropped when no listener is set.
    CellOption option = (CellOption) view.getTag();
    if (cellClickListener != null) {
      cellClickListener.onCellClick(view, option);
    }
  }

  public void setFormDefinition(FormDefinition formDef) {
    formDefinition = formDef;
    // A null definition keeps the previous cells and visible list.
    if (formDefinition != null) {
      cells = formDefinition.getCells();
      refreshVisibleCells();
    }
  }

  @Override
  public int getItemCount() {
    return visibleCells.size();
  }

  public FieldTranslator getCellRuleSet() {
    return cellRuleSet;
  }

  public List<FormSendCell> getSendCells() {
    return sendCells;
  }

  public void setCellClickListener(CellClickListener cellClickListener) {
    this.cellClickListener = cellClickListener;
  }

  public void setFormSender(FormSender formSender) {
    this.formSender = formSender;
  }

  public void setDataRow(RecordSource dataRow) {
    this.dataRow = dataRow;
  }

  public void setViewContext(TemplateProvider context) {
    this.formViewContext = context;
  }

  /**
   * Stored as given, without a copy; the names must be lowercase to match isErrorField.
   */
  public void setInvalidFieldNames(List<String> fieldNames) {
    invalidFieldNames = fieldNames;
  }

  public void setLocationProvider(FormEventHandler provider) {
    this.locationProvider = provider;
  }

  public void setCellRuleSet(FieldTranslator cellRuleSet) {
    this.cellRuleSet = cellRuleSet;
  }
}
