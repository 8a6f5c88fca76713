/*
 * The paging of the attachment viewer.
 */
package browse;

import java.io.Serializable;

public class AdjunctPager {

    /** A page of the viewer: its index in the attachment list, handed between the photo screens. */
    public static class PageState implements Serializable {
        public int index;
    }
}
