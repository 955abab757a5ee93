/*
 * Reads recent tags from the app database on an IO coroutine tied to the activity lifecycle, then
 * shows them on the main thread, or shows a default list when three or fewer exist.
 */
package com.garvatia.activities

import androidx.lifecycle.lifecycleScope
import com.garvatia.models.RecentTag
import com.garvatia.utils.getRecentDefaultList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun SearchFoodXActivity.updateRecentSearches() = lifecycleScope.launch(Dispatchers.IO) {
    val listRecent: ArrayList<RecentTag> = getAppDb().recentTagsDao().getRecentTagLast10() as ArrayList<RecentTag>
    // The query runs on IO, and the display step runs on Main.
    withContext(Dispatchers.Main) {
        // Fall back to the default tags while the history is still short
        showRecentTags(if (listRecent.size > 3) listRecent else getRecentDefaultList(getContext()!!))
    }
}
