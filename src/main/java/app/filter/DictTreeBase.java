/*
 * Base of the dictionaries that answer questions about the administrative-area tree (its levels,
 * nodes and the node at the map centre); ZoneDictionary is the one the app uses.
 */
package app.filter;

public abstract class DictTreeBase {
}
