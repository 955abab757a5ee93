package com.garvatia.utils

import android.content.Context
import android.content.SharedPreferences
import com.garvatia.models.HeroesSlide
import com.garvatia.models.ReCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's own preferences (the file named after the package, which the rest of the app and
 * BillingManager use), read and written by the food search module.
 */
class AppPref(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    private val gson = Gson()

    /** A stored string; "" when unset, except the language, which the app takes as "en" then. */
    fun getData(key: String): String = prefs.getString(key, DEFAULTS[key] ?: "") ?: ""

    /** Premium as BillingManager records it: the one-time purchase or either subscription. */
    fun isUserPremium(): Boolean =
        prefs.getBoolean("purchased", false) ||
            prefs.getBoolean("monthlySubscribed", false) ||
            prefs.getBoolean("sixMonthSubscribed", false)

    fun setCategoryList(json: String) {
        prefs.edit().putString(CATEGORY_LIST, json).apply()
    }

    fun getCategoryList(): ArrayList<ReCategory> {
        val json = prefs.getString(CATEGORY_LIST, null) ?: return ArrayList()
        return gson.fromJson(json, object : TypeToken<ArrayList<ReCategory>>() {}.type) ?: ArrayList()
    }

    fun putHeroesBanner(heroes: ArrayList<HeroesSlide>) {
        prefs.edit().putString(HEROES_BANNER, gson.toJson(heroes)).apply()
    }

    fun getHeroesBanner(): ArrayList<HeroesSlide> {
        val json = prefs.getString(HEROES_BANNER, null) ?: return ArrayList()
        return gson.fromJson(json, object : TypeToken<ArrayList<HeroesSlide>>() {}.type) ?: ArrayList()
    }

    companion object {
        private const val CATEGORY_LIST = "foodSearchCategoryList"
        private const val HEROES_BANNER = "foodSearchHeroesBanner"
        private val DEFAULTS = mapOf("lang" to "en")
    }
}
