/*
 * Told by the GPS coordinate panel (MapToolUtils) when it has written coordinates into a row, and
 * asked for the text to show for a coordinate field; a null text keeps the panel's own format.
 */
package app.form;

import data.DataRow;

public interface OnFieldChangeListener {

    boolean onResult(DataRow row, boolean partial);

    String convertValue(String fieldName);
}
