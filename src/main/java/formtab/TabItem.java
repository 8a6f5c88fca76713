/*
 * One tab of a form's tab strip: the title shown on the tab and the key of the form it opens.
 */
package formtab;

public class TabItem {
    public String key;
    public String title;
}
