package com.garvatia.activities;

/**
 * The food search module's link to the app that hosts it. The host sets {@link #myapp} when it
 * starts; the search screens hand it what the user picked.
 */
public final class MySearchLibX {

    public static MyApp myapp;

    private MySearchLibX() {
    }

    public interface MyApp {
        /**
         * @param appName    the app (or category database) the item belongs to
         * @param level      what to open: "category", "carnival", "fridge" or "freeVideoKeto"
         * @param recipeType the category name, or the tags for the fridge page
         */
        void onClick(String appName, String level, String recipeType);
    }
}
