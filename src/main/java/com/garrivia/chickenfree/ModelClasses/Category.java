package com.garrivia.chickenfree.ModelClasses;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A recipe category of the home feed: its name, the dbname that identifies it (or an app link),
 * image, recipe count label, the recipes shown on its home card and its display flags. Handed to
 * GridFragment in a Bundle under "category".
 */
public class Category implements Serializable {
    private String name;
    private String dbname;
    private String imgUrl;
    private String count;
    private String displayType;
    private boolean displayTextFalse;
    private boolean following;
    private ArrayList<Recipe> recipeArraylist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDbname() {
        return dbname;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public boolean isDisplayTextFalse() {
        return displayTextFalse;
    }

    public void setDisplayTextFalse(boolean displayTextFalse) {
        this.displayTextFalse = displayTextFalse;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public ArrayList<Recipe> getRecipeArraylist() {
        return recipeArraylist;
    }

    public void setRecipeArraylist(ArrayList<Recipe> recipeArraylist) {
        this.recipeArraylist = recipeArraylist;
    }
}
