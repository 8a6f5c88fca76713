/*
 * Factory contract that builds a map fragment for a presenter and a file path.
 */
package mapui;

public interface FragmentFactory {
    BaseMapFragment createFragment(MapLifecycle presenter, String filePath);
}
