package com.garvatia.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * One searchable food item of the recipe API's home feed (a child of a category, a banner-list
 * child or a top banner), stored in the Room table behind the search predictions.
 */
@Entity(tableName = "food_c")
public class FoodC {

    @PrimaryKey(autoGenerate = true)
    private int uid;

    private String name;
    // the item's own category (database) name, handed to the host app when the item is opened
    private String category;
    // the name of the list the item came from, set by RecipeUpdateService
    private String categoryName;
    // the feed's items carry their image under "img"
    @SerializedName(value = "images", alternate = {"img"})
    private String images;
    private String premiumflag;
    private String searchTag;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getPremiumflag() {
        return premiumflag;
    }

    public void setPremiumflag(String premiumflag) {
        this.premiumflag = premiumflag;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    @NonNull
    @Override
    public String toString() {
        return "FoodC{name=" + name + ", category=" + category + ", categoryName=" + categoryName
                + ", images=" + images + ", premiumflag=" + premiumflag + ", searchTag=" + searchTag + "}";
    }
}
