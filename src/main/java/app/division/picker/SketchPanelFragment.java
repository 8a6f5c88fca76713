package app.division.picker;

public class SketchPanelFragment {
}
