/*
 * Plain holder shaped exactly like BannerList: a name and a list of Category objects, both null
 * until set.
 */
package com.garrivia.chickenfree.ModelClasses;

import java.util.ArrayList;

/**
 * A named strip of child categories on the home feed.
 */
public class CatList {
    private String name;
    /**
     * Stored and returned by reference, so editing the returned list edits this object's list.
     */
    private ArrayList<Category> childCatArrayList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Category> getChildCatArrayList() {
        return childCatArrayList;
    }

    public void setChildCatArrayList(ArrayList<Category> childCatArrayList) {
        this.childCatArrayList = childCatArrayList;
    }
}
