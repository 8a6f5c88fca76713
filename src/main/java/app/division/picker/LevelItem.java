package app.division.picker;

public class LevelItem {
}
