package app.layer;

/**
 * Selection modes used by {@link FeatureLayer#selectByMode}.
 */
public enum SelectMode {

	/**
	 * Adds the features under the query envelope to the selection.
	 */
	SelectNew,

	/**
	 * Toggles the selection state of the features under the query envelope.
	 */
	SelectXOR,

	/**
	 * Clears the current selection.
	 */
	SelectOne
}
