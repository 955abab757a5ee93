package com.garvatia.utils

import android.app.ActivityManager
import android.content.Context
import com.garvatia.R
import com.garvatia.models.RecentTag

/** The tags shown while the user's own search history is still short. */
fun getRecentDefaultList(context: Context): ArrayList<RecentTag> {
    val list = ArrayList<RecentTag>()
    for (name in context.resources.getStringArray(R.array.recent_default_tags)) {
        list.add(RecentTag(name))
    }
    return list
}

/** Whether a service of the given class is running in this app. */
@Suppress("DEPRECATION")
fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}
