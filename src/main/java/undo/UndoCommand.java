/*
 * What a measuring sketch measures: a length, an area, or both.
 */
package undo;

public enum UndoCommand {
    MeasureLength,
    MeasureArea,
    MeasureAreaAndLength
}
