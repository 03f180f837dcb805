package com.soldanix.administrator.adapter;

/**
 * One spinner or suggestion entry: an id (a branch code) and the name shown for it.
 */
public class Items {
    /**
     * Both fields are null until their setters run, and nothing here checks them.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
