/*
 * Base type for requests that can build a MapItem result.
 */
package app.geomap.render;

import map.query.MapItem;

public abstract class Request2 {
    public abstract MapItem createResult();
}
