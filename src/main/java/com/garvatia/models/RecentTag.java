package com.garvatia.models;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A search the user made on the food search screen; the latest ones are shown as tags.
 */
@Entity(tableName = "recent_tags")
public class RecentTag {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String name;

    public RecentTag() {
    }

    @Ignore
    public RecentTag(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
