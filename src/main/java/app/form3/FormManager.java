/*
 * Prepares the folders, option lists and form adapter for a form screen. init creates a folder
 * under the external storage root with an attachment subfolder, registers every option list with
 * the shared CodeTableManager, and registers a FormAdapter under the key "new_form_zmn" with
 * FormAdapterManager. It then passes the attachment folder to AttachmentManager, so init must
 * finish before anything saves attachments. The adapter and getFormJson share the public formData
 * field: getFormJson replaces it with a new JsonRecord, and findField writes into and returns
 * whichever record is current. getFormJson must therefore run before the form first looks up a
 * field. Most other adapter callbacks pass the adapter itself to FormAdapterDefaults or
 * FormViewHelper and return their answer unchanged.
 */
package app.form3;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import dictionary.ChoiceOption;
import dictionary.CodeTableManager;
import dictionary.Dictionary2;
import com.lorvetec.common.formview.view.FormViewHelper;
import com.lorvetec.common.formview.view.MzCellView;
import com.lorvetec.common.formview.view.MzFormView;
import com.calvira.dradavo.listen.StatusCallback;
import app.form.FormCell;
import app.form.JsonRecord;
import app.form.RecordSource;
import app.form2.FormAdapter;
import app.form2.FormAdapterDefaults;
import app.form2.FormAdapterManager;
import app.view.DataCallback;
import app.view.PageView;
import pj.AttachmentManager;
import adjunct.AdjunctPreviewArgs;
import filemodel.FileInfo;
import records.Record;

import java.io.File;
import java.util.List;

/**
 * 表单管理器
 * 负责表单数据、字典数据及存储目录的准备
 */
public class FormManager {

	/** SD卡根路径 */
	private String sdcardPath;
	/** 表单存储目录 */
	private String formDir;
	/** 附件存储目录 */
	private String attachDir;


	/** 表单数据 */
	public JsonRecord formData;

	/**
	 * 构建字典
	 * @param key 字典key
	 * @param list 逗号分隔的字典项，格式为"key-value"或直接为"value"
	 * @return 构建并注册后的字典
	 */
	private Dictionary2 buildDictionary(String key, String list){
		// Builds one Dictionary2 with one ChoiceOption per comma-separated item and registers it
		// with the CodeTableManager singleton before returning it, so other code can find the
		// options by key from then on.
		Dictionary2 dict = new Dictionary2(key);
		// Items are split on every comma and there is no escaping, so a value that itself contains
		// a comma becomes two options.
		String[] items = list.split(",");
		// Counter for generated keys; it advances only for items without a hyphen, so the mixed
		// list "a,5-b,c" gives keys "1", "5" and "2".
		int index = 0;
		for (String item : items) {
			String itemKey;
			String itemValue;
			
			// Trimming first keeps the spaces in a list such as "a, b" out of both keys and
			// values.
			item = item.trim();
			
			// 检查是否包含"-"分隔符
			if (item.contains("-")){
				// Only the text before the first hyphen and the text between the first and second
				// hyphen are used, so "1-x-y" gives key "1" and value "x" and drops "y".
				String[] kv = item.trim().split("-");
				itemKey = kv[0].trim();
				itemValue = kv[1].trim();
			}else {
				// Plain items are numbered from 1 in the order they appear: "x,y" gives the
				// options "1"→"x" and "2"→"y".
				index += 1;
				itemKey = String.valueOf(index);
				itemValue = item;
			}
			// Options are added in the same order as the items in the string.
			dict.add(new ChoiceOption(itemKey, itemValue));
		}
		// Registration happens on every call. When a key is built twice, as "state" is in
		// initDictionaries, CodeTableManager.saveDictionary decides what happens to the earlier
		// entry.
		CodeTableManager.getInstance().saveDictionary(dict);
		// initDictionaries ignores this return value and relies on the registration alone.
		return dict;
	}

