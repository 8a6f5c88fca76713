/*
 * The label description that FormCell.setLabel keeps for a cell.
 */
package app.form;

public class FieldMetadata {
}
