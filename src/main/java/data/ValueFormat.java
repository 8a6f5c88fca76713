/*
 * Declares three format constants, with UIValueFormatNull first, so its ordinal is 0.
 */
package data;

public enum ValueFormat
{
   UIValueFormatNull,
   UIValueFormatDate,
   UIValueFormatNumber
}
