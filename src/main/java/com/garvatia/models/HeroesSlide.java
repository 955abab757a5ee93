package com.garvatia.models;

/**
 * A hero slide of the recipe API's home feed ("sheroes"), shown at the top of the search screen.
 */
public class HeroesSlide {

    private String name;
    private String img;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
