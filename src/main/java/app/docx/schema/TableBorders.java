/*
 * Table border set with exactly the edges Borders declares, adding no members.
 */
package app.docx.schema;

public interface TableBorders extends Borders
{
}
