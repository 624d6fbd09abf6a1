package com.solreto.recorderpen.weight.expandrecyclerview.models;

import java.util.List;

/**
 * A group of an expandable list: its title and its child items.
 */
public class ExpandableGroup<T> {
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }
}
