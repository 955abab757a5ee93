/*
 * Loads every food category and, if any exist, sets them as the search field's autocomplete
 * adapter on the main thread, then calls showHeroes.
 */
package com.garvatia.activities

import android.util.Log
import com.garvatia.R
import com.garvatia.adapters.FoodCSearchAdapter
import com.garvatia.models.FoodC
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SearchFoodXActivity.initializeSearchPredictions() {

    val foodCategoryDao = appDb.foodCatDao()
    try {
        // An exception from the query or the ArrayList cast is logged and leaves the adapter
        // unchanged.
        listFoodC =
            foodCategoryDao.foodCFAll as ArrayList<FoodC>
        // An empty table leaves the field without an adapter and skips showHeroes.
        if (listFoodC.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                val areaAdapter = FoodCSearchAdapter(
                    context!!,
                    R.id.foodName, listFoodC
                )
                binding.etSearchView.setAdapter(areaAdapter)
                Log.e("searchlog", "top here")
                showHeroes()
            }
        }
    } catch (e: Exception) {
        Log.e("searchlog", "exception")
        e.printStackTrace()
    }
}
