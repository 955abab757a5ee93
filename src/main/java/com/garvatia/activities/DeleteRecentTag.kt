/*
 * Removes the given recent tag through the recent-tags DAO of the activity's database.
 */
package com.garvatia.activities

import com.garvatia.models.RecentTag

fun SearchFoodXActivity.deleteRecentTag(recentTag: RecentTag) {
    appDb.recentTagsDao().deleteRecentTag(recentTag)
}
