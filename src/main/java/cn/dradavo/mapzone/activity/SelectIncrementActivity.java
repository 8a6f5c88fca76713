/*
 * Lists the pending changes of the tables named in the launching intent, grouped per table in an
 * expandable list, and turns them into either a delta package or an upload, chosen by the intent's
 * "type" extra. onCreate_try reads the extras, wires the button through initView, then runs
 * initData on a ProgressTask. initData reads each table's _M change log, turns its rows into beans
 * on a per-table group, and uses recursionGet and addRelatedChild to pull in parent rows whose
 * child rows changed. The adapter holding those groups is built in the task's resultCancel
 * callback, and the button handlers read everything back from it. buildUploadList and
 * collectChildRows turn the groups into TagSet lists of mzguid values, including descendant rows
 * found through table joins, which feed DeltaPackageBuilder or the upload call.
 */
package cn.dradavo.mapzone.activity;

import app.util.AppSettings;
import app.adapter.SelectIncrementAdapter;
import app.charset.SyncConstants;
import app.data.DataProvider;
import app.delta.DeltaPackageBuilder;
import app.dialog.Dialogs;
import app.model.TagSet;
import app.backup2.FileUtils2;
import app.backup2.ServerConfig;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;
import cn.dradavo.mapzone.bean.ProgrammeFileBean;
import cn.dradavo.mapzone.bean.SelectIncrementBean;
import cn.dradavo.mapzone.bean.SelectIncrementTitleBean;

import com.calvira.dradavo.base.MzTitleBarActivity;

import data.DataManager;
import data.DataRow;
import data.RowSet;
import data.TableConfig;
import data.TableJoin;
import data.TableQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import task.ProgressTask;
import task.TaskCallback;

import operation.OperationHandler;
import operation.OperationManager;

import constants.AppConstants;

public class SelectIncrementActivity extends MzTitleBarActivity {
   /**
    * Groups built by initData on the worker thread; only tables that end up with at least one bean
    * are added, and the list is handed to the adapter once loading ends.
    */
   private List<SelectIncrementTitleBean>titleBeans=new ArrayList<>();
   /**
    * Table names from the "tables" extra, processed in this order by initData.
    */
   private String[] tableNames;
   private ExpandableListView expandListView;
   private SelectIncrementAdapter expandAdapter;
   /**
    * From the "type" extra: 1 makes the button generate a delta package, 2 makes it upload; the
    * default 0 leaves the button label unchanged and its click does nothing.
    */
   private int operationType;
   /**
    * Assigned in onCreate_try before the loading task starts, since initData and the record
    * helpers query through it.
    */
   private DataProvider dbHelper;
   private TextView commitButton;
   /**
    * Captured once in initView and passed to the adapter when it is created.
    */
   private int orientationMode;

   // Doubles single quotes so a value can sit inside an SQL string literal
   private static String escapeSql(String value) {
      return value == null ? null : value.replace("'", "''");
   }