	/**
	 * 初始化字典数据
	 * 加载联系人、省市县乡村等基础字典
	 */
	private void initDictionaries(){

		// 联系人字典
		String contacts_data = "15478,\u5f6d\u4e07\u91cc,\u9ad8\u5927\u5c71,\u8c22\u5927\u6d77,\u9a6c\u5b8f\u5b87,\u6797\u83bd,\u9ec4\u5f3a\u8f89,\u7ae0\u6c49\u592b,\u8303\u957f\u6c5f,\u6797\u541b\u96c4,\u8c2d\u5e73\u5c71,\u6731\u5e0c\u4eae,\u674e\u56db\u5149,\u7518\u94c1\u751f,\u5f20\u4f0d\u7ecd\u7956,\u9a6c\u7ee7\u7956,\u7a0b\u5b5d\u5148,\u5b97\u656c\u5148,\u5e74\u5e7f\u55e3,\u6c64\u7ecd\u7b95,\u5415\u663e\u7956,\u4f55\u5149\u5b97,\u5b59\u5ff5\u7956,\u9a6c\u5efa\u56fd,\u8282\u632f\u56fd,\u51af\u5174\u56fd,\u90dd\u7231\u6c11,\u4e8e\u5b66\u5fe0,\u9a6c\u8fde\u826f,\u80e1\u5b9d\u5584,\u674e\u5b97\u4ec1,\u6d2a\u5b66\u667a,\u4f59\u514b\u52e4,\u5434\u514b\u4fed,\u6768\u60df\u4e49,\u674e\u6587\u4fe1,\u738b\u5fb7\u8302,\u674e\u4e66\u8bda,\u6768\u52c7,\u9ad8\u5c1a\u5fb7,\u5201\u5bcc\u8d35,\u6c64\u5ff5\u7956,\u5415\u5949\u5148,\u4f55\u5149\u5b97,\u51b7\u5fb7\u53cb,\u5b89\u6021\u5b59,\u8d3e\u5fb7\u5584,\u8521\u5fb7\u9716,\u5173\u4ec1,\u90d1\u4e49,\u8d3e\u6021,\u5b59\u5929\u6c11,\u8d75\u5927\u534e,\u8d75\u8fdb\u559c,\u8d75\u5fb7\u8363,\u8d75\u5fb7\u8302,\u94b1\u6c49\u7965,\u94b1\u8fd0\u9ad8,\u94b1\u751f\u7984,\u5b59\u5bff\u5eb7,\u5b59\u5e94\u5409,\u5b59\u987a\u8fbe,\u674e\u79c9\u8d35,\u674e\u539a\u798f,\u674e\u5f00\u5bcc,\u738b\u5b50\u4e45,\u5218\u6c38\u751f,\u5218\u5b9d\u745e,\u5173\u7389\u548c,\u738b\u4ec1\u5174,\u674e\u9645\u6cf0,\u7f57\u5143\u53d1,\u5218\u9020\u65f6,\u5218\u4e43\u8d85,\u5218\u957f\u80dc,\u5f20\u6210\u57fa,\u5f20\u56fd\u67f1,\u5f20\u5fd7\u8fdc,\u5f20\u5e7f\u624d,\u5415\u5fb7\u699c,\u5415\u6587\u8fbe,\u5434\u5bb6\u680b,\u5434\u56fd\u6881,\u5434\u7acb\u529f\u674e\u5927\u6c5f,\u5f20\u77f3\u5c71,\u738b\u6d77";
		// None of the contacts entries contains a hyphen, so every entry gets a generated key
		// counting up from "1".
		buildDictionary("contacts",contacts_data);

		// 省级字典
		String sheng_data = "\u6cb3\u5317\u7701,\u5c71\u897f\u7701,\u8fbd\u5b81\u7701,\u5409\u6797\u7701,\u9ed1\u9f99\u6c5f\u7701,\u6c5f\u82cf\u7701,\u6d59\u6c5f\u7701,\u5b89\u5fbd\u7701,\u798f\u5efa\u7701,\u6c5f\u897f\u7701,\u5c71\u4e1c\u7701,\u6cb3\u5357\u7701,\u6e56\u5317\u7701,\u6e56\u5357\u7701,\u5e7f\u4e1c\u7701,\u6d77\u5357\u7701,\u56db\u5ddd\u7701,\u8d35\u5dde\u7701,\u4e91\u5357\u7701,\u9655\u897f\u7701,\u7518\u8083\u7701,\u9752\u6d77\u7701,\u53f0\u6e7e\u7701";
		// The place lists also contain no hyphens, so their keys are positions "1", "2" and so on.
		// Other code finds them by the keys "sheng", "shi", "xian", "xiang" and "cun".
		buildDictionary("sheng",sheng_data);

		// 市级字典 - 河南省各市
		String shi_data = "\u90d1\u5dde\u5e02,\u5f00\u5c01\u5e02,\u6d1b\u9633\u5e02,\u5e73\u9876\u5c71\u5e02,\u5b89\u9633\u5e02,\u9e64\u58c1\u5e02,\u65b0\u4e61\u5e02,\u7126\u4f5c\u5e02,\u6fee\u9633\u5e02,\u8bb8\u660c\u5e02,\u6f2f\u6cb3\u5e02,\u4e09\u95e8\u5ce1\u5e02,\u5546\u4e18\u5e02,\u5468\u53e3\u5e02,\u9a7b\u9a6c\u5e97\u5e02,\u5357\u9633\u5e02,\u4fe1\u9633\u5e02,\u6d4e\u6e90\u5e02";
		buildDictionary("shi",shi_data);

		// 县级字典
		String xian_data = "\u6d49\u6cb3\u533a,\u5e73\u6865\u533a,\u606f\u53bf,\u6dee\u6ee8\u53bf,\u6f62\u5ddd\u53bf,\u5149\u5c71\u53bf,\u56fa\u59cb\u53bf,\u5546\u57ce\u53bf,\u7f57\u5c71\u53bf,\u65b0\u53bf";
		buildDictionary("xian",xian_data);

		// 乡镇级字典
		String xiang_data = "\u5b9a\u57ce\u8857\u9053,\u6625\u7533\u8857\u9053,\u8001\u57ce\u8857\u9053,\u5f0b\u9633\u8857\u9053,\u6cb3\u5357\u6f62\u5ddd\u7ecf\u6d4e\u5f00\u53d1\u533a,\u5085\u5e97\u9547,\u535c\u5854\u96c6\u9547,\u4f1e\u9642\u9547,\u9686\u53e4\u4e61,\u767d\u5e97\u4e61,\u9b4f\u5c97\u4e61,\u8c08\u5e97\u4e61,\u53cc\u67f3\u6811\u9547,\u4ec1\u548c\u9547,\u6c5f\u5bb6\u96c6\u9547,\u4f20\u6d41\u5e97\u4e61,\u6843\u6797\u94fa\u9547,\u9ec4\u5bfa\u5c97\u9547,\u5f20\u96c6\u4e61,\u9ec4\u6e56\u519c\u573a,\u8e05\u5b5c\u9547,\u6765\u9f99\u4e61,\u4e0a\u6cb9\u5c97\u4e61";
		buildDictionary("xiang",xiang_data);

		// 村级字典
		String cun_data = "\u9ec4\u5bfa\u5c97\u6751,\u53f2\u5be8\u6751,\u9a6c\u5927\u5858\u6751,\u767d\u9732\u6cb3\u6751,\u8096\u574e\u6751,\u957f\u5830\u6751,\u6cb9\u574a\u6751,\u5b98\u6e21\u6751,\u767d\u672f\u6751,\u65b0\u5efa\u6751,\u9ad8\u5e97\u6751,\u9093\u5be8\u6751,\u6865\u6881\u6751";
		buildDictionary("cun",cun_data);
		
		// 状态字典
		buildDictionary("state","1-\u5ba1\u6838,2-\u672a\u5ba1\u6838");
		
		// 部门字典
		buildDictionary("dept","1-\u4eba\u4e8b\u90e8,2-\u8d22\u52a1\u90e8,3-\u5546\u52a1\u90e8,4-\u5e02\u573a\u90e8,5-\u7814\u53d1\u90e8");
		
		// 状态字典（重复定义）
		buildDictionary("state","1-\u5ba1\u6838,2-\u672a\u5ba1\u6838");
		
		// 用户字典
		buildDictionary("user","1-\u9648\u82e5\u611a,2-\u9648\u516c\u4f50,3-\u5218\u6c49\u6e05,4-\u6731\u715c,5-\u7504\u5411\u6708,6-\u5f20\u5f3a");
		
	}

