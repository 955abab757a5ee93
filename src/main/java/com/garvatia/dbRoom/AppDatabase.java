package com.garvatia.dbRoom;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.garvatia.models.FoodC;
import com.garvatia.models.RecentTag;

/**
 * The food search module's local database: the food items behind the search predictions and the
 * user's recent searches.
 */
@Database(entities = {FoodC.class, RecentTag.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase INSTANCE;
    private static Context instanceContext;

    public abstract FoodCatDao foodCatDao();

    public abstract RecentTagsDao recentTagsDao();

    /**
     * One database per application.
     */
    public static AppDatabase getAppDataBase(Context context) {
        Context appContext = context.getApplicationContext();
        synchronized (AppDatabase.class) {
            if (INSTANCE == null || instanceContext != appContext) {
                // checkLocalDbAndUpdate reads the predictions from within its main-thread block
                INSTANCE = Room.databaseBuilder(appContext, AppDatabase.class, "food_search.db")
                        .allowMainThreadQueries()
                        .build();
                instanceContext = appContext;
            }
            return INSTANCE;
        }
    }
}
