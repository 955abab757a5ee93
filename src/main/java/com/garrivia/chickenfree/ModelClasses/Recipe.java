package com.garrivia.chickenfree.ModelClasses;

import java.io.Serializable;

/**
 * A recipe: its name, image and the short code that identifies it (or an app link). Handed to
 * RecipeFragment in a Bundle under "recipe".
 */
public class Recipe implements Serializable {
    private String recipeName;
    private String imgUrl;
    private String shortCode;

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }
}
