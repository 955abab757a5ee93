/*
 * Builds the collections list once the view exists. onCreateView applies the stored language and
 * looks up the nav controller. onViewCreated then reads the stored collections and builds a
 * row-kind list with a parallel index list. It also sums the recipe counts and hands all of this
 * to CollectionGridAdapter inside a two-column grid. Optional "category" and "type" arguments pass
 * straight through to the adapter. Most steps sit in their own try/catch, so a failure only prints
 * a stack trace and leaves the screen partly or wholly empty.
 */
package com.garrivia.chickenfree.MainFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Collection;
import com.garrivia.indianRecipesNew.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import app.adapters.CollectionGridAdapter;

/**
 * The user's collections, opened from the settings "favourites" row. The collections are the ones
 * the app keeps in its preferences under "collections" (a JSON array of objects with name, imgUrl,
 * recipeCount and deeplink). The list is a header card followed by one card per collection; a card
 * opens the collection's grid, or a snackbar when it has no recipes.
 */
public class CollectionsFragment extends Fragment {

    /**
     * Set in onCreateView and handed to the adapter in onViewCreated. It stays null when the
     * lookup throws, because that failure is only logged.
     */
    NavController navController;
    BaseValues baseValues;
    RecyclerView recyclerView;

    public CollectionsFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The stored language is applied before inflating, as on the other screens. English is
            // the default, and no locale change is made for it.
            String currentLangCode = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("lang", "en");
            if (!currentLangCode.equals("en"))
                MainActivity.applyLocale(getActivity(), new Locale(currentLangCode));
        } catch (Exception e) {
            // A failure here only skips the locale change; the layout is still inflated.
            e.printStackTrace();
        }
        View rootView = inflater.inflate(R.layout.fragment_collections, container, false);
        try {
            // Throws when the fragment is not inside a NavHostFragment. The catch then leaves
            // navController null, and the adapter receives it that way.
            navController = NavHostFragment.findNavController(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The cast throws when the host is not a MainActivity. Both that case and a null field
            // fall back to a new BaseValues built with null extra arguments.
            baseValues = ((MainActivity) getActivity()).baseValues;
            if (baseValues == null) baseValues = new BaseValues(getActivity(), null, null);
        } catch (Exception e) {
            baseValues = new BaseValues(getActivity(), null, null);
        }

        try {
            SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            // Empty when nothing is stored or the stored JSON does not parse; the header row is
            // still added.
            ArrayList<Collection> collections = loadCollections(prefs);

            // The header card comes first, then one row per collection; positions holds each row's
            // index into collections.
            final ArrayList<String> viewTypes = new ArrayList<>();
            ArrayList<Integer> positions = new ArrayList<>();
            viewTypes.add("topCard");
            positions.add(0);
            // Total recipes over all collections, e.g. counts 3, 0 and 5 give 8. It is passed to
            // the adapter together with the collection count.
            int recipeCount = 0;
            for (int i = 0; i < collections.size(); i++) {
                viewTypes.add("collection");
                positions.add(i);
                recipeCount += collections.get(i).getRecipeCount();
            }

            Category gridCategory = null;
            String listType = "collections";
            // Without arguments the adapter gets a null category and the type "collections".
            // getString with a default also falls back when "type" is absent.
            if (getArguments() != null) {
                gridCategory = (Category) getArguments().getSerializable("category");
                listType = getArguments().getString("type", listType);
            }

            // The loader is a process-wide singleton and must be initialised before it displays
            // anything. It is set up with defaults only when no earlier screen has done so.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited())
                imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));

            int[] chipColors = new int[]{
                    ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                    ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark),
                    ContextCompat.getColor(getActivity(), R.color.colorAccent),
                    ContextCompat.getColor(getActivity(), R.color.new_even_color)};
            // Stays null if the font cannot be loaded. The same typeface goes to all three font
            // parameters of the adapter.
            Typeface typeface = null;
            try {
                typeface = ResourcesCompat.getFont(getActivity(), R.font.sf_pro_display_medium);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter gets an empty JSONArray for its JSON data. In positions, the header and
            // the first collection both carry index 0, so only viewTypes tells them apart.
            CollectionGridAdapter adapter = new CollectionGridAdapter(collections, new JSONArray(), viewTypes, positions,
                    listType, chipColors, typeface, typeface, typeface, getActivity().getSupportFragmentManager(),
                    imageLoader, this, false, (MainActivity) getActivity(), gridCategory, recipeCount,
                    collections.size(), baseValues, false, getActivity(), navController);

            // Two cards a row; the header takes the whole row.
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span by row kind. With two collections the rows are topCard (2), collection
                    // (1), collection (1), so the header fills one row and the two collections
                    // share the next.
                    return viewTypes.get(position).equals("collection") ? 1 : 2;
                }
            });
            recyclerView = view.findViewById(R.id.collectionsRecycler);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            // A failure before setAdapter leaves the recycler without an adapter, so the list
            // shows nothing.
            e.printStackTrace();
        }
    }

    /** The collections stored in the preferences; none when nothing is stored. */
    private ArrayList<Collection> loadCollections(SharedPreferences prefs) {
        ArrayList<Collection> collections = new ArrayList<>();
        try {
            // Defaults to an empty array when the key is absent. Missing fields in an item become
            // empty strings or 0 through the opt calls.
            JSONArray stored = new JSONArray(prefs.getString("collections", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                JSONObject item = stored.getJSONObject(i);
                Collection collection = new Collection();
                collection.setName(item.optString("name"));
                collection.setImgUrl(item.optString("imgUrl"));
                collection.setRecipeCount(item.optInt("recipeCount"));
                collection.setDeeplink(item.optString("deeplink"));
                collections.add(collection);
            }
        } catch (Exception e) {
            // An entry that is not a JSON object stops the loop, but the collections read before
            // it are kept.
            e.printStackTrace();
        }
        return collections;
    }
}
