/*
 * Plain mutable pair of an integer index and a label.
 */
package app.util2;

public class IndexedLabel
{

    public int index;

    public String label;

    public IndexedLabel(int index, String label)
    {
        this.index = index;
        this.label = label;
    }

}
