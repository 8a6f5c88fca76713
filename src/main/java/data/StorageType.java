/*
 * Kinds of backing storage that a data source can use.
 */
package data;

//修改此类时，请注意依赖此类的类|方法
public enum StorageType
{
    SQLite,
    RESTService,
    Memory,
    Directory//目录形式
}
