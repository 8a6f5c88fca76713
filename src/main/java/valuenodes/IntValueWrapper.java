/*
 * TileHolderBase subclass whose constructor only assigns the inherited level field.
 */
package valuenodes;

import app.tile.model.TileHolderBase;

public class IntValueWrapper extends TileHolderBase {
	public IntValueWrapper(int level) {
		this.level = level;
	}
}
