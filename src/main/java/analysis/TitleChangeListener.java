/*
 * Lets the overlay-analysis pages change the title of the AnalyzeFragment that hosts them: index 1
 * is the history page, and any other index shows the given name.
 */
package analysis;

public interface TitleChangeListener {

    void onTitleChanged(int index, String name);
}
