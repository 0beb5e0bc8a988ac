/*
 * Mutable selectable label with public name, id and selection flag.
 */
package com.tallara.jsh.bean;

public class LabelItem {
    public String name;
    public boolean isSelected;
    public String id;

    /**
     * Takes name before id, unlike the two-argument form, and swaps them when delegating.
     */
    public LabelItem(String name, String id, boolean isSelected) {
        this(id, name);
        this.isSelected = isSelected;
    }

    public LabelItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
