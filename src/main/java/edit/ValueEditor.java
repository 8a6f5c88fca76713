/*
 * The value editor that the volume result screen (ResultFragment) makes afresh each time it
 * resumes. The screen only holds it; it has no members beyond its constructor.
 */
package edit;

public class ValueEditor {
}