	/**
	 * 准备表单及附件存储目录
	 * @param activity Activity上下文
	 */
	private void prepareDirectories(Activity activity){
		// 获取SD卡路径
		sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		// 构建表单存储目录
		formDir = sdcardPath + File.separator + "流式表单";
		// formDir is set and created first because attachDir is built from this field.
		ensureDirectory(formDir);

		// 构建附件存储目录
		attachDir = formDir + File.separator + "附件";
		// attachDir has to be assigned here because init hands it to AttachmentManager afterwards;
		// without this step that call would receive null.
		ensureDirectory(attachDir);
	}

	/**
	 * 确保目录存在，不存在则创建
	 * @param path 目录路径
	 */
	private void ensureDirectory(String path) {
		// mkdirs also creates any missing parent folders, so attachDir could be created even if
		// formDir were absent.
		File dir = new File(path);
		// A path that already exists is left untouched.
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * 获取表单JSON数据
	 * @return 表单JSON字符串
	 */
	public String getFormJson() {
		// Each call drops the previous record and starts a new JsonRecord. The JSON returned is
		// the new record's, not that of earlier edits. From then on, the adapter's findField
		// writes into this new record.
		formData = new JsonRecord();
		// The record is serialized through getJson and toString, so the caller gets a string copy
		// of the record as it is at this moment.
		return formData.getJson().toString();
	}

	/**
	 * 初始化表单管理器
	 * @param activity Activity上下文
	 */
	public void init(Activity activity){
		// 准备目录
		prepareDirectories(activity);
		
		// 初始化字典
		initDictionaries();
		
		// 注册表单监听器
		registerFormListener();
		
		// 设置附件目录
		AttachmentManager.getInstance().setAttachDir(attachDir);
	}

	/**
	 * 注册表单监听器
	 * 为"new_form_zmn"表单注册适配器回调
	 */
	private void registerFormListener() {
		// Because the adapter is an anonymous inner class, it reads formData from the enclosing
		// FormManager each time a callback runs. It therefore always sees the record that
		// getFormJson created most recently. Only forms registered under "new_form_zmn" reach
		// these callbacks.
		FormAdapterManager.getInstance().registerAdapter("new_form_zmn", new FormAdapter() {
			/**
			 * 查找表单字段值
			 * @param tableName 表名
			 * @param fieldName 字段名
			 * @return 记录源
			 */
			@Override
			public RecordSource findField(String tableName, String fieldName) {
				// 设置字段值
				formData.setValue(tableName, fieldName);
				// Every lookup returns the same shared record, whatever table and field are named.
				return formData;
			}

			/**
			 * 可编辑性控制
			 * @param featureTypeName 特征类型名称
			 * @return 是否可编辑
			 */
			@Override
			public boolean isEditable(String featureTypeName) {
				// Editability is decided by the shared default implementation, which gets this
				// adapter as its first argument.
				return FormAdapterDefaults.defaultIsEditable(this, featureTypeName);
			}

			/**
			 * 验证表单数据
			 * @param context 上下文
			 * @param mFileInfo 记录
			 * @param rows 行列表
			 * @param callBack 状态回调
			 */
			@Override
			public void validate(Context context, Record mFileInfo, List rows, StatusCallback callBack) {
				// The method returns void, so the result of the check reaches the caller only
				// through callBack.
				FormAdapterDefaults.defaultValidate(this, context, mFileInfo, rows, callBack);
			}

			/**
			 * 创建单元格视图
			 * @param context 上下文
			 * @param parent 父布局
			 * @param cell 单元格配置项
			 * @return 单元格视图
			 */
			@Override
			public View createCellView(Context context, ViewGroup parent, FormCell cell) {
				return null;
			}

			/**
			 * 绑定单元格视图
			 * @param cellView 单元格视图
			 * @param cell 单元格配置项
			 * @param record 记录源
			 */
			@Override
			public void bindCellView(View cellView, FormCell cell, RecordSource record) {
			}

			/**
			 * 获取关系行列表
			 * @param featureTypeName 特征类型名称
			 * @return 行列表
			 */
			@Override
			public List<FormRow> getRelations(String featureTypeName) {
				return null;
			}

			/**
			 * 获取样式数据
			 * @param dictType 字典类型
			 * @param value 字典值
			 * @return 数据回调
			 */
			@Override
			public DataCallback getStyle(String dictType, String value) {
				return null;
			}

			/**
			 * 获取类型ID
			 * @param featureTypeName 特征类型名称
			 * @return 类型ID
			 */
			@Override
			public String getTypeId(String featureTypeName) {
				return null;
			}

			/**
			 * 判断是否脏数据
			 * @return true表示脏数据
			 */
			@Override
			public boolean isDirty() {
				// The dirty flag comes from the default implementation for this adapter and is not
				// tracked in this class.
				return FormAdapterDefaults.defaultIsDirty(this);
			}

			/**
			 * 绑定数据
			 * @param mFileInfo 记录
			 * @param da 文件信息
			 */
			@Override
			public void onBind(Record mFileInfo, FileInfo da) {
				FormAdapterDefaults.defaultBind(this, mFileInfo, da);
			}

			/**
			 * 单元格值变化回调
			 * @param itemView 单元格视图
			 * @param schema 单元格配置项
			 * @param record 记录源
			 * @return true表示已处理
			 */
			@Override
			public boolean onCellValueChanged(MzCellView itemView, FormCell schema, RecordSource record) {
				// A cell value change is handed to FormViewHelper.onCellEvent, and its boolean is
				// returned unchanged as the "handled" flag.
				return FormViewHelper.onCellEvent(this, itemView, schema, record);
			}

			/**
			 * 初始化视图
			 */
			@Override
			public void initView(Context context, FileInfo mFileInfo, Record da) {
				// View setup is left entirely to the default implementation. Note that the
				// parameter order here is FileInfo then Record, the reverse of onBind.
				FormAdapterDefaults.defaultInitView(this, context, mFileInfo, da);
			}

			/**
			 * 值变化回调
			 * @param view 页面视图
			 * @param fieldName 字段名
			 * @param value 新值
			 */
			@Override
			public void onValueChanged(PageView view, String fieldName, String value) {
			}

			/**
			 * 处理行
			 * @param views 表单视图
			 * @param row 行配置项
			 * @return true表示已处理
			 */
			@Override
			public boolean handleRow(MzFormView views, FormRow row) {
				return false;
			}

			/**
			 * 刷新回调
			 * @param context 上下文
			 * @param mFileInfo 记录
			 * @param rows 行列表
			 */
			@Override
			public void onRefresh(Context context, Record mFileInfo, List rows) {
				// Refreshing passes the same record and row list straight to the default refresh.
				FormAdapterDefaults.defaultRefresh(this, context, mFileInfo, rows);
			}

			/**
			 * 单元格动作回调
			 * @param view 页面视图
			 * @param activity Activity
			 * @param eventArgs 事件参数
			 * @return true表示已处理
			 */
			@Override
			public boolean onCellAction(PageView view, Activity activity, AdjunctPreviewArgs eventArgs) {
				// Cell actions go to FormViewHelper.handleActivityResult, whose boolean is passed
				// back as the "handled" flag.
				return FormViewHelper.handleActivityResult(this, view, activity, eventArgs);
			}

			/**
			 * 对视图执行默认处理
			 * @param view 视图
			 */
			@Override
			public void onAttach(View view) {
				FormAdapterDefaults.defaultAttach(this, view);
			}

			/**
			 * 获取表单模型
			 * @return 表单模型
			 */
			@Override
			public FormEventHandler getModel() {
				return null;
			}

			/**
			 * 获取表单状态
			 * @return 状态码
			 */
			@Override
			public int getState() {
				// The state code is whatever the default implementation computes for this adapter.
				return FormAdapterDefaults.defaultState(this);
			}

			/**
			 * 数据变化回调
			 * @param view 页面视图
			 * @param source 记录源
			 */
			@Override
			public void onDataChanged(PageView view, RecordSource source) {
			}

			/**
			 * 值变化前回调
			 * @param view 页面视图
			 * @param fieldName 字段名
			 * @param value 新值
			 * @return 始终返回false
			 */
			@Override
			public boolean onBeforeValueChange(PageView view, String fieldName, String value) {
				return false;
			}

			/**
			 * 判断是否可以编辑
			 * @param record 记录源
			 * @return 始终返回false(只读)
			 */
			@Override
			public boolean canEdit(RecordSource record) {
				return false;
			}

			/**
			 * 获取单元格样式
			 * @param context 上下文
			 * @param schema 单元格配置项
			 * @return 样式码
			 */
			@Override
			public int getViewType(Context context, FormCell schema) {
				// The style code is taken from FormViewHelper for each cell.
				return FormViewHelper.getCellStyle(this, context, schema);
			}
		});
	}
}
