/*
 * Pairs a name with a growable list of tags, which callers fill and read in place through getTags.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class TagSet {
    private String name;
    private List<String> tags = new ArrayList();

    public TagSet(String name) {
        this.name = name;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getName() {
        return this.name;
    }
}
