/*
 * Forwards a tapped category to MySearchLibX.myapp onClick, using its appname and name with the
 * fixed level "category".
 */
package com.garvatia.activities

import android.util.Log
import com.garvatia.models.ReCategory

val categoryClickListener: (ReCategory, pos: Int) -> Unit = { reCategory, _ ->
    Log.d("hjthmjsr", reCategory.toString())
    val appName = reCategory.appname
    val level = "category"
    val recipeType = reCategory.name
    MySearchLibX.myapp?.onClick(
        appName, level, recipeType
    )
}
