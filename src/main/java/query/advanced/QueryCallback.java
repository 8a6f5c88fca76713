/*
 * What the advanced query screen hands on for the results of its queries; QueryActivity holds one,
 * and the screen's queries ask nothing of it yet.
 */
package query.advanced;

public interface QueryCallback {
}
