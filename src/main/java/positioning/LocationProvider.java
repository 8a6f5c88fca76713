/*
 * A source of location fixes that the map and the location views are handed; the app's is
 * app.location.GpsLocationManager, which they register their GpsStatusListener with.
 */
package positioning;

public interface LocationProvider {
}
