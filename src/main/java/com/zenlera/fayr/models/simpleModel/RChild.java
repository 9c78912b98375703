package com.zenlera.fayr.models.simpleModel;

import java.util.ArrayList;

/**
 * Body of children/{id}: the full list of children, and, when a co-parent is told about a
 * change, the action and the child it concerns. action and childName stay null otherwise and
 * are then left out of the JSON.
 */
public class RChild {
    ArrayList<String> children;
    String action;
    String childName;

    public void setChildren(ArrayList<String> children) {
        this.children = children;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
