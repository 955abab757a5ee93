package com.garrivia.chickenfree.ModelClasses;

/**
 * A recipe collection card: its name, image (a URL, or a drawable resource when there is none),
 * how many recipes it holds and the deep link it opens.
 */
public class Collection {
    private String name;
    private String imgUrl;
    private int imgResource;
    private int recipeCount;
    private String deeplink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public int getRecipeCount() {
        return recipeCount;
    }

    public void setRecipeCount(int recipeCount) {
        this.recipeCount = recipeCount;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}
