/*
 * Abstract hook that builds a Path between two points.
 */
package ui.transition;

import android.graphics.Path;

public abstract class PathProvider {
    /**
     * 创建起点与终点的路线
     */
    public abstract Path getPath(float startX, float startY, float endX, float endY);
}
