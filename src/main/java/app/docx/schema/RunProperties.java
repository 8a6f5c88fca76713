/*
 * Adds to the text properties a call that appends a NewRunProperties child.
 */
package app.docx.schema;

public interface RunProperties extends TextProperties
{
	NewRunProperties addNewRPr();

    RowSpec getRunProperties();
}
