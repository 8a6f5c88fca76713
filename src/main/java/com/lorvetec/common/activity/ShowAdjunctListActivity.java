/*
 * Lists the attachments of one record and offers a manage mode for selecting and deleting them.
 * initView reads the tableId, spanCount and readonly extras, restores a CheckedSelection from
 * tableId, and builds the list adapter over it. The manage button is added only when the screen is
 * editable, and its own text serves as the mode flag. Deletion goes through the record's
 * ItemManager: a false result from the first call leads to a confirmation dialog, and the confirm
 * step calls deleteItems with deleteCallback, which leaves manage mode on success or shows the
 * returned message.
 */
package com.lorvetec.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adjunct.AdjunctGridAdapter;
import adjunct.AdjunctListAdapter;
import com.lorvetec.common.R;
import com.calvira.dradavo.base.MzTitleBarActivity;
import com.calvira.dradavo.listen.SafeViewClickListener;
import com.calvira.dradavo.listen.StatusCallback;
import records.Record;
import app.dialog.Dialogs;
import filemodel.FileInfo;
import filemodel.ItemManager;
import app.selection.CheckedSelection;

import java.util.List;

/**
 * 显示附件列表
 */
public class ShowAdjunctListActivity extends MzTitleBarActivity {

  private AdjunctListAdapter adapter;
  /**
   * Package-private so that AdjunctItemListener and the delete helper classes can reach the record
   * and its ItemManager through getModel.
   */
  CheckedSelection adjunctSelector;
  boolean readonly;
  /**
   * Lets onResume_try skip the refresh that would follow onCreate straight away; later resumes,
   * such as returning from the preview screen, redraw the list.
   */
  private boolean firstResume = true;
  private CheckBox selectAllBox;
  private View managerLayout;
  /**
   * Shared by the delete button, the select-all row and the title-bar button; any id other than
   * the first two is treated as the manage button.
   */
  private SafeViewClickListener menuClickListener = new SafeViewClickListener() {

    @Override
    public void onClick_try(View view) throws Exception {
      int id = view.getId();

      if (id == R.id.btn_delete) {
        deleteSelected();

      } else if (id == R.id.ll_select_all) {
        toggleSelectAll();
      } else {
        onManageClick();
      }
    }
  };
  
  /**
   * Receives this activity so that it can read adjunctSelector and readonly and can call
   * confirmDelete.
   */
  private AdjunctGridAdapter.AdjunctActionListener itemListener = new AdjunctItemListener(this);

  private void onManageClick() {
    TextView btn = (TextView) getMenuView("管理");

    // The button text is the only record of the mode: "管理" means browsing, and any other text
    // means manage mode is on.
    if (btn.getText().toString().equals("管理")) {
      enterManageMode();
    } else {
      exitManageMode();
    }
  }

  /**
   * 全选
   */
  private void toggleSelectAll() {
    // The new state is the inverse of the box, and the box is set only after the selection has
    // changed.
    boolean isSelect = !selectAllBox.isChecked();
    if (isSelect) {
      adjunctSelector.selectAll();
    } else {
      adjunctSelector.clearSelection();
    }
    selectAllBox.setChecked(isSelect);
    adapter.notifyDataSetChanged();
  }

  /**
   * 退出管理模式
   */
  private void exitManageMode() {
    TextView btn = (TextView) getMenuView("管理");
    btn.setText("管理");
    managerLayout.setVisibility(View.GONE);
    // Clears the selection and turns off multiple mode to restore single-item browsing, then
    // redraws every row.
    adjunctSelector.clearSelection();
    adjunctSelector.setMultiple(false);
    adapter.notifyDataSetChanged();
  }

  /**
   * 删除所有选择的附件
   */
  private void deleteSelected() {
    // In read-only mode this method shows a message and returns before any ItemManager call.
    if (readonly) {
      Dialogs.showMessage(this, "只读状态不允许删除！");
      return;
    }

    Record r = adjunctSelector.getModel();
    ItemManager im = adjunctSelector.getModel().getAdjunctModel();
    List<FileInfo> items = adjunctSelector.getSelectedItems();
    BatchDeleteCallback callback = new BatchDeleteCallback(this, items, im);
    // The selected items go to addItems with a BatchDeleteCallback, and the batch confirmation
    // appears only when that callback gets a false result.
    im.addItems(this, r, items, callback);
  }

