/*
 * Base of the app's configuration class, whose switches all live in static nested classes.
 */
package app.util;

public class BaseConfiguration {
}
