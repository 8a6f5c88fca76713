/*
 * What a web map page reports to the app; MapView registers one with the page through a MapBridge.
 */
package webmap;

public interface MapListener {
}
