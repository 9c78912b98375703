package com.zenlera.fayr.models.simpleModel;

import java.util.List;

/**
 * The user's own family before a co-parent joins, as sent inside Users.preRelations; _id is the
 * relationId used meanwhile.
 */
public class PreRelation {
    String _id;
    String name;
    List<String> children;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public List<String> getChildren() {
        return children;
    }
}