   /**
    * Walks the child tables of table depth-first and adds to selectIncrementTitleBean, as kind-4
    * beans, the parent rows whose child rows changed. Each child gets a throwaway group with no
    * show fields that the recursion fills with the child's own rows related to changed
    * grandchildren; addRelatedChild then lifts those rows to this table, so a change at any depth
    * surfaces on the top-level table.
    */
   private void recursionGet(TableQuery table,SelectIncrementTitleBean selectIncrementTitleBean){
      List<TableQuery> childTable = DataManager.getInstance().getChildTables(table.getTableCode());
      for (TableQuery subTable:childTable) {
         SelectIncrementTitleBean subSelectIncrementTitleBean=new SelectIncrementTitleBean(subTable,new ArrayList<>(),0,0);
         recursionGet(subTable,subSelectIncrementTitleBean);
         addRelatedChild(selectIncrementTitleBean,subSelectIncrementTitleBean);

         // Join keys are looked up as "parentId-childId"; the left fields are matched against this
         // table and the right fields belong to the child.
         TableJoin tableJoin = DataManager.getInstance().getRelation(table.getTableCode() + "-" + subTable.getTableCode());
         //关联表修改，删除记录添加到新增列表中
         String modifyTypeWhere = "mzguid in (SELECT mzguid FROM " + subTable.getTableName() + "_M where ModifyType='1' or ModifyType='2')";
         // Child rows whose mzguid is logged in the child's _M table with ModifyType '1' or '2'
         // are mapped back to their parent row through the join values.
         RowSet rowSet2 = subTable.queryRows("*", modifyTypeWhere);
         for (DataRow dataRow : rowSet2.getRows()) {
            String rightValues = tableJoin.getRightValues(dataRow);
            String[] leftField2 = tableJoin.getLeftFields().split(",");
            String[] rightValues2 = rightValues.split(",", -1);
            if (rightValues2.length != leftField2.length) {
               continue;
            }
            // Builds an AND of equalities pairing left field i with right value i; with left
            // fields "A,B" and values "1,2" the result is A='1' and B='2'. The pairing relies on
            // one comma-separated value per field.
            String where= "";
            for (int i = 0; i < leftField2.length; i++) {
               if (i == leftField2.length - 1) {
                  where += leftField2[i] + "='" + escapeSql(rightValues2[i]) + "'";
               } else {
                  where += leftField2[i] + "='" + escapeSql(rightValues2[i]) + "' and ";
               }
            }
            // Only the first matching parent row is used; a child row with no parent row is
            // skipped.
            RowSet addSet = table.queryRows("*", where);
            if (addSet == null || addSet.getRowCount() == 0) {
               continue;
            }
            DataRow addDataRow = addSet.getRow(0);
            // Skips a parent row already listed, so several changed children of one parent yield a
            // single entry.
            if (containsDataRow(selectIncrementTitleBean, addDataRow)) {
               continue;
            }
            SelectIncrementBean selectIncrementBean = new SelectIncrementBean(false, selectIncrementTitleBean.getShowFields(), addDataRow, addDataRow.getValue("mzguid"),4);
            selectIncrementTitleBean.getSelectIncrementBean().add(selectIncrementBean);
         }
         //主表修改，删除记录（从关联表删除记录内容获取 ）添加到新增列表中
         String deleteSql = "SELECT DELETE_RECORD_VALUE FROM FS_DELETE_RECORD where  DELETE_RECORD_TABLENAME='" + subTable.getTableName() + "' and DELETE_RECORD_MZGUID in (SELECT mzguid FROM " + subTable.getTableName()+"_M where ModifyType='3');";
         // For child rows logged with ModifyType '3' the row itself is gone, so the join values
         // come from its JSON snapshot in FS_DELETE_RECORD.
         RowSet rowSet = dbHelper.queryAll(deleteSql);
         List<DataRow> rowSubSet = rowSet.getRows();
         for (DataRow dataRow : rowSubSet) {
            try {
               JSONObject jsonObject=new JSONObject(dataRow.getValue("DELETE_RECORD_VALUE"));
               String[] leftField1 = tableJoin.getLeftFields().split(",");
               // Snapshot keys are read by the right field names upper-cased, so a field "bh" is
               // read from key "BH"; a missing key throws JSONException, which drops only that
               // snapshot.
               String[] rightField1 = tableJoin.getRightFields().split(",");
               String where= "";
               for (int i = 0; i < leftField1.length; i++) {
                  if (i == leftField1.length - 1) {
                     where += leftField1[i] + "='" + escapeSql(jsonObject.getString(rightField1[i].toUpperCase())) + "'";
                  } else {
                     where += leftField1[i] + "='" + escapeSql(jsonObject.getString(rightField1[i].toUpperCase())) + "' and ";
                  }
               }
               // Same first-match and duplicate rules as for the existing child rows above.
               RowSet modifiedRowSet = table.queryRows("*", where);
               if (modifiedRowSet == null || modifiedRowSet.getRowCount() == 0) {
                  continue;
               }

               DataRow modifiedDataRow=modifiedRowSet.getRow(0);
               if (containsDataRow(selectIncrementTitleBean, modifiedDataRow)) {
                  continue;
               }
               SelectIncrementBean selectIncrementBean = new SelectIncrementBean(false, selectIncrementTitleBean.getShowFields(), modifiedDataRow, modifiedDataRow.getValue("mzguid"),4);
               selectIncrementTitleBean.getSelectIncrementBean().add(selectIncrementBean);
            } catch (JSONException e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Reports whether the group already holds the row, delegating the comparison to
    * SelectIncrementBean.equals given a DataRow.
    */
   private boolean containsDataRow(SelectIncrementTitleBean selectIncrementTitleBean,DataRow dataRow){
      for (SelectIncrementBean selectIncrementBean:selectIncrementTitleBean.getSelectIncrementBean()) {
         if(  selectIncrementBean.equals(dataRow) ){
            return true;
         }
      }
      return false;
   }

   /**
    * Builds a delta package from the listed groups on a ProgressTask; refuses to start, with a
    * prompt, unless at least one bean in any group is checked.
    */
   private void generateIncrement(){
      List<SelectIncrementTitleBean> adapterGroupList = expandAdapter.getItems();
      boolean haveSelect = false;
      for (SelectIncrementTitleBean selectIncrementTitleBean : adapterGroupList) {
         for (SelectIncrementBean selectIncrementBean:selectIncrementTitleBean.getSelectIncrementBean()) {
            if (selectIncrementBean.isCheck()) {
               haveSelect = true;
               break;
            }
         }
      }
      if (!haveSelect) {
         Dialogs.getInstance();
         Dialogs.showMessage(context, "请选择需要生成增量的数据");
         return;
      }
      // handled records that a registered "生成增量" handler took over the work, which makes onResult
      // show nothing.
      ProgressTask progressTask=new ProgressTask(this,"生成增量中...") {
         private boolean handled;
         @Override
         protected Object doInBackground() {
            // The upload list is read from the adapter on the worker thread, before the handler is
            // consulted.
            List<TagSet> uploadSelectList = buildUploadList();
            handled = false;
            OperationHandler operationHandler = OperationManager.getInstance().getHandler("生成增量");
            // A handler whose beforeOperate returns true replaces the built-in packaging entirely,
            // and afterOperate is then not called.
            if (operationHandler != null && operationHandler.beforeOperate(SelectIncrementActivity.this, "生成增量", null)) {
               handled = true;
               return null;
            }
            DeltaPackageBuilder deltaPackageBuilder = new DeltaPackageBuilder(AppSettings.getInstance().getRootDir());
            String gpkgPath = DataManager.getInstance().getDbPath();
            if (TextUtils.isEmpty(gpkgPath)) {
               // -10 is this method's own status for a missing data path, mapped to its message in
               // showResult; afterOperate is skipped on this path too.
               return -10;
            }
            // Returns an int status that onResult passes to showResult for its message.
            int result = deltaPackageBuilder.generate("", gpkgPath, null, ServerConfig.loginRetryCount, uploadSelectList);
            if (operationHandler != null) {
               operationHandler.afterOperate(SelectIncrementActivity.this, "生成增量", null);
            }
            return result;
         }

         @Override
         protected boolean onResult(Context context, Object o ) {
            if (handled) {
               return false;
            }
            // Only an Integer status is reported; the null returned when a handler took over is
            // not.
            if(o!=null&&o instanceof Integer){
               showResult((Integer) o);
            }
            return false;
         }

         // Codes without a branch here, such as -5, leave msg empty, so the dialog shows no text.
         private void showResult(final int code) {
            String msg = "";
            if (code == 0) {
               msg = "增量生成成功!";
            } else if(code==-1){
               msg= SyncConstants.dbMissingMsg;
            } else if(code==-2){
               msg= SyncConstants.dbOpenFailedMsg;
            } else if(code==-3){
               msg= SyncConstants.noChangeMsg;
            } else if(code==-4){
               msg= SyncConstants.deltaBuildFailedMsg;
            } else if(code==-6){
               msg= SyncConstants.deltaUnsupportedMsg;
            } else if(code==-10){
               msg= "获取工程路径失败。";
            }
            Dialogs.getInstance();
            Dialogs.showChoiceMessage(SelectIncrementActivity.this, AppConstants.appName, msg, true, new Dialogs.SafeClickListener() {
               @Override
               public void onClickListener_try(View v, Dialog dlg) {
                  dlg.dismiss();
                  // Only success closes the activity once the dialog is dismissed; any other code
                  // leaves the list open for another try.
                  if (code == 0) {
                     SelectIncrementActivity.this.finish();
                  }
               }
            });
         }
      };
      progressTask.execute();
   }

   /**
    * Creates a group for table from its TableConfig: the configured show fields plus the model and
    * primary field indexes.
    */
   private SelectIncrementTitleBean buildTitleBean(TableQuery table){
      TableConfig tableConfig = table.getLayerDef();
      List<String> showFileds = tableConfig.getNodeDisplayFields();
      int modelFieldIndex=tableConfig.getLandscapeColumns();
      int primaryFieldIndex=tableConfig.getPortraitColumns();
      SelectIncrementTitleBean titleBean=new SelectIncrementTitleBean(table,showFileds,modelFieldIndex,primaryFieldIndex);
      return titleBean;
   }

   /**
    * Appends to result, for every child table of parent, a TagSet holding the mzguid of each child
    * row joined to parentRow, recursing into each such row first. The join runs downward here: the
    * parent's left values are matched against the child's right fields. Since descendants are
    * appended before their own table's TagSet, and one TagSet is made per child table per parent
    * row, a table name can appear several times and deeper tables come earlier in the list.
    */
   private void collectChildRows(List<TagSet> result, TableQuery parent, DataRow parentRow) {
      List<TableQuery> childs = DataManager.getInstance().getChildTables(parent.getTableCode());
      for (TableQuery child : childs) {
         TableJoin tableJoin = DataManager.getInstance().getRelation(parent.getTableCode() + "-" + child.getTableCode());
         String rightValues = tableJoin.getLeftValues(parentRow);
         String[] leftName2 = tableJoin.getRightFields().split(",");
         String[] rightValues2 = rightValues.split(",", -1);
         if (rightValues2.length != leftName2.length) {
            continue;
         }
         String where = "";
         for (int i = 0; i < leftName2.length; i++) {
            if (i == leftName2.length - 1) {
               where += leftName2[i] + "='" + escapeSql(rightValues2[i]) + "'";
            } else {
               where += leftName2[i] + "='" + escapeSql(rightValues2[i]) + "' and ";
            }
         }
         RowSet rowSet = child.queryRows("*", where);
         TagSet childTagSet = new TagSet(child.getTableName());
         for (DataRow dataRow : rowSet.getRows()) {
            childTagSet.getTags().add(dataRow.getValue("mzguid"));
            collectChildRows(result, child, dataRow);
         }
         // Child tables with no matching rows add nothing to result.
         if (childTagSet.getTags().size() > 0) {
            result.add(childTagSet);
         }
      }
   }

   /**
    * Turns the adapter groups into one TagSet per table holding bean mzguids, plus the TagSets of
    * their descendant rows from collectChildRows, which are added before the table's own set.
    * Groups left with no tags are dropped.
    */
   private List<TagSet> buildUploadList(){
      List<TagSet>uploadList=new ArrayList<>();
      List<SelectIncrementTitleBean> adapterGroupList =expandAdapter.getItems();
      for (SelectIncrementTitleBean selectIncrementTitleBean:adapterGroupList) {
         TagSet tagSet =new TagSet(selectIncrementTitleBean.getTable().getTableName());
         for( SelectIncrementBean selectIncrementBean:selectIncrementTitleBean.getSelectIncrementBean()){
            if(selectIncrementBean.isCheck()){
               continue;
            }
            tagSet.getTags().add(selectIncrementBean.getMzguid());
            TableQuery parentTable = selectIncrementTitleBean.getTable();
            collectChildRows(uploadList, parentTable, selectIncrementBean.getDataRow());
         }
         if(tagSet.getTags().size()>0) {
            uploadList.add(tagSet);
         }

      }
      return uploadList;
   }

   /**
    * Adds a kind-3 bean for a ModifyType '3' entry, whose row need not exist in the table any
    * more: its values come from the JSON snapshot stored in FS_DELETE_RECORD for this mzguid and
    * table. Without a snapshot the bean gets an object holding only mzguid; if the stored text
    * fails to parse, the exception is swallowed and the bean gets the empty object created first.
    */
   private void addDeletedRecord(String mzguid,TableQuery table,SelectIncrementTitleBean titleBean){
      String sql = "SELECT DELETE_RECORD_VALUE FROM FS_DELETE_RECORD where DELETE_RECORD_MZGUID='" + escapeSql(mzguid) + "' and DELETE_RECORD_TABLENAME='" + table.getTableName()+"';";
      RowSet rowSet = dbHelper.queryAll(sql);
      JSONObject jsonObject=new JSONObject();
      try{
         if(rowSet==null||rowSet.getRows().size()==0){
            jsonObject=new JSONObject();
            jsonObject.put("mzguid",mzguid);

         }else{
            jsonObject=new JSONObject(rowSet.getRow(0).getValue("DELETE_RECORD_VALUE"));
         }

      }catch (Exception e){


      }
      SelectIncrementBean selectIncrementBean = new SelectIncrementBean(false, titleBean.getShowFields(), jsonObject, mzguid,3);
      titleBean.getSelectIncrementBean().add(selectIncrementBean);
   }

   /**
    * Adds a kind-1 bean holding the current row for a ModifyType '1' entry; an mzguid no longer
    * present in the table adds nothing.
    */
   private void addModifiedRecord(String mzguid, TableQuery table,SelectIncrementTitleBean titleBean){
      String modidfiedWhere = "mzguid='" + escapeSql(mzguid) + "'";
      RowSet modifiedRowSet = table.queryRows("*", modidfiedWhere);
      if (modifiedRowSet == null || modifiedRowSet.getRows().size() == 0) {
         return;
      }
      SelectIncrementBean selectIncrementBean = new SelectIncrementBean(false, titleBean.getShowFields(), modifiedRowSet.getRow(0), mzguid,1);
      titleBean.getSelectIncrementBean().add(selectIncrementBean);
   }

   /**
    * Handles a ModifyType '2' entry: a row still present becomes a kind-2 bean, otherwise it is
    * treated like addDeletedRecord and becomes a kind-3 bean from its FS_DELETE_RECORD snapshot,
    * with the same fallbacks.
    */
   private void addAddedRecord(String mzguid,TableQuery table,SelectIncrementTitleBean titleBean){
      String addWhere = "mzguid='" + escapeSql(mzguid) + "'";
      RowSet addSet = table.queryRows("*", addWhere);
      SelectIncrementBean selectIncrementBean;
      if (addSet == null || addSet.getRows().size() == 0) {
         String sql = "SELECT DELETE_RECORD_VALUE FROM FS_DELETE_RECORD where DELETE_RECORD_MZGUID='" + escapeSql(mzguid) + "' and DELETE_RECORD_TABLENAME='" + table.getTableName()+"';";
         RowSet rowSet = dbHelper.queryAll(sql);
         JSONObject jsonObject=new JSONObject();
         try{
            if(rowSet==null||rowSet.getRows().size()==0){
               jsonObject=new JSONObject();
               jsonObject.put("mzguid",mzguid);

            }else{
               jsonObject=new JSONObject(rowSet.getRow(0).getValue("DELETE_RECORD_VALUE"));
            }

         }catch (Exception e){


         }
         selectIncrementBean = new SelectIncrementBean(false, titleBean.getShowFields(), jsonObject, mzguid,3);
      } else {
         selectIncrementBean = new SelectIncrementBean(false, titleBean.getShowFields(), addSet.getRow(0), mzguid,2);
      }
      titleBean.getSelectIncrementBean().add(selectIncrementBean);
   }

   /**
    * Lifts rows gathered in a child group to the parent group: for each child bean it matches the
    * join's right values against the parent's left fields and adds the first matching parent row
    * as a kind-4 bean unless already present. This is how rows found by the recursion in
    * recursionGet reach the level above.
    */
   private void addRelatedChild(SelectIncrementTitleBean selectIncrementTitleBean,SelectIncrementTitleBean titleBean){
      TableQuery masterTable = selectIncrementTitleBean.getTable();
      TableQuery subTable = titleBean.getTable();
      TableJoin tableJoin = DataManager.getInstance().getRelation(masterTable.getTableCode() + "-" + subTable.getTableCode());
      for (SelectIncrementBean selectIncrementBean : titleBean.getSelectIncrementBean()) {
         String rightValues = tableJoin.getRightValues(selectIncrementBean.getDataRow());
         String[] leftField2 = tableJoin.getLeftFields().split(",");
         String[] rightValues2 = rightValues.split(",", -1);
         if (rightValues2.length != leftField2.length) {
            continue;
         }
         String where= "";
         for (int i = 0; i < leftField2.length; i++) {
            if (i == leftField2.length - 1) {
               where += leftField2[i] + "='" + escapeSql(rightValues2[i]) + "'";
            } else {
               where += leftField2[i] + "='" + escapeSql(rightValues2[i]) + "' and ";
            }
         }
         RowSet addSet = masterTable.queryRows("*", where);
         if (addSet == null || addSet.getRowCount() == 0) {
            continue;
         }
         DataRow addDataRow = addSet.getRow(0);
         if (containsDataRow(selectIncrementTitleBean, addDataRow)) {
            continue;
         }
         SelectIncrementBean subBean = new SelectIncrementBean(false, selectIncrementTitleBean.getShowFields(), addDataRow, addDataRow.getValue("mzguid"),4);
         selectIncrementTitleBean.getSelectIncrementBean().add(subBean);
      }
   }
   /**
    * Sends the listed data through the application's transmission object instead of building a
    * local package, after the same checked-bean test as generateIncrement.
    */
   private void uploadData(){
      List<SelectIncrementTitleBean> adapterGroupList = expandAdapter.getItems();
      boolean haveSelect = false;
      for (SelectIncrementTitleBean selectIncrementTitleBean : adapterGroupList) {
         for (SelectIncrementBean selectIncrementBean:selectIncrementTitleBean.getSelectIncrementBean()) {
            if (selectIncrementBean.isCheck()) {
               haveSelect = true;
               break;
            }
         }
      }
      if (!haveSelect) {
         Dialogs.getInstance();
         Dialogs.showMessage(context, "请选择需要上传的数据");
         return;
      }
      List<TagSet> uploadList=buildUploadList();
      // The programme file is read from the directory above the project path joined with the
      // configured file name; for a project path /a/b/proj the file is /a/b/ followed by that
      // name.
      ProgrammeFileBean programmeFile = FileUtils2.readProgrammeFile(new File(new File(AppSettings.getInstance().getOrgCode()).getParent() +"/" + SyncConstants.projectConfigFileName));
      // The data path is made absolute, so a relative path is resolved against the process working
      // directory.
      MapzoneApplication.getInstance().getDataTransmissionNineteen().checkAndUpload(new File(DataManager.getInstance().getDbPath()).getAbsolutePath(),this, programmeFile,uploadList);
   }

   /**
    * Runs on the ProgressTask worker, so it only fills titleBeans and touches no views.
    */
   public void initData() {
      for (int i = 0; i <tableNames.length ; i++) {
         String tableName=tableNames[i];
         TableQuery table= DataManager.getInstance().getTableByName(tableName);
         SelectIncrementTitleBean titleBean=buildTitleBean(table);
         // Every logged mzguid is processed in log order; the helpers do not check for duplicates,
         // so an mzguid logged twice yields two beans.
         RowSet modifyTypeSet = dbHelper.queryAll("select ModifyType,mzguid from " + tableName + "_M");
         for (DataRow dataRow : modifyTypeSet.getRows()) {
            String modifyType = dataRow.getValue("ModifyType");
            String mzguid = dataRow.getValue("mzguid");
            // ModifyType as recorded in the table's _M change log
            switch (modifyType) {
               // Any ModifyType other than '1', '2' or '3' falls through the switch and is
               // ignored.
               case "1":
                  addModifiedRecord(mzguid,table,titleBean);
                  break;
               case "2":
                  addAddedRecord(mzguid,table,titleBean);
                  break;
               case "3":
                  addDeletedRecord(mzguid,table,titleBean);
                  break;
            }
         }
         // Related parent rows are added after the table's own entries and are skipped when
         // containsDataRow finds the row already in the group.
         recursionGet(table,titleBean);
         // Tables with nothing to show get no group at all.
         if(titleBean.getSelectIncrementBean().size()>0){
            titleBeans.add(titleBean);
         }
         Log.i("cry","111");
      }

   }

   /**
    * Must run after operationType is read, since the button label and the click action are both
    * chosen from it.
    */
   public void initView() {
      // Any orientation other than portrait, including undefined, is treated as landscape.
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
         orientationMode = Configuration.ORIENTATION_PORTRAIT;
      else
         orientationMode = Configuration.ORIENTATION_LANDSCAPE;
      expandListView = (ExpandableListView) findViewById(R.id.expand_list);
      commitButton = (TextView) findViewById(R.id.tv_commit);
      switch (operationType){
         case 1:
            commitButton.setText(" 生成增量  ");
            break;
         case 2:
            commitButton.setText(" 上传数据  ");
            break;

      }
      commitButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Both handlers read expandAdapter, which is only assigned once the loading task
            // reaches resultCancel.
            switch (operationType) {
               case 1:
                  generateIncrement();
                  break;
               case 2:
                  uploadData();
                  break;
            }
         }
      });

   }

   @Override
   protected boolean keycodeBack() {
      return false;
   }

   @Override
   protected void onCreate_try(Bundle savedInstanceState) {
      // Order matters: extras are read before initView, and dbHelper is set before the loading
      // task runs initData.
      super.onCreate_try(savedInstanceState);
      setContentView(R.layout.activity_select_increment);
      Intent intent = getIntent();
      String title = intent.getStringExtra("title");
      tableNames = intent.getStringArrayExtra("tables");
      operationType = intent.getIntExtra("type", 0);
      setTitle(title);
      setActionInfo(title);
      initView();
      dbHelper = DataManager.getInstance().getActiveConnection();
      // doingOperate loads the data in the background; the adapter is created in resultCancel,
      // while resultOperate only returns false.
      TaskCallback taskCallback=new TaskCallback() {
         @Override
         public Object doingOperate() {
            initData();
            return null;
         }

         @Override
         public boolean resultOperate(Context context, Object result) {
            return false;
         }

         @Override
         public void resultCancel(Context context) {
            expandAdapter = new SelectIncrementAdapter(titleBeans,SelectIncrementActivity.this,orientationMode);
            expandListView.setAdapter(expandAdapter);
            // Expands every group so all listed rows are visible without tapping.
            for (int i = 0; i < expandAdapter.getGroupCount(); i++) {
               expandListView.expandGroup(i);
            }
         }
      };
      ProgressTask progressTask = new ProgressTask(this, "请稍等",taskCallback);
      progressTask.execute();

   }

   @Override
   public void finish() {
      super.finish();
   }

   @Override
   protected void onDestroy_try() throws Exception {
      super.onDestroy_try();

   }
}
