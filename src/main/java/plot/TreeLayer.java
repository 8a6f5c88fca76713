/*
 * A layer of sample trees on a plot map (the current plot's and the previous survey's).
 */
package plot;

public class TreeLayer {
}
