/*
 * A record type for this package that adds nothing to Record.
 */
package app.form;

import records.Record;

public interface RecordSource extends Record {
}
