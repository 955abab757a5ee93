/*
 * Shows the stored shopping list as one flat ListView. Each stored entry from CommentsDataSource
 * is a recipe whose ingredients and done flags are comma-joined strings. onViewCreated and
 * loadItems split these into the parallel lists rowTypes, rowTexts, rowChecked and rowExtras, one
 * index per visible row, and ShoppingListAdapter draws a row from the same index in each. Row
 * listeners reach back through the adapter's shoppingList field to read these lists, change the
 * store and call loadItems, which rebuilds every list and installs a fresh adapter.
 */
package com.garrivia.chickenfree.MainFragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.Data.Comment;
import com.garrivia.chickenfree.Data.CommentsDataSource;
import com.garrivia.chickenfree.OtherFragments.WebViewFragment;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

public class ShoppingList extends Fragment {
    /**
     * Holds the comma-joined ingredients for each stored entry, at the same index as categories,
     * urls and checks. It is also the adapter's backing array, though the row count comes from
     * rowCount.
     */
    String[] commentTexts;
    BaseValues baseValues;
    /**
     * Holds the row kind for each visible row: "title" for a recipe heading, "timeText" for an
     * ingredient. Each recipe adds its title row before its ingredients, so row 0 is always a
     * title when the list is not empty.
     */
    ArrayList<String> rowTypes;
    /**
     * Holds the display text for each row: the recipe name on title rows, one ingredient on
     * ingredient rows. Listeners also pass these texts as the keys when they update or delete
     * stored entries.
     */
    ArrayList<String> rowTexts;
    /**
     * Holds a shading flag for each row. All rows of one recipe share a value, and the value
     * alternates from one recipe to the next.
     */
    ArrayList<Boolean> rowChecked = new ArrayList<>();
    private int recipeCount = 0;
    /**
     * Counts ingredient rows whose flag is "0", that is, not struck through. The header row shows
     * it, and the ingredient click handler moves it down or up by one as a row is struck or
     * cleared.
     */
    private int checkedCount = 0;
    /**
     * Holds the extra value for each row: the stored url on title rows, and on ingredient rows the
     * done flag, where "1" means struck through and "0" means not.
     */
    ArrayList<String> rowExtras;
     /**
      * Size of rowTypes after the last rebuild; it must be set before an adapter is installed,
      * because getCount returns it.
      */
     int rowCount = 0;

     /**
      * Found in onViewCreated and hidden there; only showEmptyHint makes it visible again.
      */
     RelativeLayout emptyHint = null;
    CommentsDataSource commentsDataSource;
     /**
      * Hold each stored entry's recipe name, url and comma-joined flags, sized for at most 1000
      * entries. With more entries the copy loop throws, and the surrounding catch abandons the
      * rebuild.
      */
     String[] categories, urls, checks;
    List<Comment> commentList;

     NavController navController;
    /**
     * Decides whether loadItems may offer the sample recipe when the list becomes empty.
     * onViewCreated clears it when the view opens with no rows, so afterwards loadItems never
     * offers the sample again for this instance.
     */
    boolean sampleOnConfirm = true;
    /**
     * Set after the first onViewCreated, so the open event and the offline ad run once per
     * fragment instance rather than each time the view is recreated.
     */
    boolean loaded = false;
    ListView listView;

