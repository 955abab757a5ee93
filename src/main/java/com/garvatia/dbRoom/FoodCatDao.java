/*
 * Room generates the code for these queries on food_c: a read of every row, a read of at most ten
 * rows, and an insert that overwrites any row with the same uid.
 */
package com.garvatia.dbRoom;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.garvatia.models.FoodC;

import java.util.List;

@Dao
public interface FoodCatDao {

    @Query("SELECT * FROM food_c")
    List<FoodC> getFoodCFAll();

    /**
     * No ORDER BY is given, so SQLite decides which ten rows return.
     */
    @Query("SELECT * FROM food_c LIMIT 10")
    List<FoodC> getFoodCFirst10();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFoodC(FoodC foodC);
}
