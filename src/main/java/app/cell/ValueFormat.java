/*
 * Enumerates the value formats a sheet cell can have: text, date and time variants, integers and
 * doubles, several dictionary and tree category kinds, and GPS coordinate and GPS time formats.
 */
package app.cell;

/**
 * 表单值格式枚举
 * 定义表单单元格可能的值格式
 */
public enum ValueFormat
{
    UniValueFormatText,
    UniValueFormatDate,
    UniValueFormatDateAndTime,
    UniValueFormatTime,
    UniValueFormatInt,
    UniValueFormatDouble,
    UniValueFormatLevelDictionary,
    UniValueFormatNoLevelDictionary,
    UniValueFormatGPSX,
    UniValueFormatGPSY,
    UniValueFormatGPSZ,
    UniValueFormatLayoutDictionary,
    UniValueFormatTreeCategorg,
    UniValueFormatGPSTime,
    UniValueFormatGPSX80,
    UniValueFormatGPSY80
}
