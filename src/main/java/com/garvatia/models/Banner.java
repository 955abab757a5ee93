package com.garvatia.models;

/**
 * A banner of the search screen; bannerClickListener picks its action from the banner type.
 */
public class Banner {

    private final String name;
    private final int type;

    public Banner(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
