/*
 * Gives typed access to the views of activity_single_featured: a category title, a loading block
 * holding an image, and a scroll view wrapping a container. bind finds each view once by id, and
 * getRoot returns the LinearLayout that bind casts the root to.
 */
package com.garvatia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvatia.R;

/**
 * View binding of layout/activity_single_featured.xml, written by hand in the form the view binding
 * generator gives.
 */
public final class ActivitySingleFeaturedBinding {

    private final LinearLayout rootView;
    public final TextView tvCategoryTitle;
    public final LinearLayout layoutLoading;
    public final ImageView imgviewSpin;
    public final ScrollView layoutFullList;
    public final LinearLayout layoutRcHold;

    /**
     * The constructor is private, so instances come only from inflate or bind.
     */
    private ActivitySingleFeaturedBinding(LinearLayout rootView, TextView tvCategoryTitle,
                                          LinearLayout layoutLoading, ImageView imgviewSpin,
                                          ScrollView layoutFullList, LinearLayout layoutRcHold) {
        this.rootView = rootView;
        this.tvCategoryTitle = tvCategoryTitle;
        this.layoutLoading = layoutLoading;
        this.imgviewSpin = imgviewSpin;
        this.layoutFullList = layoutFullList;
        this.layoutRcHold = layoutRcHold;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySingleFeaturedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySingleFeaturedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate adds the view to the parent itself, after an unattached inflate, so the tree's
        // own root reaches bind rather than the parent.
        View root = inflater.inflate(R.layout.activity_single_featured, parent, false);
        // A true attachToParent with a null parent throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySingleFeaturedBinding bind(View rootView) {
        // A missing id is not reported; the matching field stays null.
        return new ActivitySingleFeaturedBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvCategoryTitle),
                rootView.findViewById(R.id.layoutLoading),
                rootView.findViewById(R.id.imgviewSpin),
                rootView.findViewById(R.id.layoutFullList),
                rootView.findViewById(R.id.layoutRcHold));
    }
}
