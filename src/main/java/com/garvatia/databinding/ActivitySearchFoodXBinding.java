/*
 * Gives typed access to the views of activity_search_food_x. inflate builds the view tree, then
 * bind looks up each id once and stores the view in a final field, so callers reach the spinner,
 * search field and holder containers without further lookups. bind casts the root, so the layout's
 * top element must be a LinearLayout.
 */
package com.garvatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.garvatia.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * View binding of layout/activity_search_food_x.xml, written by hand in the form the view binding
 * generator gives.
 */
public final class ActivitySearchFoodXBinding {

    /**
     * This field is private and is exposed through getRoot.
     */
    private final LinearLayout rootView;
    public final Spinner spinnerSearch;
    public final AutoCompleteTextView etSearchView;
    public final LinearLayout heroesHolder;
    public final FlexboxLayout recentTagsHolder;
    public final LinearLayout bannersHolder;
    public final FlexboxLayout categoriesHolder;

    private ActivitySearchFoodXBinding(LinearLayout rootView, Spinner spinnerSearch,
                                       AutoCompleteTextView etSearchView, LinearLayout heroesHolder,
                                       FlexboxLayout recentTagsHolder, LinearLayout bannersHolder,
                                       FlexboxLayout categoriesHolder) {
        this.rootView = rootView;
        this.spinnerSearch = spinnerSearch;
        this.etSearchView = etSearchView;
        this.heroesHolder = heroesHolder;
        this.recentTagsHolder = recentTagsHolder;
        this.bannersHolder = bannersHolder;
        this.categoriesHolder = categoriesHolder;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySearchFoodXBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    public static ActivitySearchFoodXBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so bind always gets the layout's own
        // root; with attachToRoot true, inflate would return the parent instead.
        View root = inflater.inflate(R.layout.activity_search_food_x, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ids are not checked, so a view missing from the layout leaves its field null.
     */
    public static ActivitySearchFoodXBinding bind(View rootView) {
        return new ActivitySearchFoodXBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.spinnerSearch),
                rootView.findViewById(R.id.etSearchView),
                rootView.findViewById(R.id.heroesHolder),
                rootView.findViewById(R.id.recentTagsHolder),
                rootView.findViewById(R.id.bannersHolder),
                rootView.findViewById(R.id.categoriesHolder));
    }
}
