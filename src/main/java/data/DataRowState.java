/*
 * Lifecycle states of a DataRow, which its save and edit logic switches on.
 */
package data;

/**
 * 修改此类时，请注意依赖此类的类|方法
 */
public enum DataRowState
{
    DataRowNew, //新建数据
    DataRowSaved, //已保存或从存储读取的数据
    DataRowInEditing,
    DataRowDeleted //已删除数据
}
