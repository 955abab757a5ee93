/*
 * Decides at search-screen start whether to fill search predictions from the local database or
 * start RecipeUpdateService to fetch data. The first ten categories are read before any clearing,
 * so the branch taken depends on the rows present on entry, even when isUpdateRequired wipes the
 * tables. Starting the service is always followed by registerReceiver(true).
 */
package com.garvatia.activities

import android.content.Intent
import androidx.core.content.ContextCompat
import com.garvatia.models.FoodC
import com.garvatia.service.RecipeUpdateService
import com.garvatia.utils.isMyServiceRunning
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SearchFoodXActivity.checkLocalDbAndUpdate() {
    val foodCList = appDb.foodCatDao().foodCFirst10 as ArrayList<FoodC>
    if (isUpdateRequired) {
        appDb.clearAllTables()
    }
    if (foodCList.size > 0) {
        withContext(Dispatchers.Main) {
            // Existing rows feed the search adapter only when no update is needed; otherwise the
            // service path below runs.
            if (!isUpdateRequired) initializeSearchPredictions()
            else {
                try {
                    // A service already running is not started again.
                    if (!isMyServiceRunning(context!!, RecipeUpdateService::class.java)) {
                        if (isOnline(context!!)) {
                            ContextCompat.startForegroundService(
                                context!!,
                                Intent(context!!, RecipeUpdateService::class.java)
                            )
                            registerReceiver(true)
                        } else {
                            // When offline, a dialog built for CLICK_STARTSERVICE is shown instead
                            // of starting the service.
                            val dialog = makeAndShowDialogBox(context!!, CLICK_STARTSERVICE)
                            dialog!!.show()
                        }

                    }
                } catch (ignored: Exception) {
                }

            }
        }
    } else {
        // With no rows at entry the service is needed whatever isUpdateRequired holds.
        if (!isMyServiceRunning(context!!, RecipeUpdateService::class.java)) {
            if (isOnline(context!!)) {
                ContextCompat.startForegroundService(
                    context!!,
                    Intent(context!!, RecipeUpdateService::class.java)
                )

                registerReceiver(true)
            } else {
                // Only the dialog is moved to the main thread; the service start above runs on the
                // calling dispatcher.
                withContext(Dispatchers.Main) {
                    try {
                        val dialog = makeAndShowDialogBox(context!!, CLICK_STARTSERVICE)
                        dialog!!.show()
                    } catch (ignored: Exception) {
                    }
                }

            }
        }
    }
}
