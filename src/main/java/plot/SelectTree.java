/*
 * The tree selected on a plot map (PlotMap.getSelectTree).
 */
package plot;

public class SelectTree {
}