    /**
     * Only the "shoppinglist" page name does anything; any other name is ignored. The tutorial
     * chip gets its text and click handler only when the language is "en", but the hint is made
     * visible for every language.
     */
    public void showEmptyHint(String pageName) {
        try {
            switch (pageName) {
                case "shoppinglist":
                    if (BaseValues.selected_language.equals("en")) {

                        ((TextView) emptyHint.findViewById(R.id.topchiptextTutorial)).setText(R.string.view_tutorial);
                        emptyHint.findViewById(R.id.topchipLinearLayoutTutorial).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // BaseValues.newTransition picks the route: either the
                                    // navigation graph's web view destination with a fade, or a
                                    // WebViewFragment shown through MainActivity.showFragment.
                                    // Only the second route logs the tutorial event.
                                    if(BaseValues.newTransition){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url","http://tutorials.example/stories/shoppinglist-walkthrough");
                                        bundle.putString("title","Shopping tutorial");

                                        navController.navigate(R.id.webViewFragmentDestination, bundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());


                                    }else{
                                        Fragment fragment = new WebViewFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", "http://tutorials.example/stories/shoppinglist-walkthrough");
                                        fragment.setArguments(bundle);
                                        bundle.putBoolean("params", false);
                                        bundle.putString("title", "Tutorial");

                                        MainActivity.showFragment(fragment, "Tutorial", ShoppingList.this.getActivity().getSupportFragmentManager(), false);

                                        BaseValues.logAnalytics("Tutorials", "Mealplan tutorials webview opened", BaseValues.selected_language, false);
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    // This event is logged on every call, including the repeat calls made from
                    // loadItems.
                    emptyHint.setVisibility(View.VISIBLE);
                    BaseValues.logAnalytics("Tutorials", "ShoppingList empty hint shown", BaseValues.selected_language, false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Back presses are passed on to MainActivity.handleBackPress. The callback is
            // registered with this fragment as lifecycle owner, so it is active only while the
            // fragment is started and is removed when the fragment is destroyed.
            OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    try {
                        ((MainActivity) getActivity()).handleBackPress();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            try {
                requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The "lang" preference defaults to "en". Any other code is applied through
            // MainActivity.applyLocale before the layout is inflated.
            SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
            String restoredText = prefs.getString("lang", "en");

            Locale locale = new Locale(restoredText);

            if (!restoredText.equals("en")) {
                MainActivity.applyLocale(getActivity(), locale);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        View rootView = inflater.inflate(R.layout.shopping_layout, container, false);
        // Kept for the tutorial chip, the first-visit tutorial and ViewRecipeListener's navigation
        // route.
        navController = NavHostFragment.findNavController(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        try {
            // Closes the store opened by the most recent onViewCreated or loadItems, since each of
            // them replaces commentsDataSource.
            commentsDataSource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        try {
            Log.e("onResume", "shoppinglistfragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each step of hiding the toolbar and search, setting the title, expanding the app bar and
        // toggling the scroll bar has its own try. A failed cast or a missing view therefore skips
        // only its own step.
        try {
            ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);
            ((MainActivity) getActivity()).searchView.setVisibility(View.GONE);
            getActivity().setTitle(getString(R.string.shop_list_title));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((MainActivity) getActivity()).appBar.setExpanded(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((MainActivity) getActivity()).toggleScrollBar(false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        try {
            emptyHint = v.findViewById(R.id.emptyHint);
            emptyHint.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            try {
                // The row listeners call sendShoppingListData through this reference taken from
                // the host activity.
                baseValues = ((MainActivity) getActivity()).baseValues;
            } catch (Exception e) {
                e.printStackTrace();
            }
            commentTexts = new String[1000];
            checks = new String[1000];
            urls = new String[1000];
            categories = new String[1000];
            rowTypes = new ArrayList<>();
            rowTexts = new ArrayList<>();
            rowChecked = new ArrayList<>();
            rowExtras = new ArrayList<>();

            boolean hasRecipes = false;
            boolean hasSample = false;

            // This store stays open in the field; row listeners and onDestroy use it until
            // loadItems replaces it.
            commentsDataSource = new CommentsDataSource(getActivity());
            commentsDataSource.open();

            commentList = commentsDataSource.getAllComments();
            // Copies each entry's four values into the arrays at the same index, so index i
            // describes one recipe in every array.
            for (int i = 0; i < commentList.size(); i++) {
                commentTexts[i] = commentList.get(i).getComment();
                categories[i] = commentList.get(i).getCat();
                urls[i] = commentList.get(i).geturl();
                checks[i] = commentList.get(i).getCheck();

            }


            try {
                getActivity().setTitle(getString(R.string.shop_list_title));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reset as in loadItems, so recreating the view counts only this load.
            checkedCount = 0;
            recipeCount = 0;
            boolean gray = false;
            // Each stored entry adds one title row, then one ingredient row per comma-separated
            // piece. Example: ingredients "flour,salt,egg" with flags "1,0" give the rows title,
            // flour with "1", salt with "0" (counted) and egg. Egg has no flag, so checks2[2]
            // throws and the catch stores "0". The text and shading were already added, so all
            // four lists keep the same length.
            for (int i = 0; i < commentList.size(); i++) {


                try {

                    rowTypes.add("title");

                    recipeCount++;
                    rowTexts.add(categories[i]);
                    rowChecked.add(gray);
                    rowExtras.add(urls[i]);
                    // A name containing the localized sample word in parentheses marks the sample
                    // recipe, and any other name marks a real one. The two flags drive the sample
                    // handling further down.
                    if (categories[i].contains("(" + getString(R.string.sample) + ")")) {
                        hasSample = true;
                    } else {
                        hasRecipes = true;
                    }

                    String[] ingredients = commentTexts[i].split(",");
                    String[] checks2 = checks[i].split(",");
                    for (int k = 0; k < ingredients.length; k++) {



                            rowTypes.add("timeText");
                        try{
                            rowTexts.add(ingredients[k]);
                            rowChecked.add(gray);
                            try{
                                rowExtras.add(checks2[k]);
                                try{
                                    if(checks2[k].equals("0")){
                                        checkedCount++;

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }catch (Exception e){
                                e.printStackTrace();

                                rowExtras.add("0");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            break;
                        }





                    }
                    // The shade flips once per recipe. For example, recipes 0, 1 and 2 get false,
                    // true and false.
                    gray = !gray;
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            // Fixed before the adapter is created, because getCount reads it.
            rowCount = rowTypes.size();
            listView = (ListView) v.findViewById(R.id.shoppingListView);

            try {
                // Compares the first visible index with the one from the previous call. An
                // increase calls toggleScrollBar(true, false, true), a decrease calls
                // toggleScrollBar(false, false, true), and no change does nothing.
                // previousFirstItem starts at 0.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                    private int previousFirstItem;

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        try {


                            if (previousFirstItem < firstVisibleItem) {
                                Log.d("aefawfaw", "scrolling down ");
                                try {
                                    ((MainActivity) getActivity()).toggleScrollBar(true, false, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (previousFirstItem > firstVisibleItem) {
                                Log.d("aefawfaw", "scrolling up ");
                                try {
                                    ((MainActivity) getActivity()).toggleScrollBar(false, false, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            previousFirstItem = firstVisibleItem;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The backing array is commentTexts, but the adapter's overridden getCount and getView
            // use rowCount and the row lists instead.
            listView.setAdapter(new ShoppingListAdapter(
                    getActivity(), 1, commentTexts));
            if (!loaded) {
                try {
                    BaseValues.logAnalytics("ShoppingList", "Language- " + BaseValues.selected_language, "number of items= " + rowCount, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    ((MainActivity) getActivity()).maybeShowOfflineAd("shopping list");

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
            loaded = true;
            SharedPreferences sharedPref = getActivity().getSharedPreferences(
                    getActivity().getPackageName(), Context.MODE_PRIVATE);
            // On the first visit the flag is written before navigating, so the tutorial opens only
            // once. The current back stack entry is popped, then the tutorial is opened. The
            // return skips the empty-list and sample handling for this view.
            boolean shoppingTutorialSeen = sharedPref.getBoolean("shoppingtutorial", false);

            if (!shoppingTutorialSeen) {
                getActivity().getSharedPreferences(
                        getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("shoppingtutorial", true).apply();

                try {
                    try{
                        navController.popBackStack();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("url","http://tutorials.example/stories/shoppinglist-walkthrough");
                    bundle.putString("title","Shopping tutorial");

                    navController.navigate(R.id.webViewFragmentDestination, bundle, new NavOptions.Builder().setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out).build());

                } catch (Exception e) {
                    e.printStackTrace();
                }


                return;
            }
            // When the list is empty, sampleOnConfirm is cleared so that loadItems won't offer the
            // sample again. The dialog cannot be cancelled, and its OK button writes the sample
            // recipe and reloads.
            if(rowCount==0){
                sampleOnConfirm=false;

                showEmptyHint("shoppinglist");

                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.shop_list_empty))
                        .setCancelable(false)
                        .setMessage(getString(R.string.shoplist))
                        .setIcon(R.drawable.shoplist)
                        .setPositiveButton(getString(R.string.ok_button),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {

                                            // Five sample ingredients are created under one recipe
                                            // name, and three of them are then set to flag "1",
                                            // which the adapter draws struck through.
                                            commentsDataSource.createComment("1 1/2 cups bananas mashed ripe", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                            commentsDataSource.createComment("2 teaspoons lemon juice", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                            commentsDataSource.UpdateComment("Banana Cake (" + getString(R.string.sample) + ")", "2 teaspoons lemon juice", "1");
                                            commentsDataSource.createComment("3 cups flour", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                            commentsDataSource.UpdateComment("Banana Cake (" + getString(R.string.sample) + ")", "3 cups flour", "1");
                                            commentsDataSource.createComment("1/2 teaspoons baking soda", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                            commentsDataSource.createComment("1/4 teaspoon salt", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                            commentsDataSource.UpdateComment("Banana Cake (" + getString(R.string.sample) + ")", "1/4 teaspoon salt", "1");

                                            loadItems();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                        .show();
            }else {
                // If only the sample is present, the hint is shown next to it. If only real
                // recipes are present, nothing more is done. If both kinds are present, the sample
                // is deleted and loadItems rebuilds the list without it.
                if(!hasRecipes||!hasSample){
                    if(!hasRecipes&&hasSample){
                        showEmptyHint("shoppinglist");

                    }
                    return;
                }else{
                    commentsDataSource.deleteAllComments("Banana Cake (" + getString(R.string.sample) + ")");
                    loadItems();
                    return;
                }



            }





        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rebuilds all row state from the store and installs a new adapter; the listeners call it
     * after every change to the store. It flattens entries the same way onViewCreated does, but
     * leaves recipeCount untouched. When the result is empty, it shows the hint and offers the
     * sample while sampleOnConfirm holds. When both the sample and a real recipe are present, it
     * deletes the sample and calls itself once, and that second call finds no sample.
     */
    void loadItems(){
        try {


            try {
                commentTexts = new String[1000];
                checks = new String[1000];
                urls = new String[1000];
                categories = new String[1000];
                rowTypes = new ArrayList<>();
                rowTexts = new ArrayList<>();
                rowChecked = new ArrayList<>();
                rowExtras = new ArrayList<>();

                boolean hasRecipes = false;
                boolean hasSample = false;

                // A new CommentsDataSource is opened on every call and stored in the field, which
                // the listeners and onDestroy then use.
                commentsDataSource = new CommentsDataSource(getActivity());
                commentsDataSource.open();

                commentList = commentsDataSource.getAllComments();
                for (int i = 0; i < commentList.size(); i++) {
                    commentTexts[i] = commentList.get(i).getComment();
                    categories[i] = commentList.get(i).getCat();
                    urls[i] = commentList.get(i).geturl();
                    checks[i] = commentList.get(i).getCheck();

                }


                try {
                    getActivity().setTitle(getString(R.string.shop_list_title));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean gray = false;
                // The count is reset so that it covers only the rows rebuilt by this call.
                checkedCount=0;

                for (int i = 0; i < commentList.size(); i++) {


                    try {

                        rowTypes.add("title");

                        rowTexts.add(categories[i]);
                        rowChecked.add(gray);
                        rowExtras.add(urls[i]);
                        if (categories[i].contains("(" + getString(R.string.sample) + ")")) {
                            hasSample = true;
                        } else {
                            hasRecipes = true;
                        }

                        String[] ingredients = commentTexts[i].split(",");
                        String[] checks2 = checks[i].split(",");
                        for (int k = 0; k < ingredients.length; k++) {


                            rowTypes.add("timeText");
                            try{
                                rowTexts.add(ingredients[k]);
                                rowChecked.add(gray);
                                try{
                                    rowExtras.add(checks2[k]);
                                    try{
                                        if(checks2[k].equals("0")){
                                            checkedCount++;

                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();

                                    rowExtras.add("0");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                break;
                            }



                        }
                        gray = !gray;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                // The row count is set before the empty check and again before the adapter is
                // installed, because the recursive call below replaces every list.
                rowCount = rowTypes.size();
                if(rowCount==0){
                    showEmptyHint("shoppinglist");

                    if (sampleOnConfirm) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.shop_list_empty))
                                .setCancelable(false)
                                .setMessage(getString(R.string.shoplist))
                                .setIcon(R.drawable.shoplist)
                                .setPositiveButton(getString(R.string.ok_button),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                // sampleOnConfirm is checked again when OK is
                                                // pressed, since it may have been cleared while the
                                                // dialog was open.
                                                if (sampleOnConfirm) {
                                                    try {

                                                        commentsDataSource.createComment("1 1/2 cups bananas mashed ripe", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                                        commentsDataSource.createComment("2 teaspoons lemon juice", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                                        commentsDataSource.UpdateComment("Banana Cake (" + getString(R.string.sample) + ")", "2 teaspoons lemon juice", "1");
                                                        commentsDataSource.createComment("3 cups flour", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                                        commentsDataSource.UpdateComment("Banana Cake (" + getString(R.string.sample) + ")", "3 cups flour", "1");
                                                        commentsDataSource.createComment("1/2 teaspoons baking soda", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                                        commentsDataSource.createComment("1/4 teaspoon salt", "Banana Cake (" + getString(R.string.sample) + ")", getString(R.string.sample));
                                                        commentsDataSource.UpdateComment("Banana Cake (" + getString(R.string.sample) + ")", "1/4 teaspoon salt", "1");

                                                        loadItems();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }
                                        })
                                .show();
                    }
                }else {
                    if(!hasRecipes||!hasSample){
                        if(!hasRecipes&&hasSample){
                            showEmptyHint("shoppinglist");

                        }
                    }else{
                        try {
                            commentsDataSource.deleteAllComments("Banana Cake (" + getString(R.string.sample) + ")");
                            // The recursive call runs after the sample is gone, so it takes the
                            // path without the sample and stops there.
                            loadItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }





                }

            } catch (Exception e) {
                // A failure while rebuilding returns without installing a new adapter.
                e.printStackTrace();
                return;
            }


            rowCount = rowTypes.size();

            // Installing a new adapter makes the ListView read rowCount and the rebuilt lists
            // again.
            listView.setAdapter(new ShoppingListAdapter(
                    getActivity(), 1,
                    commentTexts));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws rows by index from the fragment's parallel lists. Every row is inflated fresh and
     * convertView is never reused, so view state such as the ingredient tag starts over on each
     * call.
     */
    public class ShoppingListAdapter extends ArrayAdapter<String> {

        // The owning fragment, used by the row option listeners.
        final ShoppingList shoppingList = ShoppingList.this;

        public ShoppingListAdapter(Context context, int layout,
                                     String[] items) {
            super(context, layout, items);


        }

        /**
         * Returns the number of flattened rows instead of the backing array's length of 1000.
         */
        public int getCount() {
            return rowCount;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = null;
            LayoutInflater inflater = getActivity().getLayoutInflater();


            try {





                // Row 0, the first title, uses the header layout, which carries the share-all and
                // delete-all buttons and the open-item count. Every other title uses the plain
                // layout. Both kinds then get the title text, the shading and a
                // RecipeOptionsListener.
                if (rowTypes.get(position).equals("title")) {
                    if (position == 0) {
                        row = inflater.inflate(R.layout.new_recipe_shoplist, null);
                        try {
                            final View share = row.findViewById(R.id.share_global);
                            final View delete = row.findViewById(R.id.delete_all_global);
                            TextView recipeCountText = (TextView) row.findViewById(R.id.recipe_count);
                            try{
                                recipeCountText.setText(String.format("%d", checkedCount));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try{
                                // Delete-all is hidden when no ingredient has the flag "0".
                                if(checkedCount==0){
                                    delete.setVisibility(View.INVISIBLE);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Users without premium get an upgrade prompt instead. Its
                                        // button records "PremiumBuyFromShoppingList" under
                                        // "PremiumBuyFrom" and then starts OnBoardingMainActivity.
                                        if(!BaseValues.premium){

                                                new AlertDialog.Builder(getActivity())

                                                        .setCancelable(true)

                                                        .setTitle(R.string.new_discovered_premium)

                                                        .setPositiveButton(getString(R.string.premium_title),
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                                        try {
                                                                                getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("PremiumBuyFrom", "PremiumBuyFromShoppingList").apply();
                                                                                Intent goToPremium = new Intent(getActivity(), OnBoardingMainActivity.class);
                                                                                goToPremium.putExtra("fromCardView", "fromCardView");
                                                                                getActivity().startActivity(goToPremium);

                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }).create().show();

                                        }else{
                                            new AlertDialog.Builder(getActivity())
                                                    .setTitle(getString(R.string.confirm))
                                                    .setMessage(getString(R.string.delete_all_shoplist))
                                                    .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            try {
                                                                // Premium users confirm first. The handler then
                                                                // deletes the whole list, reloads it, logs the event
                                                                // and shows a success dialog that cannot be
                                                                // cancelled; its OK button calls the activity's
                                                                // onBackPressed.
                                                                commentsDataSource.deleteAllShoppingList();
                                                                loadItems();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            try {
                                                                BaseValues.logAnalytics("ShoppingList", "Shopping list delete all", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            try {


                                                                new AlertDialog.Builder(getActivity())

                                                                        .setCancelable(false)

                                                                        .setTitle(R.string.new_delete_all_success)

                                                                        .setPositiveButton(getString(R.string.ok_button),
                                                                                new DialogInterface.OnClickListener() {
                                                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                                                        try {
                                                                                            getActivity().onBackPressed();
                                                                                        } catch (Exception e) {
                                                                                            e.printStackTrace();
                                                                                        }
                                                                                    }
                                                                                }).create().show();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    })
                                                    .setNegativeButton(getString(R.string.cancel),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                                }
                                                            }).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            share.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        StringBuilder buf = new StringBuilder();

                                        try {
                                            buf.append("Shopping list: \n\r");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        // Builds the share-all text over every row. Each title
                                        // starts a "Recipe:" block and resets the numbering to 1,
                                        // and each ingredient appends its number and text.
                                        // Example: rows Cake, flour, salt, Soup, water give Cake
                                        // with "1. flour" and "2. salt", then Soup with "1.
                                        // water".
                                        int a = 1;
                                        for (int b = 0; b < rowTexts.size(); b++) {
                                            try {
                                                if (rowTypes.get(b).equals("title")) {
                                                    buf.append("\n\r").append("Recipe: ");
                                                    buf.append(rowTexts.get(b));
                                                    buf.append("\n\r");

                                                    buf.append("\n\r").append(getString(R.string.ingredients));
                                                    a = 1;
                                                } else {
                                                    buf.append("\n\r");
                                                    buf.append(a);
                                                    buf.append(". ");
                                                    buf.append(rowTexts.get(b));
                                                    a++;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }


                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        sharingIntent.setType("text/plain");
                                        String shareBody = buf.toString();

                                        String subject = getString(R.string.shop_list_share_text) + " " + getString(com.garvatia.R.string.app_name);
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                                        // The body ends with the invite text followed by
                                        // BaseValues.referalId.
                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + "\n\n\r" + getString(R.string.get_app) + " " + getString(R.string.share_url_with_invite)+BaseValues.referalId);

                                        startActivity(Intent.createChooser(sharingIntent, ""));

                                        try {
                                            BaseValues.logAnalytics("ShoppingList", "Shopping list share", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });



                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        row =
                                inflater.inflate(R.layout.recipe_shoplist, null);
                    }

                    TextView titleText = (TextView) row.findViewById(R.id.subtitledir2);
                    try {
                        titleText.setText(rowTexts.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The even colour is applied only when the shading flag is true; false
                        // keeps the layout's own background.
                        if (rowChecked.get(position)) {
                            titleText.setBackgroundColor(getResources().getColor(R.color.new_even_color));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each title row gets its own listener bound to this adapter and the row's
                    // position.
                    titleText.setOnClickListener(new RecipeOptionsListener(this,position));

                } else {
                    row =
                            inflater.inflate(R.layout.shoppinglist_ingredients, null);

                    final TextView ingredientText = (TextView) row.findViewById(R.id.ingretextPOP);
                    ingredientText.setText(rowTexts.get(position));


                    // The tag tracks the strike state of this view: "1" means not struck, "2"
                    // means struck. It always starts null on a new row and is set here from
                    // rowExtras.
                    if(ingredientText.getTag()==null){
                        ingredientText.setTag("1");
                    }

                    // A stored flag of "1" draws the ingredient struck through as soon as the row
                    // is shown.
                    if(rowExtras.get(position).equals("1")){

                        ingredientText.setPaintFlags(ingredientText.getPaintFlags()
                                | Paint.STRIKE_THRU_TEXT_FLAG);
                        ingredientText.setTag("2");
                    }


                    try {
                        if (rowChecked.get(position)) {
                            ingredientText.setBackgroundColor(getResources().getColor(R.color.new_even_color));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A long press asks before deleting the ingredient, while a plain click
                    // switches its struck state.
                    row.setOnLongClickListener(new IngredientLongClickListener(this,position));
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // walk back to the recipe title row this ingredient belongs to
                            int d = position - 1;
                            // A tag of "1" means the row is about to be struck. The handler stores
                            // "1" keyed by the recipe title found by the walk and the ingredient
                            // text, copies the flag into rowExtras, lowers checkedCount and
                            // redraws. Example: a header showing 3 shows 2 after the redraw.
                            if(ingredientText.getTag().toString().equals("1")){
                                try {
                                    while (true) {

                                        // The walk always ends at a title, because ingredient
                                        // positions are 1 or later and row 0 is a title.
                                        if (rowTypes.get(d).equals("title")) {
                                            break;
                                        }
                                        d--;
                                    }

                                    ingredientText.setPaintFlags(ingredientText.getPaintFlags()
                                            | Paint.STRIKE_THRU_TEXT_FLAG);
                                    ingredientText.setTag("2");

                                    commentsDataSource.UpdateComment(rowTexts.get(d), rowTexts.get(position), "1");

                                    try{
                                        rowExtras.set(position, "1");

                                        checkedCount--;

                                        // The redraw inflates every row again, so the header at
                                        // row 0 shows the new count and delete-all is hidden once
                                        // the count is 0.
                                        notifyDataSetChanged();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    try {
                                        BaseValues.logAnalytics("ShoppingList", "Shopping list check ingredient", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }else{
                                // Clearing the strike runs the steps in reverse: it removes the
                                // strike, stores "0", copies the flag into rowExtras, raises
                                // checkedCount and redraws.
                                while (true) {

                                    if (rowTypes.get(d).equals("title")) {
                                        break;
                                    }
                                    d--;
                                }

                                ingredientText.setPaintFlags(ingredientText.getPaintFlags()
                                        & ~ Paint.STRIKE_THRU_TEXT_FLAG);
                                ingredientText.setTag("1");
                                commentsDataSource.UpdateComment(rowTexts.get(d), rowTexts.get(position), "0");

                                try{
                                    rowExtras.set(position, "0");
                                    checkedCount++;

                                    notifyDataSetChanged();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                try {
                                    BaseValues.logAnalytics("ShoppingList", "Shopping list un-check ingredient", "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }

    }

}
