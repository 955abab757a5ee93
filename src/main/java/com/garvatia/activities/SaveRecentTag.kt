package com.garvatia.activities

import androidx.lifecycle.lifecycleScope
import com.garvatia.models.RecentTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun SearchFoodXActivity.updateRecentSearch(recentTag: RecentTag) = lifecycleScope.launch(Dispatchers.IO) {
    // Remove any earlier entry with the same name so the tag moves to the top
    val recentDao = getAppDb().recentTagsDao()
    recentDao.deleteRecentByName(recentTag.name)
    recentDao.insertRecentTag(recentTag)

    // Reads back after the delete and insert so the list already holds this tag at its new place.
    val listRecent = getAppDb().recentTagsDao().getRecentTagLast10() as ArrayList<RecentTag>

    withContext(Dispatchers.Main) {
        // Three or fewer entries leave the shown tags unchanged.
        if (listRecent.size > 3) {
            showRecentTags(listRecent)
        }
    }
}
