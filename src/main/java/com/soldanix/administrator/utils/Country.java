package com.soldanix.administrator.utils;

/**
 * A suggestion entry of AutocompleteAdapter, shown by its name.
 */
public class Country {
    private String name;

    /**
     * Returns null until name is filled; this class never sets it.
     */
    public String getName() {
        return name;
    }
}
