/*
 * Declares six input constants, with UIValueInputNull first, so its ordinal is 0.
 */
package data;

/**
 * 字段输入格式
 */
public enum InputType
{
	UIValueInputNull,
	UIValueInputText,
	UIValueInputInteger,
	UIValueInputDouble,
	UIValueInputDomain,
	UIValueInputDate
}
