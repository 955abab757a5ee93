/*
 * Makes choosing an autocomplete suggestion run a search.
 */
package com.garvatia.activities

import android.widget.AdapterView

fun SearchFoodXActivity.initialize() {
    binding.etSearchView.onItemClickListener =
        (AdapterView.OnItemClickListener { _, _, position, header_id ->
            hideKeyboard()
            // The keyboard is hidden for every click, but only a non-negative position stores the
            // spinner's selection in searchType and calls searchFood.
            if (position >= 0) {
                val spinnerSearch = binding.spinnerSearch
                searchType = spinnerSearch.selectedItemPosition
                searchFood()
            }
        })
}
