/*
 * Lists column data types as enum constants, with NoDefault at ordinal zero.
 */
package app.charset;

public enum ColumnType {
	NoDefault,
	INTEGER,
	TEXT,
	VARCHAR,
	REAL,
	BLOB,
	LONGBLOB,
	INT64,
	DOUBLE,
	BYTEARRAY,
	DATE,
	DATETIME
}
