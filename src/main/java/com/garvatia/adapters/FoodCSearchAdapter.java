/*
 * Backs an auto-complete dropdown. getFilter hands out one FoodFilter, whose performFiltering
 * builds a new match list on the Filter's worker thread. publishResults swaps that list into
 * shownItems on the UI thread, and getCount, getItem and getView read only shownItems. Until the
 * first filtering finishes, shownItems is empty and nothing is shown.
 */
package com.garvatia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garvatia.R;
import com.garvatia.models.FoodC;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The search box's predictions: the food items whose search tag (name and list name) holds the
 * typed text. The list it is given is never changed; the shown matches are kept apart.
 */
public class FoodCSearchAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final int textViewResourceId;
    private final List<FoodC> allItems;
    /**
     * Replaced as a whole by publishResults, never edited in place.
     */
    private List<FoodC> shownItems = new ArrayList<>();
    private final Filter filter = new FoodFilter();

    public FoodCSearchAdapter(Context context, int textViewResourceId, ArrayList<FoodC> items) {
        this.context = context;
        this.textViewResourceId = textViewResourceId;
        this.allItems = items;
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public FoodC getItem(int position) {
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the current matches, so the same food can get another id after
        // each filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only its two texts are set again.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_food_search, parent, false);
        }
        FoodC food = getItem(position);
        ((TextView) view.findViewById(textViewResourceId)).setText(food.getName());
        ((TextView) view.findViewById(R.id.foodCategory)).setText(food.getCategoryName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private class FoodFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<FoodC> matches = new ArrayList<>();
            if (constraint != null) {
                // For example, "  PaSta " becomes "pasta", which matches a tag "Chicken Pasta
                // Bake" once that tag is lowercased too.
                String typed = constraint.toString().trim().toLowerCase(Locale.ROOT);
                // Null or blank input yields zero matches, not the whole list.
                if (!typed.isEmpty()) {
                    // The loop walks a snapshot, so the worker thread does not iterate the shared
                    // list itself.
                    for (FoodC food : new ArrayList<>(allItems)) {
                        // Without a search tag the name is searched, and an item with neither is
                        // never matched.
                        String tag = food.getSearchTag() != null ? food.getSearchTag() : food.getName();
                        if (tag != null && tag.toLowerCase(Locale.ROOT).contains(typed)) {
                            matches.add(food);
                        }
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            shownItems = (List<FoodC>) results.values;
            // Zero matches marks the data invalidated rather than changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        // the picked prediction puts the food's name in the search box
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((FoodC) resultValue).getName();
        }
    }
}
