package app.division.picker;

public class LevelAdapter {
}
