package com.garrivia.chickenfree.ModelClasses;

/**
 * A banner tile of the home feed: its name, the dbName of the category it opens (or an app link),
 * its image and whether its text is hidden.
 */
public class Banner {
    private String name;
    private String dbName;
    private String imgUrl;
    private boolean displayTextFalse;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isDisplayTextFalse() {
        return displayTextFalse;
    }

    public void setDisplayTextFalse(boolean displayTextFalse) {
        this.displayTextFalse = displayTextFalse;
    }
}
