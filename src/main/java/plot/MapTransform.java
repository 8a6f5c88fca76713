/*
 * The transform between a plot map's coordinates and the screen, as PlotMap hands it to its
 * PlotHelper.
 */
package plot;

public class MapTransform {
}
