/*
 * Big-integer identifier under another name, adding nothing to BigIdentifier.
 */
package app.docx.schema;

public interface Identifier extends BigIdentifier
{
}
