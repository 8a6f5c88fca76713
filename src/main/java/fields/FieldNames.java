/*
 * Names of the record columns that a form stamps on its own. updateField is the column holding
 * the id of the user who last changed the record; it is stamped together with update_date and
 * c_update_username.
 */
package fields;

public class FieldNames {
    public static final String updateField = "update_userid";
}
