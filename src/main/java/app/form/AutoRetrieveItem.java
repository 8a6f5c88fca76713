/*
 * An action item fixed to code 2, the code BaseItem.parseActionCode gives AUTORETRIEVE.
 */
package app.form;

public class AutoRetrieveItem extends BaseItem {
    public AutoRetrieveItem(String name, String content) {
        super(name, 2);
    }
}