  /**
   * Shared by the single-item and batch confirm paths. The result may arrive off the UI thread, so
   * the result is handled through runOnUiThread before any view is touched.
   */
  StatusCallback<Boolean> deleteCallback = new StatusCallback<Boolean>() {
    @Override
    protected void dispatchResult_try(int code, String msg, Boolean result) throws Exception {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (result) {
            exitManageMode();
          } else {
            Dialogs.showMessage(ShowAdjunctListActivity.this, msg);
          }
        }
      });
    }
  };

  /**
   * 进入管理模式
   */
  private void enterManageMode() {
    final TextView btn = (TextView) getMenuView("管理");
    btn.setText("退出管理");
    adjunctSelector.setMultiple(true);
    managerLayout.setVisibility(View.VISIBLE);
    adjunctSelector.setMultiple(true);
    adapter.notifyDataSetChanged();
  }

  /**
   * 删除提示
   *
   * @param items List<FileInfo>
   */
  final void confirmDelete(final List<FileInfo> items) {
    // The message uses the type name of the first item, so items must not be empty, or get(0)
    // throws IndexOutOfBoundsException.
    String name = items.get(0).getType().getLabel();
    String msg = "是否删选择的" + name + "？";
    AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle("删除附件").setMessage(msg).setNegativeButton("取消", null).setPositiveButton("删除", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        ItemManager im = adjunctSelector.getModel().getAdjunctModel();
        im.deleteItems(ShowAdjunctListActivity.this, adjunctSelector.getModel(), items, deleteCallback);
      }
    }).show();
  }

  @Override
  public void screenAdaptation() {

  }

  /**
   * 初始化View和数据
   */
  public void initView() {
    String selection = getIntent().getStringExtra("tableId");
    // Defaults to 3 when the extra is missing.
    int spanCount = getIntent().getIntExtra("spanCount", 3);

    // Defaults to true, so a launch without this extra opens read-only and gets no manage button.
    readonly = getIntent().getBooleanExtra("readonly", true);

    setTitle("附件列表");
    if (!readonly) {
      addMenuButton("管理", menuClickListener);
    }

    selectAllBox = (CheckBox) findViewById(R.id.cb_select_all);
    View selectAll = findViewById(R.id.ll_select_all);
    View delete = findViewById(R.id.btn_delete);
    managerLayout = findViewById(R.id.ll_manager);
    RecyclerView rvList = findViewById(R.id.recycler_view);
    delete.setOnClickListener(menuClickListener);
    selectAll.setOnClickListener(menuClickListener);


    // 初始化一个选择
    adjunctSelector = new CheckedSelection();
    // Keeps the select-all box in step with the selection on every change.
    adjunctSelector.setListener(selectionListener);
    adjunctSelector.loadFromString(selection);
    adapter = new AdjunctListAdapter(context, adjunctSelector, spanCount, readonly);
    adapter.setActionListener(itemListener);
    rvList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    rvList.setLayoutManager(new LinearLayoutManager(context));
    rvList.setAdapter(adapter);
  }

  private CheckedSelection.SelectionListener selectionListener = new CheckedSelection.SelectionListener() {
    @Override
    public void onSelectionChanged(FileInfo item, boolean isSelected) {
      // The box is checked only when every item is selected, so deselecting one item clears it.
      selectAllBox.setChecked(adjunctSelector.isAllSelected());
    }
  };

  @Override
  protected void onCreate_try(Bundle savedInstanceState) {
    super.onCreate_try(savedInstanceState);
    setContentView(R.layout.activity_show_adjunct);
    initView();
  }

  @Override
  protected void onResume_try() throws Exception {
    super.onResume_try();
    if (!firstResume) {
      adapter.notifyDataSetChanged();
    }
    firstResume = false;
  }

}
