/*
 * Room-generated access to recent_tags. deleteRecentByName removes every row with that name, so
 * calling it before insertRecentTag leaves one row per search and makes that row the newest.
 */
package com.garvatia.dbRoom;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.garvatia.models.RecentTag;

import java.util.List;

@Dao
public interface RecentTagsDao {

    // newest first
    @Query("SELECT * FROM recent_tags ORDER BY id DESC LIMIT 10")
    List<RecentTag> getRecentTagLast10();

    @Query("DELETE FROM recent_tags WHERE name = :name")
    void deleteRecentByName(String name);

    /**
     * An id of 0 counts as unset, so each insert gets a new, higher id.
     */
    @Insert
    void insertRecentTag(RecentTag recentTag);

    @Delete
    void deleteRecentTag(RecentTag recentTag);
}
