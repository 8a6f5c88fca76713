/*
 * Holds shared constants for the sync code: system table and column names, key strings, the
 * messages DeltaSync puts in lastError, and small integers. Every field is public static and none
 * is final, so any code may reassign one. Every later reader in the process then sees the new
 * value.
 */
package app.charset;

import android.os.Environment;

/**
 * Many values are used directly as SQL identifiers. DeltaSync compares upper-cased column names
 * with pkUidColumn and guidColumn, so those two values must stay upper case or no column will ever
 * match. Several messages appear twice under different names, for example dbNotExistMsg and
 * dbMissingMsg; they hold the same text but are separate fields, so changing one leaves the other
 * as it is.
 */
public class SyncConstants {
	// X最大值
	public static	String	xMaxColumn="L_XMax";
	// Y最大值
	public static	String	yMaxColumn="L_YMax";
	//表字段信息  类型
	public static	String	extBlobType="EXTBLOB";

	/****************************** 表字段信息 *********************************/
	// 版本号
	public static String versionColumn = "I_VERSION";
	// 表ID
	public static String tableIdColumn = "S_TABLEID";
	// 字段名
	public static String fieldNameColumn = "S_FIELDNAME";
	// 字段ID
	public static String fieldIdColumn = "I_FIELDID";
	// 别名
	public static String fieldAliasColumn = "S_FIELDALIASNAME";
	// 字段类型
	public static String dataTypeColumn = "S_DATATYPE";
	// 是否自增
	public static String isAutoColumn = "S_ISAUTO";
	// 是否主键
	public static String isKeyColumn = "S_ISKEY";
	// 长度
	public static String maxLenColumn = "I_MAXLEN";
	// 是否允许为空
	public static String allowNullColumn = "S_ALLOWNULL";
	// 是否只读
	public static String readOnlyColumn = "S_READONLY";
	// 是否显示
	public static String canShowColumn = "S_CANSHOW";

	// 附属表数据注册表
	public static String dataRegTable = "FS_DATA_DATAREG";
	// 附属表和属性表元数据注册表
	public static String dataTableTable = "FS_DATA_TABLE";
	// 附属表数据元注册表
	public static String dataTableMetadataTable = "FS_DATA_TABLEMETADATA";
	// 属性表数据注册表
	public static String sysDataRegTable = "FL_SYS_DATAREG";
	// 附属表元数据注册表
	public static String sysTableTable = "FL_SYS_TABLE";

	// 空字符串
	public static String emptyValue = "";
	// "1"
	public static String valueOne = "1";
	// "3"
	public static String valueThree = "3";
	// "4"
	public static String valueFour = "4";
	// "5"
	public static String valueFive = "5";
	// 照片存储路径
	public static String photoDirectory = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/mapzone3/照片/";

	// 没有获取要下载的表
	public static String noTableMsg = "没有获取要下载的表";
	// 数据本地已存在
	public static String dataExistsMsg = "数据本地已存在";
	// 订阅失败
	public static String subscribeFailedMsg = "订阅失败";
	// 订阅成功
	public static String subscribeOkMsg = "订阅成功";
	// 请求文件失败
	public static String requestFileFailedMsg = "请求文件失败";
	// 刷新请求中
	public static String refreshingRequestMsg = "刷新请求中";
	// 请求文件成功
	public static String requestFileOkMsg = "请求文件成功";
	// 开始下载文件
	public static String startDownloadMsg = "开始下载文件";
	// 正在下载数据，已经下载
	public static String alreadyDownloadingMsg = "正在下载数据，已经下载";
	// 下载文件成功
	public static String downloadOkMsg = "下载文件成功";
	// 下载文件失败
	public static String downloadFailedMsg = "下载文件失败";
	// 解压下载文件成功
	public static String unzipOkMsg = "解压下载文件成功";
	// 解压下载文件失败
	public static String unzipFailedMsg = "解压下载文件失败";
	// 更新分区值失败
	public static String updateZoneValueFailedMsg = "更新分区值失败";
	// 开始创建表
	public static String startCreateTableMsg = "开始创建表";
	// 表创建完成
	public static String tableCreatedMsg = "表创建完成";
	// 表创建失败
	public static String tableCreateFailedMsg = "表创建失败";
	// 数据下载完成
	public static String dataDownloadOkMsg = "数据下载完成";
	// 数据下载失败
	public static String dataDownloadFailedMsg = "数据下载失败";
	// 链接超时
	public static String linkTimeoutMsg = "链接超时";
	// 增量机制和索引机制创建完成
	public static String incrementIndexCreatedMsg = "增量机制和索引机制创建完成";
	// "更新项目号成功"
	public static String updateProjectNoOkMsg = "更新项目号成功";
	// "更新项目号失败"
	public static String updateProjectNoFailedMsg = "更新项目号失败";
	// "数据库不存在"
	public static String dbNotExistMsg = "数据库不存在";
	// "数据库连接打开失败"
	public static String dbConnectFailedMsg = "数据库连接打开失败";
	// "增量信息生成成功"
	public static String deltaInfoOkMsg = "增量信息生成成功";
	// "增量信息生成失败"
	public static String deltaInfoFailedMsg = "增量信息生成失败";
	// "合并增量信息成功"
	public static String mergeDeltaOkMsg = "合并增量信息成功";
	// "合并增量信息失败"
	public static String mergeDeltaFailedMsg = "合并增量信息失败";
	// "获取增量表序列成功"
	public static String deltaSequenceOkMsg = "获取增量表序列成功";
	// "未检测到更新内容"
	public static String noUpdateContentMsg = "未检测到更新内容";
	// "正在生成表"
	public static String generatingTableMsg = "正在生成表";
	// "JSON文件生成完成"
	public static String jsonGeneratedMsg = "JSON文件生成完成";
	// "上传zip生成完成"
	public static String zipGeneratedMsg = "上传zip生成完成";
	// "config生成完成"
	public static String configGeneratedMsg = "config生成完成";
	// "获取URL失败"
	public static String getUrlFailedMsg = "获取URL失败";
	// "无可上传的增量包"
	public static String noDeltaPackageMsg = "无可上传的增量包";
	// "获取dataKey信息失败"
	public static String getDataKeyFailedMsg = "获取dataKey信息失败";
	// "获取增量包信息失败"
	public static String getDeltaInfoFailedMsg = "获取增量包信息失败";
	// "开始上传"
	public static String startUploadMsg = "开始上传";
	// "上传成功"
	public static String uploadOkMsg = "上传成功";
	// "附件上传失败"
	public static String adjunctUploadFailedMsg = "附件上传失败";
	// "附件上传失败（登陆已过期，请重新登陆）"
	public static String adjunctUploadExpiredMsg = "附件上传失败（登陆已过期，请重新登陆）";
	// 上传失败
	public static String uploadFailedMsg="上传失败";
	

