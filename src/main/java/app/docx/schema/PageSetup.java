/*
 * Page setup with exactly the margin accessors PageMargins declares, adding no members.
 */
package app.docx.schema;

public interface PageSetup extends PageMargins
{
}
