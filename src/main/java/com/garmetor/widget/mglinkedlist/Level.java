/*
 * A plain holder for one entry of a two-column linked list, with public fields read directly or
 * through getters.
 */
package com.garmetor.widget.mglinkedlist;

/**
 * One entry of a linked list column: groupId is the column (1 left, 2 right), parentid the id of
 * the left entry it belongs to.
 */
public class Level {
    public String id;
    public String name;
    public String parentid;
    public int groupId;
    /**
     * Changed by setSelected; a new entry starts unselected.
     */
    public boolean isSelected;
    /**
     * Set by neither constructor; stays null until assigned.
     */
    public String subName;

    public Level() {
    }

    public Level(String id, String name, String parentid, int groupId) {
        this.id = id;
        this.name = name;
        this.parentid = parentid;
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
