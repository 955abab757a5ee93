/*
 * Loads the home feed on a background thread once the view is created. Back on the main thread, it
 * turns the JSON into model lists plus an ordered list of row kinds for HomeAdapter. A progress
 * view shows while the request runs and hides when it ends, whatever the outcome. The subscription
 * is kept in a CompositeDisposable that is cleared in onDestroyView, so a late result is dropped.
 * Failed responses and parse errors are only logged, which leaves the list without an adapter.
 */
package com.garrivia.chickenfree.MainFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.ModelClasses.Banner;
import com.garrivia.chickenfree.ModelClasses.BannerList;
import com.garrivia.chickenfree.ModelClasses.CatList;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;
import com.garvatia.web_service.ApiService;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.adapters.HomeAdapter;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The home screen: gets the home feed from the recipe API (grid.php, page and type "home", in the
 * chosen language, for this app; premium users send the premium parameters) and shows it through
 * HomeAdapter: hero pager, top chips, then category cards, category lists, banners and banner
 * lists in turn.
 */
public class HomeFragment extends Fragment {
    RecyclerView recyclerView;
    View progress;
    NavController navController;
    /**
     * Built anew on each parsed feed; null until the first one arrives.
     */
    HomeAdapter homeAdapter;
    /**
     * Holds the feed request. onDestroyView clears it rather than disposing it, so it can take a
     * new request if the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_fragment, container, false);
        recyclerView = rootView.findViewById(R.id.home_recycler);
        progress = rootView.findViewById(R.id.home_progress);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // navController stays null if the lookup fails, and the adapter is given it as is.
            navController = NavHostFragment.findNavController(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialised here only if no earlier screen has done so; the adapter uses the same
        // singleton.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(requireContext().getApplicationContext()));
        }
        loadHomeFeed();
    }

    void loadHomeFeed() {
        ApiService apiService = APIExecutor.getApiService(requireContext().getCacheDir(), 0);
        String lang = BaseValues.selected_language;
        String appname = requireContext().getPackageName();
        Flowable<Response<JsonObject>> request;
        // Either premium flag alone is enough to select the premium call.
        if (BaseValues.premium || BaseValues.referalPremium) {
            request = apiService.getFoodDataPremium("home", "home", lang, appname, "1", "1", "", "");
        } else {
            request = apiService.getFoodData("home", "home", lang, appname, "", "");
        }
        // subscribeOn runs the request on the IO scheduler, and observeOn brings both callbacks
        // back to the main thread, where views may be touched. doFinally runs after success, error
        // or disposal, so the progress view is always hidden again.
        disposables.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> progress.setVisibility(View.VISIBLE))
                .doFinally(() -> progress.setVisibility(View.GONE))
                .subscribe(this::showHomeFeed, this::handleError));
    }

    void showHomeFeed(Response<JsonObject> response) {
        // A non-2xx status, an empty body or a detached fragment ends here with only a log line.
        // The status code is logged even when the only cause is detachment.
        if (!response.isSuccessful() || response.body() == null || !isAdded()) {
            Log.e("homeFeed", "no feed: " + response.code());
            return;
        }
        try {
            // The Gson body is re-parsed as org.json. A body without a "home" object throws, and
            // the catch below handles it.
            JSONObject home = new JSONObject(response.body().toString()).getJSONObject("home");
            // Hero and chip arrays may be null here. They become empty arrays only when they are
            // handed to the adapter.
            JSONArray heroes = home.optJSONArray("sheroes");
            JSONArray topChips = home.optJSONArray("topchips");
            ArrayList<Category> categories = new ArrayList<>();
            // optArray turns a missing section into an empty array, so the loop runs zero times.
            JSONArray categoryArray = optArray(home, "categories");
            for (int i = 0; i < categoryArray.length(); i++) {
                categories.add(readCategory(categoryArray.getJSONObject(i)));
            }
            ArrayList<Banner> banners = new ArrayList<>();
            JSONArray bannerArray = optArray(home, "banners");
            for (int i = 0; i < bannerArray.length(); i++) {
                JSONObject item = bannerArray.getJSONObject(i);
                Banner banner = new Banner();
                banner.setName(item.optString("name"));
                banner.setDbName(item.optString("category"));
                banner.setImgUrl(item.optString("img"));
                banner.setDisplayTextFalse(item.optBoolean("displaytextfalse"));
                banners.add(banner);
            }
            ArrayList<CatList> catLists = new ArrayList<>();
            JSONArray catListArray = optArray(home, "categoryList");
            for (int i = 0; i < catListArray.length(); i++) {
                CatList catList = new CatList();
                catList.setName(catListArray.getJSONObject(i).optString("name"));
                catList.setChildCatArrayList(readChildren(catListArray.getJSONObject(i)));
                catLists.add(catList);
            }
            ArrayList<BannerList> bannerLists = new ArrayList<>();
            JSONArray bannerListArray = optArray(home, "bannerList");
            for (int i = 0; i < bannerListArray.length(); i++) {
                BannerList bannerList = new BannerList();
                bannerList.setName(bannerListArray.getJSONObject(i).optString("name"));
                bannerList.setChildCatArrayList(readChildren(bannerListArray.getJSONObject(i)));
                bannerLists.add(bannerList);
            }

            // Row kinds as HomeAdapter reads them: 11 hero pager, 12 top chips, 3 category card,
            // 13 category list, 4 banner, 14 banner list; itemIndexes points into their lists.
            ArrayList<Integer> viewTypes = new ArrayList<>();
            ArrayList<Integer> itemIndexes = new ArrayList<>();
            // Hero and chip rows appear only when their arrays are non-empty, once each, with
            // index 0.
            if (heroes != null && heroes.length() > 0) {
                viewTypes.add(11);
                itemIndexes.add(0);
            }
            if (topChips != null && topChips.length() > 0) {
                viewTypes.add(12);
                itemIndexes.add(0);
            }
            // Sections are interleaved by index rather than listed one after another. With 2
            // categories, 1 category list, 3 banners and no banner lists, rows is 3. The kinds are
            // then 3, 13, 4, then 3, 4, then 4, with indexes 0, 0, 0, 1, 1, 2.
            int rows = Math.max(Math.max(categories.size(), catLists.size()), Math.max(banners.size(), bannerLists.size()));
            for (int i = 0; i < rows; i++) {
                if (i < categories.size()) {
                    viewTypes.add(3);
                    itemIndexes.add(i);
                }
                if (i < catLists.size()) {
                    viewTypes.add(13);
                    itemIndexes.add(i);
                }
                if (i < banners.size()) {
                    viewTypes.add(4);
                    itemIndexes.add(i);
                }
                if (i < bannerLists.size()) {
                    viewTypes.add(14);
                    itemIndexes.add(i);
                }
            }

            // Screen size in pixels, passed both as the deviceSize pair and as the width alone.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int[] deviceSize = {displayMetrics.widthPixels, displayMetrics.heightPixels};
            // The default face is kept when loading the bundled font throws.
            Typeface typeface = Typeface.DEFAULT;
            try {
                typeface = ResourcesCompat.getFont(requireContext(), R.font.sf_pro_display_medium);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // viewTypes.size() is the item count the adapter is given. It matches itemIndexes
            // because each branch above adds to both lists.
            homeAdapter = new HomeAdapter(heroes == null ? new JSONArray() : heroes, topChips == null ? new JSONArray() : topChips,
                    categories, banners, viewTypes.size(), viewTypes, itemIndexes, deviceSize, typeface, typeface, typeface,
                    requireActivity().getSupportFragmentManager(), ImageLoader.getInstance(), getLayoutInflater(), 0,
                    requireActivity(), requireActivity(), false, displayMetrics.widthPixels, catLists, bannerLists, typeface,
                    null, navController);
            recyclerView.setAdapter(homeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives an empty array for a missing key or for a value that is not an array.
     */
    private static JSONArray optArray(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    /** A category card: the category and the recipes shown on it. */
    private static Category readCategory(JSONObject item) throws Exception {
        // The card's own fields come from readChild; only the recipes are added here.
        Category category = readChild(item);
        ArrayList<Recipe> recipes = new ArrayList<>();
        // Each recipe keeps its name, image and shortcode. The shortcode is what the recipe screen
        // passes to the servings control.
        JSONArray recipeArray = optArray(item, "recipes");
        for (int k = 0; k < recipeArray.length(); k++) {
            JSONObject recipeItem = recipeArray.getJSONObject(k);
            Recipe recipe = new Recipe();
            recipe.setRecipeName(recipeItem.optString("name"));
            recipe.setImgUrl(recipeItem.optString("img"));
            recipe.setShortCode(recipeItem.optString("shortcode"));
            recipes.add(recipe);
        }
        category.setRecipeArraylist(recipes);
        return category;
    }

    /**
     * Serves both category lists and banner lists. Each child is read as a plain category without
     * recipes.
     */
    private static ArrayList<Category> readChildren(JSONObject list) throws Exception {
        ArrayList<Category> children = new ArrayList<>();
        JSONArray childArray = optArray(list, "children");
        for (int k = 0; k < childArray.length(); k++) {
            children.add(readChild(childArray.getJSONObject(k)));
        }
        return children;
    }

    /**
     * Every field is read through an opt call, so a missing key gives an empty string or false
     * instead of throwing.
     */
    private static Category readChild(JSONObject item) {
        Category category = new Category();
        category.setName(item.optString("name"));
        category.setDbname(item.optString("category"));
        category.setImgUrl(item.optString("img"));
        category.setCount(item.optString("count"));
        category.setDisplayType(item.optString("displaytype"));
        category.setDisplayTextFalse(item.optBoolean("displaytextfalse"));
        return category;
    }

    void handleError(Throwable throwable) {
        // A request failure is only logged; doFinally still hides the progress view.
        Log.e("homeFeed", "feed not loaded", throwable);
    }

    @Override
    public void onDestroyView() {
        // Clearing the pending request stops showHomeFeed from touching views that no longer
        // exist.
        disposables.clear();
        super.onDestroyView();
    }
}