	//0
	public static int stateRunning=0;
	//1
	public static int stateDone=1;
	//2
	public static int stateFailed=2;
	
	// 附件表
	public static String sysAdjunctTable = "FL_SYS_ADJUNCT";
	// 附件名
	public static String adjunctNameColumn = "ADJUNCT_NAME";

	// "数据库不存在"
	public static String dbMissingMsg = "数据库不存在";
	// "数据库连接打开失败"
	public static String dbOpenFailedMsg = "数据库连接打开失败";
	// "未检测到更新内容"
	public static String noChangeMsg = "未检测到更新内容";
	// "增量信息生成失败"
	public static String deltaBuildFailedMsg = "增量信息生成失败";
	// "数据库中没有FS_SYN_COPYBACKTABLES表"
	public static String copyBackTablesMissingMsg = "数据库中没有FS_SYN_COPYBACKTABLES表";
	// "数据不支持生成增量"
	public static String deltaUnsupportedMsg = "数据不支持生成增量";
	/**
	 * zeroInt holds 0 and oneInt holds 1, for code that wants named integers. invalidIndex holds
	 * -1, the same not-found value indexOfGuidColumn returns as a literal, so a change here does
	 * not reach that method.
	 */
	public static int zeroInt = 0;
	public static int invalidIndex = -1;
	public static int oneInt = 1;
	// 增量包文件名的前缀与序号位数
	public static String zipNamePrefix = "delta";
	public static int zipIndexLength = 4;
	// 工程配置文件名称
	public static String projectConfigFileName = "project.config";
	//返回字段key
	public static String deleteProjectPathKey="DELETE_PROJECT_PATH";
	/**
	 * These key strings are lower camel case, unlike the upper-case column names further down. Any
	 * key comparison with them is case-sensitive unless the caller converts case first.
	 */
	public static String versionKey="version";
	public static String dataNameKey="dataName";
	public static String tableTypeKey="tableType";
	public static	String	tableNameKey="tableName";
	//srid
	public static	String	sridKey="srid";
	//code
	public static	String	codeKey="code";
	//define
	public static	String	defineKey="define";
	//insertkey
	public static	String	insertRecordKey="insertrecord";
	//updatekey
	public static	String	updateRecordKey="updaterecord";
	//deletekey
	public static	String	deleteRecordKey="deleterecord";
	//pkuidkey
	public static	String	pkUidColumn="PK_UID";
	//guidkey
	public static	String	guidColumn="MZGUID";
	//typeGEOMETRY
	public static	String	geometryType="GEOMETRY";
	/**
	 * uploadKey is a plain lower-case key string like the others above.
	 */
	public static	String	uploadKey="upload";
	/**
	 * maxAttempts holds 5. Being a mutable static int, a change made at run time alters the limit
	 * for every reader afterwards.
	 */
	public static	int	maxAttempts=5;

	//表名
	public static	String	geoDatasetTable="FL_SYS_GEODATASET";
	//objectid
	public static	String	objectIdColumn="OBJECTID";
	//i_version
	public static	String	geoVersionColumn="I_VERSION";
	//表名
	public static	String	tableNameColumn="S_TABLE_NAME";
	//类型
	public static	String	typeColumn="L_TYPE";
	//geom
	public static	String	geometryColumn="S_GEOMETRY_COLUMN";
	//几何数据的坐标维度
	public static	String	coordDimensionColumn="L_COORD_DIMENSION";
	//字段srid
	public static	String	sridColumn="L_SRID";
	//空间索引
	public static	String	indexTypeColumn="L_INDEXTYPE";
	//xmincolumn
	public static	String	xMinColumn="L_XMin";
	//yMinColumn
	public static	String	yMinColumn="L_YMin";
}
