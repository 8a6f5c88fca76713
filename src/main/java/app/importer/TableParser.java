/*
 * Declares the contract for building a `SheetModel` from a named source.
 */
package app.importer;

import app.cell.SheetModel;

public interface TableParser {

  SheetModel parse(String sheetName);

}
