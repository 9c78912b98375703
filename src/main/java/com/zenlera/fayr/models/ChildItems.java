package com.zenlera.fayr.models;

/**
 * One cell of the child grid: the child's name, the drawable shown for it and whether it is
 * selected.
 */
public class ChildItems {
    String name;
    int imageResource;
    boolean selected;

    public String getName() {
        return name;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
