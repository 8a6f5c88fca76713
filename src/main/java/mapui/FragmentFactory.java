/*
 * Factory contract that builds a map fragment for a presenter and a file path.
 */
package mapui;

public interface FragmentFactory {
    BaseMapFragment createFragment(SchemaManager presenter, String filePath);
}
