package com.garvatia.models;

import androidx.annotation.NonNull;

/**
 * A category of the recipe API's home feed: its display name and the app (recipe book) whose
 * data it lists.
 */
public class ReCategory {

    private String name;
    private String appname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    @NonNull
    @Override
    public String toString() {
        return "ReCategory{name=" + name + ", appname=" + appname + "}";
    }
}
