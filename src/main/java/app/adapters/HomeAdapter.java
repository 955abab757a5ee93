/*
 * Feeds the home screen's vertical list. It is a RecyclerView adapter in which every row position
 * is its own view type, and the parallel list viewTypes says what kind of row sits there: hero
 * pager, top chips, category card with recipe tiles, banner, horizontal category or banner strips,
 * spacers or ad slots. itemIndexes points each row into the matching data list. onCreateViewHolder
 * inflates the layout for each kind and records some row positions, which updateBanner and
 * refreshFollowing later use to rebind just those rows. Nested adapters drive the hero ViewPager
 * and the horizontal strips. They all share one tap flow: a target containing "applinks.example"
 * goes to MainActivity's deep-link handler, while any other target may fire ad hooks and then
 * opens a grid or recipe screen, through the NavController or a FragmentTransaction depending on
 * BaseValues.newTransition, before an analytics event is logged.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.MainFragments.GridFragment;
import com.garrivia.chickenfree.MainFragments.RecipeFragment;
import com.garrivia.chickenfree.ModelClasses.Banner;
import com.garrivia.chickenfree.ModelClasses.BannerList;
import com.garrivia.chickenfree.ModelClasses.CatList;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Recipe;
import com.garrivia.indianRecipesNew.R;

import java.util.ArrayList;
import java.util.Random;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import app.dialogs.PremiumDialog;

import org.json.JSONArray;

/**
 * Row kinds are integer codes read from viewTypes: 11 hero pager, 12 top chips, 13 category strip
 * from catLists, 145 the single bannerList strip, 14 banner strip from bannerLists, 3 category
 * card with recipe tiles, 4 banner, 444 empty banner card, and 17 native ad layout. Codes 444 and
 * 17 have a layout but no bind case, so those rows show exactly what their layout inflates. The
 * context passed in is cast to MainActivity wherever navigation, ads or the database are used.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ImageLoader imageLoader;
    private final ArrayList<Banner> banners;
    /**
     * Each element is a JSON object read by key: "name" for the chip label, "category" for the tap
     * target, "displayflag" for an optional background colour, and "premiumflag" for visibility
     * rules. Keys are looked up again at tap time, not cached.
     */
    private final JSONArray topChips;
    /**
     * Runs parallel to viewTypes. At row p it gives the index into categories, banners, catLists
     * or bannerLists, depending on the row's code. For strip rows of code 13 the same index also
     * selects the strip's entry in randomColumns.
     */
    private final ArrayList<Integer> itemIndexes;
    private final FragmentManager fragmentManager;
    /**
     * Fixed at construction and returned as the row count. Every position below it is looked up in
     * viewTypes and often in itemIndexes, so both lists need at least this many entries.
     */
    private final int itemCount;
    /**
     * Hero pages as JSON objects with keys "name", "img", "category", "displayflag" and
     * "premiumflag"; the page count is its length.
     */
    private final JSONArray heroes;
    private ArrayList<Category> categories;
    private boolean compactLayout;
    private DisplayImageOptions recipeImageOptions, bannerImageOptions;
    private Context context;
    private Activity activity;
    NavController navController;
    private final ArrayList<Integer> viewTypes;
    private LayoutInflater inflater;
    private int viewMode = 0;
    /**
     * The default is replaced in the constructor by a value derived from scale. It is the pager
     * padding in pixels that lets neighbouring hero pages peek in.
     */
    private int heroPadding = 20;
    /**
     * A single pager adapter that is reused every time the hero row is bound. It reads heroes
     * live, so pages reflect the array's current contents.
     */
    private HeroPagerAdapter heroAdapter;
    private ArrayList<CatList> catLists;
    /**
     * Positions of code-17 rows, added once each when their holder is created.
     */
    private ArrayList<Integer> nativeAdPositions = new ArrayList<>();
    /**
     * Positions of code-13 rows whose catLists index is 0 or 1, filled in onCreateViewHolder.
     */
    private ArrayList<Integer> categoryListPositions = new ArrayList<>();
    private ArrayList<BannerList> bannerLists;
    /**
     * Holds one value in 1..3 per element of catLists, drawn once in the constructor. It picks the
     * ad tile slot inside that strip, and because it is kept for the adapter's lifetime the slot
     * stays put across rebinds.
     */
    private ArrayList<Integer> randomColumns = new ArrayList<>();
    /**
     * Positions of every code-13 row whose holder has been created. refreshFollowing re-notifies
     * exactly these.
     */
    private ArrayList<Integer> categoryPositions = new ArrayList<>();
    /**
     * May be null, in which case the code-145 row hides itself. updateBanner replaces it.
     */
    private BannerList bannerList;
    /**
     * Set when the code-145 holder is created. Until then it is 0, the first row.
     */
    private int bannerListPosition = 0;

    public HomeAdapter(JSONArray heroes, JSONArray topChips, ArrayList<Category> categories, ArrayList<Banner> banners,
                       int itemCount, ArrayList<Integer> viewTypes, ArrayList<Integer> itemIndexes, int[] deviceSize, Typeface boldTypeface,
                       Typeface regularTypeface, Typeface lightTypeface, FragmentManager fragmentManager, ImageLoader imageLoader, LayoutInflater inflater,
                       int viewMode, Context context, Activity activity, boolean compactLayout, float scale, ArrayList<CatList> catLists,
                       ArrayList<BannerList> bannerLists, Typeface ralewy, BannerList bannerList, NavController navController) {
        this.categories = new ArrayList<>();
        this.heroes = heroes;
        this.topChips = topChips;
        this.categories = categories;
        this.banners = banners;
        this.itemCount = itemCount;
        this.viewTypes = viewTypes;
        this.itemIndexes = itemIndexes;
        this.fragmentManager = fragmentManager;
        this.imageLoader = imageLoader;
        this.inflater = inflater;
        this.viewMode = viewMode;
        this.context = context;
        this.activity = activity;
        this.navController = navController;
        this.compactLayout = compactLayout;
        // Banner images are cached on disk and in memory. The fade-in of 800 ms runs only for
        // images that come from the network, not for those from disk or memory caches.
        // resetViewBeforeLoading clears a reused view first, and the banner placeholder drawable
        // shows while loading, for an empty URI and on failure.
        bannerImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(800, true, false, false))
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .showImageOnLoading(R.drawable.banner_default).build();
        // Same settings with the recipe placeholder. These options are passed only for hero page
        // images; the other displayImage calls pass no options and so use the loader's own
        // defaults.
        recipeImageOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .displayer(new FadeInBitmapDisplayer(800, true, false, false))
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.recipe_default2)
                .showImageOnFail(R.drawable.recipe_default2)
                .showImageOnLoading(R.drawable.recipe_default2).build();
        // The padding is a fraction of scale, truncated to int. With scale 300 it is 30 px on a
        // phone and 60 px otherwise.
        heroPadding = (int) (0.1 * scale);
        if (!BaseValues.isPhone) {
            heroPadding = (int) (0.2 * scale);
        }
        int widthpadding = heroPadding;
        widthpadding = (int) (0.25 * widthpadding);
        if (!BaseValues.isPhone) {
            widthpadding = (int) (0.5 * heroPadding);
        }
        this.catLists = catLists;
        this.bannerLists = bannerLists;
        this.bannerList = bannerList;
        // Created once here. Its getCount and pages read heroes at the time the pager asks, so
        // heroes must be set before this.
        heroAdapter = new HeroPagerAdapter(this.context);
        // One draw per category list. nextInt(3) yields 0..2 and the added 1 shifts it to 1..3. A
        // draw of 2 places the ad tile at strip position 2, right after the first category tile,
        // since position 0 is the leading spacer.
        for (int i = 0; i < catLists.size(); i++) {
            int randomNumber = new Random().nextInt(2 - 0 + 1) + 0 + 1;
            randomColumns.add(randomNumber);
        }
    }

    /**
     * Returns the count fixed in the constructor; the adapter never adds or removes rows itself.
     */
    @Override
    public int getItemCount() {
        return itemCount;
    }

    // every position is its own view type; onCreateViewHolder maps it through viewTypes
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Swaps in new banner-strip data and rebinds only the row stored in bannerListPosition, which
     * rebuilds its inner BannerListAdapter. The stored position is correct only after the code-145
     * holder has been created; before that the call rebinds row 0. Any exception, such as a
     * context problem during notify, is printed and swallowed.
     */
    public void updateBanner(BannerList bannerList) {
        try {
            Log.e("oncreate", "refresharticles");
            this.bannerList = bannerList;
            notifyItemChanged(bannerListPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the following state of every child category in catLists from MainActivity's
     * database helper, between openReadable and close. It then rebinds the recorded strip rows so
     * their new CategoryListAdapter sees the updated Category objects. The context must be a
     * MainActivity; otherwise the cast throws, the catch prints it, and nothing is updated.
     */
    public void refreshFollowing() {
        try {
            ((MainActivity) (context)).baseValues.db_sqlite_operations_clearables.openReadable();
            for (int i = 0; i < catLists.size(); i++) {
                for (int k = 0; k < catLists.get(i).getChildCatArrayList().size(); k++) {
                    // Asks the database by the child's dbname and writes the answer into the same
                    // Category object the strips display, so no copy needs syncing.
                    boolean categoryCommon = ((MainActivity) (context)).baseValues.db_sqlite_operations_clearables.isFollowing(catLists.get(i).getChildCatArrayList().get(k).getDbname());
                    catLists.get(i).getChildCatArrayList().get(k).setFollowing(categoryCommon);
                }
            }
            ((MainActivity) (context)).baseValues.db_sqlite_operations_clearables.close();
            // Only rows whose holders exist are listed. Rows not yet created read the updated
            // objects anyway when they are first bound.
            for (int category : categoryPositions) {
                notifyItemChanged(category);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the row's code from viewTypes. Each case catches its own failures and hides
     * the row's main container, so one bad data item collapses that row without breaking the rest
     * of the list.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int view_type = viewTypes.get(position);
        switch (view_type) {
            case 13:
                CategoryListViewHolder item = (CategoryListViewHolder) holder;
                try {
                    // itemIndexes maps the row to its catLists element. An index out of range
                    // throws here, and the catch hides catRelLayout.
                    CatList catList = catLists.get(itemIndexes.get(position));
                    if (catList != null) {
                        // A fresh horizontal layout manager and strip adapter are built on every
                        // bind. Passing the catLists index lets the strip adapter pick its
                        // randomColumns entry.
                        item.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        item.recyclerView.setAdapter(new CategoryListAdapter(catList.getChildCatArrayList(), itemIndexes.get(position)));
                        item.heading.setText(catList.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        item.catRelLayout.setVisibility(View.GONE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;

            case 145:
                CategoryListViewHolder item2 = (CategoryListViewHolder) holder;
                try {
                    // Both containers are made visible explicitly, because an earlier bind with a
                    // null bannerList may have hidden them on this same holder.
                    if (bannerList != null) {
                        item2.catRelLayout.setVisibility(View.VISIBLE);
                        item2.catRel2.setVisibility(View.VISIBLE);
                        item2.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        // The inner list's size does not depend on its items, so RecyclerView can
                        // skip remeasuring itself when strip contents change.
                        item2.recyclerView.setHasFixedSize(true);
                        item2.recyclerView.setAdapter(new BannerListAdapter(bannerList.getChildCatArrayList()));
                        item2.heading.setText(bannerList.getName());
                    } else {
                        try {
                            // A null bannerList hides both containers, collapsing the row instead
                            // of showing an empty strip.
                            item2.catRel2.setVisibility(View.GONE);
                            item2.catRelLayout.setVisibility(View.GONE);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        item2.catRelLayout.setVisibility(View.GONE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;

            case 14:
                CategoryListViewHolder item3 = (CategoryListViewHolder) holder;
                try {
                    // Same as the category strip, but the data comes from bannerLists via
                    // itemIndexes and tiles are banner cards.
                    BannerList bannerListChild = bannerLists.get(itemIndexes.get(position));
                    if (bannerListChild != null) {
                        item3.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        item3.recyclerView.setHasFixedSize(true);
                        item3.recyclerView.setAdapter(new BannerListAdapter(bannerListChild.getChildCatArrayList()));
                        item3.heading.setText(bannerListChild.getName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        item3.catRelLayout.setVisibility(View.GONE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;

            case 11:
                final HeroViewHolder heroViewHolder = (HeroViewHolder) holder;
                try {
                    // The shared pager adapter is attached again on each bind. Turning
                    // clip-to-padding off lets pages draw into the padding, so the next page peeks
                    // in.
                    heroViewHolder.heroPager.setAdapter(heroAdapter);
                    heroViewHolder.heroPager.setClipToPadding(false);
                    // Matches the page-0 padding in the listener below, because a freshly bound
                    // pager starts on its first page.
                    heroViewHolder.heroPager.setPadding(0, 0, heroPadding * 2, 0);
                    heroViewHolder.heroPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            try {
                                // 0 pads only the right edge, any other value pads both sides
                                if (i == 0) {
                                    heroViewHolder.heroPager.setClipToPadding(false);
                                    heroViewHolder.heroPager.setPadding(0, 0, heroPadding * 2, 0);
                                } else {
                                    heroViewHolder.heroPager.setClipToPadding(false);
                                    // With heroPadding 20, page 0 gets 0 left and 40 right so only
                                    // the next page peeks. Every later page gets 20 on each side
                                    // so both neighbours peek.
                                    heroViewHolder.heroPager.setPadding(heroPadding, 0, heroPadding, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        heroViewHolder.heroPager.setVisibility(View.GONE);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;

            case 12:
                final TopChipViewHolder topChipViewHolder = (TopChipViewHolder) holder;
                try {
                    // The row may be rebound, so old chips are cleared before rebuilding. An empty
                    // spacer view goes first and another goes last.
                    topChipViewHolder.chipsLayout.removeAllViews();
                    final ViewGroup ViewTileEmpty = (ViewGroup) LayoutInflater.from(context)
                            .inflate(R.layout.new_topchip_new_chips_empty, topChipViewHolder.chipsLayout, false);
                    topChipViewHolder.chipsLayout.addView(ViewTileEmpty);
                    // Each chip is inflated and labelled from "name". Chips that fail the premium
                    // check below are fully built but never added.
                    for (int i = 0; i < topChips.length(); i++) {
                        final ViewGroup ViewTileContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.new_topchip_new_chips, topChipViewHolder.chipsLayout, false);
                        ((TextView) ViewTileContainer.findViewById(R.id.topchiptext)).setText(topChips.getJSONObject(i).getString("name"));
                        final int index = i;
                        // The listener captures only the index and reads the chip's JSON again
                        // when tapped.
                        ViewTileContainer.setOnClickListener(v -> {
                            try {
                                // A category value containing "applinks.example" is handed to
                                // MainActivity's deep-link handler with the chip name as title. No
                                // ad hooks run and no screen is opened here.
                                if (topChips.getJSONObject(index).getString("category").contains("applinks.example")) {
                                    ((MainActivity) context).handleDeepLink(topChips.getJSONObject(index).getString("category"), topChips.getJSONObject(index).getString("name"), false, navController);
                                } else {
                                    try {
                                        // When ads are not enabled, an interstitial event is
                                        // logged and MainActivity's static categoryScroll and
                                        // categoryIndex are reset to 0 before leaving home.
                                        if (!MainActivity.adsEnabled) {
                                            ((MainActivity) context).logInterstitialEvent("First category");
                                            MainActivity.categoryScroll = 0;
                                            MainActivity.categoryIndex = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The offline ad hook runs first. The network hook runs only
                                    // if the offline call returns normally. Failures in either are
                                    // printed and navigation still proceeds.
                                    try {
                                        ((MainActivity) context).maybeShowOfflineAd("category ad");
                                        try {
                                            ((MainActivity) context).maybeShowNetworkAd("category ad");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception x) {
                                            x.printStackTrace();
                                        }
                                    }
                                    // On the navigation path, a Category is built from the chip's
                                    // category and name with no image, and the grid destination is
                                    // opened with fade animations under the "category" key and
                                    // type "category".
                                    if (BaseValues.newTransition) {
                                        Bundle bundle = new Bundle();
                                        Category category = new Category();
                                        category.setDbname(topChips.getJSONObject(index).getString("category"));
                                        category.setName(topChips.getJSONObject(index).getString("name"));
                                        bundle.putSerializable("category", category);
                                        bundle.putString("type", "category");
                                        navController.navigate(R.id.gridFragmentDestination,bundle,
                                                new NavOptions.Builder()
                                                        .setEnterAnim(android.R.anim.fade_in)
                                                        .setExitAnim(android.R.anim.fade_out)
                                                        .build());
                                    } else {
                                        // On the fragment path, the fragment tagged
                                        // BaseValues.home_item is hidden instead of removed, so
                                        // home keeps its state. A GridFragment is added to
                                        // frame_container, and the back-stack entry is named after
                                        // the chip, so Back reveals home again.
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        Fragment fragment = new GridFragment();
                                        try {
                                            ft.setCustomAnimations(
                                                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Bundle bundle = new Bundle();
                                        Category category = new Category();
                                        category.setDbname(topChips.getJSONObject(index).getString("category"));
                                        category.setName(topChips.getJSONObject(index).getString("name"));
                                        bundle.putSerializable("category", category);
                                        bundle.putString("type", "category");
                                        fragment.setArguments(bundle);
                                        ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                        ft.add(R.id.frame_container, fragment);
                                        ft.addToBackStack(topChips.getJSONObject(index).getString("name"));
                                        ft.commit();
                                        Log.e("fragmenttransaction", "fragmenttransaction");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Logged after the navigation block, in its own try, so a tap whose
                            // navigation failed is still recorded, with the label "name
                            // #category".
                            try {
                                BaseValues.logAnalytics("Home Page Interactions", "Topchip clicked", topChips.getJSONObject(index).getString("name") + " #" + topChips.getJSONObject(index).getString("category"), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        // The background defaults to white. A "displayflag" is used only if it
                        // contains '#'; a missing key throws and falls back to white.
                        String displayflag;
                        try {
                            displayflag = "#FFFFFF";
                            if (topChips.getJSONObject(i).getString("displayflag").contains("#")) {
                                displayflag = topChips.getJSONObject(i).getString("displayflag");
                            }
                        } catch (Exception e) {
                            displayflag = "#FFFFFF";
                        }
                        boolean status = false;
                        try {
                            CardView cardView = (CardView) ViewTileContainer.findViewById(R.id.topchipview);
                            // An unparsable colour such as "#12" throws IllegalArgumentException.
                            // The catch leaves the card with its layout's own background.
                            cardView.setCardBackgroundColor(Color.parseColor(displayflag));
                            status = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // A missing "premiumflag" falls back to "all". "premium" shows the
                            // chip only to premium or referral-premium users, and "nonpremium"
                            // only to users with neither. "nonadfree" also requires no remove-ads
                            // purchase, so a user with that purchase but no premium sees
                            // "nonpremium" chips but not "nonadfree" ones. Any other value, such
                            // as "beta", is never shown.
                            String premiumFlag = "all";
                            status = false;
                            try {
                                try {
                                    premiumFlag = topChips.getJSONObject(i).getString("premiumflag");
                                    status = true;
                                } catch (Exception e) {
                                }
                                if (!status) {
                                    premiumFlag = "all";
                                }
                                try {
                                    if (premiumFlag == null || premiumFlag.isEmpty() || premiumFlag.equals("all")
                                            || (premiumFlag.equals("premium") && (BaseValues.premium || BaseValues.referalPremium))
                                            || (premiumFlag.equals("nonpremium") && !BaseValues.premium && !BaseValues.referalPremium)
                                            || (premiumFlag.equals("nonadfree") && !BaseValues.premium && !BaseValues.referalPremium && !BaseValues.removeads_IAP)
                                    ) {
                                        topChipViewHolder.chipsLayout.addView(ViewTileContainer);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The trailing spacer mirrors the leading one, so the first and last chips do
                    // not sit flush against the edges.
                    final ViewGroup ViewTileEmptyLast = (ViewGroup) LayoutInflater.from(context)
                            .inflate(R.layout.new_topchip_new_chips_empty, topChipViewHolder.chipsLayout, false);
                    topChipViewHolder.chipsLayout.addView(ViewTileEmptyLast);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                // A category card shows a heading and up to four recipe tiles from the category's
                // recipe list, indexed through itemIndexes.
                CategoryViewHolder catViewHolder = (CategoryViewHolder) holder;
                try {
                    Category category = categories.get(itemIndexes.get(position));
                    if (category != null) {
                        catViewHolder.heading.setText(category.getName());
                        // Tapping the heading area opens the whole category, using the same
                        // deep-link, ad and navigation flow as the chips.
                        catViewHolder.catRel2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (category.getDbname().contains("applinks.example")) {
                                        ((MainActivity) context).handleDeepLink(category.getDbname(), category.getName(), false, navController);
                                    } else {
                                        try {
                                            if (!MainActivity.adsEnabled) {
                                                ((MainActivity) context).logInterstitialEvent("First category");
                                                MainActivity.categoryScroll = 0;
                                                MainActivity.categoryIndex = 0;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            ((MainActivity) context).maybeShowOfflineAd("category ad");
                                            try {
                                                ((MainActivity) context).maybeShowNetworkAd("category ad");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception x) {
                                                x.printStackTrace();
                                            }
                                        }
                                        if (BaseValues.newTransition) {
                                            Bundle bundle = new Bundle();
                                            try {
                                                // The first recipe's image URL is copied onto the
                                                // Category before it is sent. This changes the
                                                // object held in categories, so the change persists.
                                                // An empty recipe list throws, the catch prints it,
                                                // and the category goes without an image.
                                                category.setImgUrl(category.getRecipeArraylist().get(0).getImgUrl());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            bundle.putSerializable("category", category);
                                            bundle.putString("type", "category");
                                            navController.navigate(R.id.gridFragmentDestination, bundle,
                                                    new NavOptions.Builder()
                                                            .setEnterAnim(android.R.anim.fade_in)
                                                            .setExitAnim(android.R.anim.fade_out)
                                                            .build());
                                        } else {
                                            FragmentTransaction ft = fragmentManager.beginTransaction();
                                            Fragment fragment = new GridFragment();
                                            try {
                                                ft.setCustomAnimations(
                                                        android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Bundle bundle = new Bundle();
                                            try {
                                                category.setImgUrl(category.getRecipeArraylist().get(0).getImgUrl());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            bundle.putSerializable("category", category);
                                            bundle.putString("type", "category");
                                            fragment.setArguments(bundle);
                                            ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                            ft.add(R.id.frame_container, fragment);
                                            ft.addToBackStack(category.getName());
                                            ft.commit();
                                            Log.e("fragmenttransaction", "fragmenttransaction");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    BaseValues.logAnalytics("Home Page Interactions", "Category MORE button clicked", category.getName() + " #" + category.getDbname(), false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // All four tile listeners read from this list at fixed indexes 0 to 3. A
                        // missing recipe throws IndexOutOfBounds, and that tile is set GONE.
                        final ArrayList<Recipe> recipes = category.getRecipeArraylist();
                        try {
                            catViewHolder.recipeTitle1.setText(recipes.get(0).getRecipeName());
                            imageLoader.displayImage(recipes.get(0).getImgUrl(),
                                    catViewHolder.recipeImage1);
                            // Tapping a recipe tile sends a shortCode containing
                            // "applinks.example" to the deep-link handler with
                            // BaseValues.appnameTitle as title. Otherwise it opens the recipe
                            // screen with the Recipe under "recipe". This path runs no ad hooks.
                            catViewHolder.recipeCard1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (recipes.get(0).getShortCode().contains("applinks.example")) {
                                            ((MainActivity) context).handleDeepLink(recipes.get(0).getShortCode(), BaseValues.appnameTitle, false, navController);
                                        } else {
                                            if (BaseValues.newTransition) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("recipe", recipes.get(0));
                                                navController.navigate(R.id.recipeFragmentDestination, bundle,
                                                        new NavOptions.Builder()
                                                                .setEnterAnim(android.R.anim.fade_in)
                                                                .setExitAnim(android.R.anim.fade_out)
                                                                .build());
                                            } else {
                                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                                Fragment fragment = new RecipeFragment();
                                                try {
                                                    ft.setCustomAnimations(
                                                            android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("recipe", recipes.get(0));
                                                fragment.setArguments(bundle);
                                                ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                                ft.add(R.id.frame_container, fragment);
                                                ft.addToBackStack(recipes.get(0).getRecipeName());
                                                ft.commit();
                                                Log.e("fragmenttransaction", "fragmenttransaction");
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The event name carries the tile's slot number, here 0,
                                        // so the four tiles can be told apart.
                                        BaseValues.logAnalytics("Home Page Interactions", "Recipe from home category #" + 0, recipes.get(0).getRecipeName() + " #" + recipes.get(0).getShortCode(), false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            catViewHolder.recipeCard1.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                catViewHolder.recipeCard1.setVisibility(View.GONE);
                            } catch (Exception x) {
                                x.printStackTrace();
                            }
                        }
                        // The second tile is skipped only for row 4 in compact layout. Its text,
                        // listener and visibility are then left as the layout inflated them.
                        if (!compactLayout || position != 4) {
                            try {
                                catViewHolder.recipeTitle2.setText(recipes.get(1).getRecipeName());
                                imageLoader.displayImage(recipes.get(1).getImgUrl(),
                                        catViewHolder.recipeImage2);
                                catViewHolder.recipeCard2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (recipes.get(1).getShortCode().contains("applinks.example")) {
                                                ((MainActivity) context).handleDeepLink(recipes.get(1).getShortCode(), BaseValues.appnameTitle, false, navController);
                                            } else {
                                                if (BaseValues.newTransition) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("recipe", recipes.get(1));
                                                    navController.navigate(R.id.recipeFragmentDestination, bundle,
                                                            new NavOptions.Builder()
                                                                    .setEnterAnim(android.R.anim.fade_in)
                                                                    .setExitAnim(android.R.anim.fade_out)
                                                                    .build());
                                                } else {
                                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                                    Fragment fragment = new RecipeFragment();
                                                    try {
                                                        ft.setCustomAnimations(
                                                                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("recipe", recipes.get(1));
                                                    fragment.setArguments(bundle);
                                                    ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                                    ft.add(R.id.frame_container, fragment);
                                                    ft.addToBackStack(recipes.get(1).getRecipeName());
                                                    ft.commit();
                                                    Log.e("fragmenttransaction", "fragmenttransaction");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            BaseValues.logAnalytics("Home Page Interactions", "Recipe from home category #" + 1, recipes.get(1).getRecipeName() + " #" + recipes.get(1).getShortCode(), false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                catViewHolder.recipeCard2.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    catViewHolder.recipeCard2.setVisibility(View.GONE);
                                } catch (Exception x) {
                                    x.printStackTrace();
                                }
                            }
                        }
                        try {
                            catViewHolder.recipeTitle3.setText(recipes.get(2).getRecipeName());
                            imageLoader.displayImage(recipes.get(2).getImgUrl(),
                                    catViewHolder.recipeImage3);
                            catViewHolder.recipeCard3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if (recipes.get(2).getShortCode().contains("applinks.example")) {
                                            ((MainActivity) context).handleDeepLink(recipes.get(2).getShortCode(), BaseValues.appnameTitle, false, navController);
                                        } else {
                                            if (BaseValues.newTransition) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("recipe", recipes.get(2));
                                                navController.navigate(R.id.recipeFragmentDestination, bundle,
                                                        new NavOptions.Builder()
                                                                .setEnterAnim(android.R.anim.fade_in)
                                                                .setExitAnim(android.R.anim.fade_out)
                                                                .build());
                                            } else {
                                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                                Fragment fragment = new RecipeFragment();
                                                try {
                                                    ft.setCustomAnimations(
                                                            android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("recipe", recipes.get(2));
                                                fragment.setArguments(bundle);
                                                ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                                ft.add(R.id.frame_container, fragment);
                                                ft.addToBackStack(recipes.get(2).getRecipeName());
                                                ft.commit();
                                                Log.e("fragmenttransaction", "fragmenttransaction");
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        BaseValues.logAnalytics("Home Page Interactions", "Recipe from home category #" + 2, recipes.get(2).getRecipeName() + " #" + recipes.get(2).getShortCode(), false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            catViewHolder.recipeCard3.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                catViewHolder.recipeCard3.setVisibility(View.GONE);
                            } catch (Exception x) {
                                x.printStackTrace();
                            }
                        }
                        // The fourth tile is filled only on non-phone devices. On phones its view
                        // is left untouched.
                        if (!BaseValues.isPhone) {
                            try {
                                catViewHolder.recipeTitle4.setText(recipes.get(3).getRecipeName());
                                imageLoader.displayImage(recipes.get(3).getImgUrl(),
                                        catViewHolder.recipeImage4);
                                catViewHolder.recipeCard4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (recipes.get(3).getShortCode().contains("applinks.example")) {
                                                ((MainActivity) context).handleDeepLink(recipes.get(3).getShortCode(), BaseValues.appnameTitle, false, navController);
                                            } else {
                                                if (BaseValues.newTransition) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("recipe", recipes.get(3));
                                                    navController.navigate(R.id.recipeFragmentDestination, bundle,
                                                            new NavOptions.Builder()
                                                                    .setEnterAnim(android.R.anim.fade_in)
                                                                    .setExitAnim(android.R.anim.fade_out)
                                                                    .build());
                                                } else {
                                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                                    Fragment fragment = new RecipeFragment();
                                                    try {
                                                        ft.setCustomAnimations(
                                                                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("recipe", recipes.get(3));
                                                    fragment.setArguments(bundle);
                                                    ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                                    ft.add(R.id.frame_container, fragment);
                                                    ft.addToBackStack(recipes.get(3).getRecipeName());
                                                    ft.commit();
                                                    Log.e("fragmenttransaction", "fragmenttransaction");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            BaseValues.logAnalytics("Home Page Interactions", "Recipe from home category #" + 3, recipes.get(3).getRecipeName() + " #" + recipes.get(3).getShortCode(), false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                catViewHolder.recipeCard4.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    catViewHolder.recipeCard4.setVisibility(View.GONE);
                                } catch (Exception x) {
                                    x.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure outside the per-tile catches, such as a bad index or null
                    // category, hides the whole card container.
                    e.printStackTrace();
                    try {
                        catViewHolder.catRelLayout.setVisibility(View.GONE);
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
                break;

            case 4:
                // A single banner. Its image uses the banner placeholder options, and its data
                // comes from banners through itemIndexes.
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                try {
                    imageLoader.displayImage(banners.get(itemIndexes.get(position)).getImgUrl(), bannerViewHolder.image, bannerImageOptions);
                    try {
                        bannerViewHolder.title.setText(banners.get(itemIndexes.get(position)).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The text overlay is hidden when the banner says not to show text and is
                        // never shown again. Because each position is its own view type, this
                        // holder is only ever rebound at this same position.
                        if (banners.get(itemIndexes.get(position)).isDisplayTextFalse()) {
                            bannerViewHolder.textLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The listener reads the banner through position and itemIndexes at tap time.
                    // On the navigation paths it packs the banner's dbName, name and image URL
                    // into a new Category.
                    bannerViewHolder.card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (banners.get(itemIndexes.get(position)).getDbName().contains("applinks.example")) {
                                    ((MainActivity) context).handleDeepLink(banners.get(itemIndexes.get(position)).getDbName(), banners.get(itemIndexes.get(position)).getName(), false, navController);
                                } else {
                                    try {
                                        if (!MainActivity.adsEnabled) {
                                            ((MainActivity) context).logInterstitialEvent("First category");
                                            MainActivity.categoryScroll = 0;
                                            MainActivity.categoryIndex = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        ((MainActivity) context).maybeShowOfflineAd("category ad");
                                        try {
                                            ((MainActivity) context).maybeShowNetworkAd("category ad");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception x) {
                                            x.printStackTrace();
                                        }
                                    }
                                    if (BaseValues.newTransition) {
                                        Bundle bundle = new Bundle();
                                        Category category = new Category();
                                        category.setDbname(banners.get(itemIndexes.get(position)).getDbName());
                                        category.setName(banners.get(itemIndexes.get(position)).getName());
                                        category.setImgUrl(banners.get(itemIndexes.get(position)).getImgUrl());
                                        bundle.putSerializable("category", category);
                                        bundle.putString("type", "category");
                                        navController.navigate(R.id.gridFragmentDestination, bundle,
                                                new NavOptions.Builder()
                                                        .setEnterAnim(android.R.anim.fade_in)
                                                        .setExitAnim(android.R.anim.fade_out)
                                                        .build());
                                    } else {
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        Fragment fragment = new GridFragment();
                                        try {
                                            ft.setCustomAnimations(
                                                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Bundle bundle = new Bundle();
                                        Category category = new Category();
                                        category.setDbname(banners.get(itemIndexes.get(position)).getDbName());
                                        category.setName(banners.get(itemIndexes.get(position)).getName());
                                        category.setImgUrl(banners.get(itemIndexes.get(position)).getImgUrl());
                                        bundle.putSerializable("category", category);
                                        bundle.putString("type", "category");
                                        fragment.setArguments(bundle);
                                        ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                        ft.add(R.id.frame_container, fragment);
                                        ft.addToBackStack(category.getName());
                                        ft.commit();
                                        Log.e("fragmenttransaction", "fragmenttransaction");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                BaseValues.logAnalytics("Home Page Interactions", "Banner tile clicked", banners.get(itemIndexes.get(position)).getName() + " #" + banners.get(itemIndexes.get(position)).getDbName(), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    // If the banner cannot be bound, its image is hidden rather than showing a
                    // stale or placeholder picture.
                    e.printStackTrace();
                    try {
                        bannerViewHolder.image.setVisibility(View.GONE);
                    } catch (Exception x) {
                        x.printStackTrace();
                    }
                }
        }
    }

    /**
     * viewType equals the row position, so viewTypes.get(viewType) yields the row's code. Any code
     * not listed leaves viewHolder null, so viewTypes must hold only these codes.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int view_type = viewTypes.get(viewType);
        RecyclerView.ViewHolder viewHolder = null;
        switch (view_type) {
            case 11:
                final View view11 = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_hero_tile_viewpager, parent, false);
                viewHolder = new HeroViewHolder(view11);
                break;

            case 12:
                final View view12 = LayoutInflater.from(parent.getContext()).inflate(R.layout.topchip_wrap_view, parent, false);
                viewHolder = new TopChipViewHolder(view12);
                break;

            case 13:
                final View view13 = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_category_lists_cards, parent, false);
                viewHolder = new CategoryListViewHolder(view13);
                try {
                    // The contains check keeps a position from being added twice if its holder is
                    // created again. Only strips whose catLists index is 0 or 1 are recorded here.
                    if (!categoryListPositions.contains(viewType) && itemIndexes.get(viewType) < 2) {
                        categoryListPositions.add(viewType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Every strip row is recorded so refreshFollowing can rebind it after the
                    // following state changes.
                    if (!categoryPositions.contains(viewType)) {
                        categoryPositions.add(viewType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 145:
                final View view145 = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_banner_lists_cards, parent, false);
                viewHolder = new CategoryListViewHolder(view145);
                // Records where the single banner strip lives so updateBanner can rebind it.
                bannerListPosition = viewType;
                break;

            case 14:
                final View view14 = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_banner_lists_cards, parent, false);
                viewHolder = new CategoryListViewHolder(view14);
                break;

            case 3:
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_category_cards, parent, false);
                viewHolder = new CategoryViewHolder(view);
                if (viewType == 4 && compactLayout) {
                }
                break;

            case 4:
                final View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_banner_cards, parent, false);
                viewHolder = new BannerViewHolder(view2);
                break;

            case 444:
                final View view444 = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_banner_cards_empty, parent, false);
                viewHolder = new BannerViewHolder(view444);
                break;

            case 17:
                final View viewNativeAd = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_banner_cards_nativead, parent, false);
                viewHolder = new NativeAdViewHolder(viewNativeAd);
                try {
                    // Each native ad row position is recorded once.
                    if (!nativeAdPositions.contains(viewType)) {
                        nativeAdPositions.add(viewType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return viewHolder;
    }


    /**
     * Keeps the pager and the outer hero layout. The other views looked up here are not stored.
     */
    public static class HeroViewHolder extends RecyclerView.ViewHolder {
        public View heroLayout;
        public ViewPager heroPager;

        public HeroViewHolder(View itemView) {
            super(itemView);
            heroPager = (ViewPager) itemView.findViewById(R.id.viewpager);
            TextView textView = (TextView) itemView.findViewById(R.id.herotext);
            CardView cons = (CardView) itemView.findViewById(R.id.hero_rel);
            heroLayout = itemView.findViewById(R.id.hero_lin);
        }
    }

    /**
     * A non-static inner class, so it reads heroes, imageLoader, recipeImageOptions and
     * navController from the enclosing adapter. Each page is a view built in instantiateItem.
     */
    private class HeroPagerAdapter extends PagerAdapter {
        private Context context;

        public HeroPagerAdapter(Context context) {
            try {
                this.context = context;
                context.getResources();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return heroes.length();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            try {
                return heroes.getJSONObject(position).getString("name");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ViewGroup layout = null;
            try {
                layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.new_hero_cards, container, false);
                container.addView(layout);
                // banner_rel is a CardView held through its FrameLayout supertype. It is the tap
                // target for the whole page.
                FrameLayout relativeLayout = (CardView) layout.findViewById(R.id.banner_rel);
                try {
                    imageLoader.displayImage(heroes.getJSONObject(position).getString("img"),
                            (ImageView) layout.findViewById(R.id.heroimageView), recipeImageOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The title text is shown only when "displayflag" is exactly the string "true".
                // Any other value leaves the text view as inflated.
                if (heroes.getJSONObject(position).has("displayflag")) {
                    if (heroes.getJSONObject(position).getString("displayflag") != null && heroes.getJSONObject(position).getString("displayflag").equals("true")) {
                        ((TextView) layout.findViewById(R.id.bannertext)).setText(heroes.getJSONObject(position).getString("name"));
                        layout.findViewById(R.id.bannertext).setVisibility(View.VISIBLE);
                    }
                }
                try {
                    // The favourite button is visible for an empty flag, "premium" or
                    // "nonpremium". For any other value it is INVISIBLE, which keeps its space. A
                    // missing key throws and leaves the layout default.
                    String premiumFlag = heroes.getJSONObject(position).getString("premiumflag");
                    if (premiumFlag == null || premiumFlag.isEmpty() || premiumFlag.equals("premium") || premiumFlag.equals("nonpremium")) {
                        layout.findViewById(R.id.favourite_button_layout).setVisibility(View.VISIBLE);
                    } else {
                        layout.findViewById(R.id.favourite_button_layout).setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    View widthView = layout.findViewById(R.id.hero_padding_view);
                    // Only the first page keeps this spacer's width, using INVISIBLE rather than
                    // GONE. This gives page 0 a leading gap to pair with its right-only pager
                    // padding.
                    if (position == 0) {
                        widthView.setVisibility(View.INVISIBLE);
                    } else {
                        widthView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same tap flow as the other tiles, but the category gets the hero's image when
                // present. If anything throws, the handler returns early, so unlike the other taps
                // no analytics event is logged.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (heroes.getJSONObject(position).getString("category").contains("applinks.example")) {
                                ((MainActivity) context).handleDeepLink(heroes.getJSONObject(position).getString("category"), heroes.getJSONObject(position).getString("name"), false, navController);
                            } else {
                                try {
                                    if (!MainActivity.adsEnabled) {
                                        ((MainActivity) context).logInterstitialEvent("First category");
                                        MainActivity.categoryScroll = 0;
                                        MainActivity.categoryIndex = 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    ((MainActivity) context).maybeShowOfflineAd("category ad");
                                    try {
                                        ((MainActivity) context).maybeShowNetworkAd("category ad");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception x) {
                                        x.printStackTrace();
                                    }
                                }
                                if (BaseValues.newTransition) {
                                    Bundle bundle = new Bundle();
                                    Category category = new Category();
                                    category.setDbname(heroes.getJSONObject(position).getString("category"));
                                    category.setName(heroes.getJSONObject(position).getString("name"));
                                    try {
                                        category.setImgUrl(heroes.getJSONObject(position).getString("img"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    bundle.putSerializable("category", category);
                                    bundle.putString("type", "category");
                                    navController.navigate(R.id.gridFragmentDestination, bundle,
                                            new NavOptions.Builder()
                                                    .setEnterAnim(android.R.anim.fade_in)
                                                    .setExitAnim(android.R.anim.fade_out)
                                                    .build());
                                } else {
                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                    Fragment fragment = new GridFragment();
                                    try {
                                        ft.setCustomAnimations(
                                                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Bundle bundle = new Bundle();
                                    Category category = new Category();
                                    category.setDbname(heroes.getJSONObject(position).getString("category"));
                                    category.setName(heroes.getJSONObject(position).getString("name"));
                                    try {
                                        category.setImgUrl(heroes.getJSONObject(position).getString("img"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    bundle.putSerializable("category", category);
                                    bundle.putString("type", "category");
                                    fragment.setArguments(bundle);
                                    ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                    ft.add(R.id.frame_container, fragment);
                                    ft.addToBackStack(category.getName());
                                    ft.commit();
                                    Log.e("fragmenttransaction", "fragmenttransaction");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        try {
                            BaseValues.logAnalytics("Home Page Interactions", "Hero tile clicked", heroes.getJSONObject(position).getString("name") + " #" + heroes.getJSONObject(position).getString("category"), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return layout;
        }
    }

    /**
     * The FlexboxLayout lets chips of differing widths wrap onto further lines.
     */
    public static class TopChipViewHolder extends RecyclerView.ViewHolder {
        public FlexboxLayout chipsLayout;

        public TopChipViewHolder(View itemView) {
            super(itemView);
            chipsLayout = (FlexboxLayout) itemView.findViewById(R.id.flexibox);
        }
    }

    /**
     * Has four fixed recipe tile slots with title, image and card view each. The favourite-count
     * text views are looked up but not kept.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView heading;
        public View catRelLayout, catRel2, cardsContainer, moreCardView, recipeCard1, recipeCard2, recipeCard3, recipeCard4;
        public TextView recipeTitle1, recipeTitle2, recipeTitle3, recipeTitle4;
        public ImageView recipeImage1, recipeImage2, recipeImage3, recipeImage4;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.catHeading);
            TextView moreButton = (TextView) itemView.findViewById(R.id.moreButton);
            catRelLayout = itemView.findViewById(R.id.catRelLayout);
            catRel2 = itemView.findViewById(R.id.cat_rel2);
            cardsContainer = itemView.findViewById(R.id.lin_cards_container);
            moreCardView = itemView.findViewById(R.id.moreCardView);
            recipeCard1 = itemView.findViewById(R.id.mMainLinCards);
            recipeCard2 = itemView.findViewById(R.id.mMainLinCards2);
            recipeCard3 = itemView.findViewById(R.id.mMainLinCards3);
            recipeCard4 = itemView.findViewById(R.id.mMainLinCards4);
            recipeTitle1 = (TextView) itemView.findViewById(R.id.cattitletext1);
            recipeTitle2 = (TextView) itemView.findViewById(R.id.cattitletext2);
            recipeTitle3 = (TextView) itemView.findViewById(R.id.cattitletext3);
            recipeTitle4 = (TextView) itemView.findViewById(R.id.cattitletext4);
            TextView catfavstext1 = (TextView) itemView.findViewById(R.id.catfavstext1);
            TextView catfavstext2 = (TextView) itemView.findViewById(R.id.catfavstext2);
            TextView catfavstext3 = (TextView) itemView.findViewById(R.id.catfavstext3);
            TextView catfavstext4 = (TextView) itemView.findViewById(R.id.catfavstext4);
            recipeImage1 = (ImageView) itemView.findViewById(R.id.catimageView1);
            recipeImage2 = (ImageView) itemView.findViewById(R.id.catimageView2);
            recipeImage3 = (ImageView) itemView.findViewById(R.id.catimageView3);
            recipeImage4 = (ImageView) itemView.findViewById(R.id.catimageView4);
        }

    }

    /**
     * Shared by rows of codes 13, 145 and 14. Their layouts differ but expose the same ids for
     * heading, containers and the inner horizontal list.
     */
    public static class CategoryListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView heading;
        public RelativeLayout catRelLayout;
        public RelativeLayout catRel2;
        public View cardsContainer;

        public CategoryListViewHolder(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.catHeading);
            TextView moreButton = (TextView) itemView.findViewById(R.id.moreButton);
            catRelLayout = itemView.findViewById(R.id.catRelLayout);
            catRel2 = itemView.findViewById(R.id.cat_rel2);
            cardsContainer = itemView.findViewById(R.id.lin_cards_container);
            CardView catTopBar = (CardView) itemView.findViewById(R.id.moreCardView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.catlist_recycleView);
        }

    }

    /**
     * Used for both normal and empty banner rows. Only normal banners are ever bound.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public CardView card;
        public View textLayout;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.bannerimageView);
            title = (TextView) itemView.findViewById(R.id.bannertext);
            card = (CardView) itemView.findViewById(R.id.banner_rel);
            textLayout = itemView.findViewById(R.id.banner_lin);
        }
    }

    /**
     * Only the ad container view is kept. The other views are looked up and dropped.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public View adContainer;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            ImageView appInstallAppIcon = (ImageView) itemView.findViewById(R.id.appinstall_app_icon);
            TextView appInstallHeadline = (TextView) itemView.findViewById(R.id.appinstall_headline);
            TextView appInstallBody = (TextView) itemView.findViewById(R.id.appinstall_body);
            TextView appInstallPrice = (TextView) itemView.findViewById(R.id.appinstall_price);
            TextView appInstallStore = (TextView) itemView.findViewById(R.id.appinstall_store);
            CardView catTopBar = (CardView) itemView.findViewById(R.id.moreCardView);
            TextView catTopBarText = (TextView) itemView.findViewById(R.id.appinstall_call_to_action);
            adContainer = itemView.findViewById(R.id.adviewLinear);
        }
    }

    /**
     * Builds one horizontal category strip. Position 0 is a spacer, one slot chosen by
     * randomNumber is a native ad tile, and the last position is another spacer. Every other
     * position maps to a category after subtracting the leading spacer and, past the ad slot, the
     * ad.
     */
    public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int itemCount = 0;
        // position of the native ad tile inside the row
        int randomNumber = 0;
        /**
         * The strip's categories, shared with the catLists element they came from.
         */
        private ArrayList<Category> categories;

        /**
         * itemCount becomes the category count plus 2. For 3 categories that is 5, which is also
         * the position of the trailing spacer. position is the catLists index used to pick this
         * strip's ad slot. A null list throws before any field is set, leaving itemCount 0, so the
         * strip shows only its leading spacer.
         */
        public CategoryListAdapter(ArrayList<Category> categories, Integer position) {
            try {
                this.categories = categories;
                this.itemCount = categories.size() + 1;
                itemCount = itemCount + 1;
                randomNumber = randomColumns.get(position);
                int k = position;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return itemCount + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            try {
                // Because view type equals position, the choice is made per position. 0 and
                // itemCount get the empty card, the randomNumber slot gets the ad layout, and the
                // rest get a category card.
                if (viewType == 0 || viewType == itemCount) {
                    final View ViewTile = LayoutInflater.from(parent.getContext()).inflate(R.layout.catlist_single_card_empty, parent, false);
                    viewHolder = new CategoryTileViewHolder(ViewTile);
                } else {
                    if (viewType == randomNumber) {
                        final View ViewTileNativeAd = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_catlist_native_ads, parent, false);
                        viewHolder = new NativeAdTileViewHolder(ViewTileNativeAd);
                    } else {
                        final View ViewTile = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_catlist_single_card, parent, false);
                        viewHolder = new CategoryTileViewHolder(ViewTile);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Spacers and the ad slot get no binding. With randomNumber 2 and 3 categories,
            // positions 1, 3 and 4 map to categories 0, 1 and 2. Position 3, for example, becomes
            // 3 - 1 for the ad - 1 for the spacer = 1.
            if (position == 0) {
                return;
            }
            try {
                if (position == randomNumber) {
                    return;
                }
                if (position >= itemCount) {
                    return;
                }
                int newPosition = position;
                if (position > randomNumber) {
                    newPosition = newPosition - 1;
                }
                newPosition = newPosition - 1;
                try {
                    CategoryTileViewHolder item = (CategoryTileViewHolder) holder;
                    item.card.setVisibility(View.VISIBLE);
                    try {
                        imageLoader.displayImage(categories.get(newPosition).getImgUrl(), item.image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        item.title.setText(categories.get(newPosition).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The count is shown as text and hidden when empty. It is never made
                        // visible again, but each position's holder stays tied to its one index.
                        item.countLabel.setText(categories.get(newPosition).getCount());
                        if (categories.get(newPosition).getCount().isEmpty()) {
                            item.countLabel.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Hides the text overlay when the category says not to show text.
                        if (categories.get(newPosition).isDisplayTextFalse()) {
                            item.overlay.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final int index = newPosition;
                    item.tileLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A category whose display type is "newCategoryPremium" opens a
                                // PremiumDialog sized from the screen width instead of navigating,
                                // and skips ad hooks. The analytics event below still fires.
                                if (categories.get(index).getDisplayType().equals("newCategoryPremium")) {
                                    try {
                                        final Dialog premiumDialog;
                                        DisplayMetrics displayMetrics = new DisplayMetrics();
                                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                        int width = displayMetrics.widthPixels;
                                        premiumDialog = new PremiumDialog(context, activity, width, "newCategoryPremium");
                                        premiumDialog.create();
                                        premiumDialog.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (categories.get(index).getDbname().contains("applinks.example")) {
                                    ((MainActivity) context).handleDeepLink(categories.get(index).getDbname(), categories.get(index).getName(), false, navController);
                                } else {
                                    try {
                                        if (!MainActivity.adsEnabled) {
                                            ((MainActivity) context).logInterstitialEvent("First category");
                                            MainActivity.categoryScroll = 0;
                                            MainActivity.categoryIndex = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        ((MainActivity) context).maybeShowOfflineAd("category ad");
                                        try {
                                            ((MainActivity) context).maybeShowNetworkAd("category ad");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception x) {
                                            x.printStackTrace();
                                        }
                                    }
                                    if (BaseValues.newTransition) {
                                        Bundle bundle = new Bundle();
                                        // The strip's own Category object is sent, so the grid
                                        // screen receives whatever fields, following state
                                        // included, that object holds.
                                        bundle.putSerializable("category", categories.get(index));
                                        bundle.putString("type", "category");
                                        navController.navigate(R.id.gridFragmentDestination, bundle,
                                                new NavOptions.Builder()
                                                        .setEnterAnim(android.R.anim.fade_in)
                                                        .setExitAnim(android.R.anim.fade_out)
                                                        .build());
                                    } else {
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        Fragment fragment = new GridFragment();
                                        try {
                                            ft.setCustomAnimations(
                                                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("category", categories.get(index));
                                        bundle.putString("type", "category");
                                        fragment.setArguments(bundle);
                                        ft.hide(fragmentManager.findFragmentByTag(BaseValues.home_item));
                                        ft.add(R.id.frame_container, fragment);
                                        ft.addToBackStack(categories.get(index).getName());
                                        ft.commit();
                                        Log.e("fragmenttransaction", "fragmenttransaction");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                BaseValues.logAnalytics("Home Page Interactions", "Scroll Category Tile clicked", categories.get(index).getName() + " #" + categories.get(index).getDbname(), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Used for both the spacer and the category card layouts. Bind returns early for spacers,
         * so their fields are never read.
         */
        class CategoryTileViewHolder extends RecyclerView.ViewHolder {
            final TextView title, countLabel;
            final ImageView image;
            final CardView card;
            View tileLayout;
            final RelativeLayout overlay;

            public CategoryTileViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.cattitletext1);
                countLabel = (TextView) itemView.findViewById(R.id.recipe_count_label);
                image = (ImageView) itemView.findViewById(R.id.catimageView1);
                card = (CardView) itemView.findViewById(R.id.cardSingleList);
                CardView premiumButtonLayout = (CardView) itemView.findViewById(R.id.premium_button_layout);
                tileLayout = itemView.findViewById(R.id.mMainLinCards);
                ProgressWheel progressBar = (ProgressWheel) itemView.findViewById(R.id.progress_wheel);
                overlay = (RelativeLayout) itemView.findViewById(R.id.overlayRel);
            }
        }

        /**
         * Keeps only the tile container. Bind skips this slot, so the tile shows its layout as
         * inflated.
         */
        class NativeAdTileViewHolder extends RecyclerView.ViewHolder {
            final View container;

            public NativeAdTileViewHolder(View itemView) {
                super(itemView);
                TextView catTitleText = (TextView) itemView.findViewById(R.id.cattitletext1);
                TextView catFavsText = (TextView) itemView.findViewById(R.id.catfavstext1);
                ImageView catImageView = (ImageView) itemView.findViewById(R.id.appinstall_app_icon);
                CardView cardSingleList = (CardView) itemView.findViewById(R.id.cardSingleList);
                container = itemView.findViewById(R.id.mMainLinCards);
            }
        }
    }

    /**
     * Builds one horizontal banner strip of Category items, with an empty spacer tile at each end.
     * For 3 banners itemCount is 5, and positions 1 to 3 map to banners 0 to 2.
     */
    public class BannerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int itemCount = 0;

        private ArrayList<Category> banners;

        public BannerListAdapter(ArrayList<Category> banners) {
            try {
                this.banners = banners;
                // A null list throws before assignment, leaving itemCount 0 and an empty strip.
                this.itemCount = banners.size() + 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View ViewTile;
            // The first and last positions get the empty spacer layout; all others get a banner
            // card.
            if (viewType == 0 || viewType == itemCount - 1) {
                ViewTile = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_cards_single_empty, parent, false);
            } else {
                ViewTile = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_banner_cards_single, parent, false);
            }
            return new BannerTileViewHolder(ViewTile);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder ViewHolder, final int position) {
            // Spacers are skipped. Every other position maps to its banner by subtracting the
            // leading spacer.
            if (position == 0 || position == itemCount - 1) {
                return;
            }
            try {
                int i = position - 1;
                BannerTileViewHolder item = (BannerTileViewHolder) ViewHolder;
                item.card.setVisibility(View.VISIBLE);
                try {
                    String bannerDataDisplay = banners.get(i).getDisplayType();
                    // Uses the same rule as hero pages, but driven by the banner's display type.
                    // An empty, "premium" or "nonpremium" type shows the favourite button; any
                    // other type makes it INVISIBLE.
                    if (bannerDataDisplay == null || bannerDataDisplay.isEmpty() || bannerDataDisplay.equals("premium") ||
                            bannerDataDisplay.equals("nonpremium")) {
                        Log.d("bannerDataChilds", i + ". " + banners.get(i).getDisplayType());
                        // favouriteLayout already is the favourite_button_layout view, and
                        // findViewById with a view's own id returns that view.
                        item.favouriteLayout.findViewById(R.id.favourite_button_layout).setVisibility(View.VISIBLE);
                    } else {
                        Log.d("bannerDataChilds", i + " - " + banners.get(i).getDisplayType());
                        item.favouriteLayout.findViewById(R.id.favourite_button_layout).setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    imageLoader.displayImage(
                            banners.get(i).getImgUrl(),
                            item.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    item.title.setText(
                            banners.get(i).getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Hides both the text layout and the gradient behind it, so the image shows
                    // with no text band.
                    if (banners.get(i).isDisplayTextFalse()) {
                        item.layout.setVisibility(View.GONE);
                        item.gradient.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final int bannerIndex = i;
                item.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Log.d("bannerDataNew", bannerIndex + ". " + banners.get(bannerIndex).getDbname() + " , " + banners.get(bannerIndex).getDisplayType());
                            // A "newBannerPremium" banner opens a PremiumDialog sized from the
                            // screen width instead of navigating, and skips ad hooks. Analytics
                            // still logs the tap.
                            if (banners.get(bannerIndex).getDisplayType().equals("newBannerPremium")) {
                                try {
                                    final Dialog premiumDialog;
                                    DisplayMetrics displayMetrics = new DisplayMetrics();
                                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                    int width = displayMetrics.widthPixels;
                                    premiumDialog = new PremiumDialog(context, activity, width, "newBannerPremium");
                                    premiumDialog.create();
                                    premiumDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (banners.get(bannerIndex).getDbname().contains("applinks.example")) {
                                ((MainActivity) context).handleDeepLink(banners.get(bannerIndex).getDbname(), banners.get(bannerIndex).getName(), false, navController);
                            } else {
                                try {
                                    if (!MainActivity.adsEnabled) {
                                        ((MainActivity) context).logInterstitialEvent("First category");
                                        MainActivity.categoryScroll = 0;
                                        MainActivity.categoryIndex = 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    ((MainActivity) context).maybeShowOfflineAd("category ad");
                                    try {
                                        ((MainActivity) context).maybeShowNetworkAd("category ad");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception x) {
                                        x.printStackTrace();
                                    }
                                }
                                if (BaseValues.newTransition) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("category", banners.get(bannerIndex));
                                    bundle.putString("type", "category");
                                    navController.navigate(R.id.gridFragmentDestination, bundle,
                                            new NavOptions.Builder()
                                                    .setEnterAnim(android.R.anim.fade_in)
                                                    .setExitAnim(android.R.anim.fade_out)
                                                    .build());
                                } else {
                                    FragmentTransaction ft = fragmentManager.beginTransaction();
                                    Fragment fragment = new GridFragment();
                                    try {
                                        ft.setCustomAnimations(
                                                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("category", banners.get(bannerIndex));
                                    bundle.putString("type", "category");
                                    fragment.setArguments(bundle);
                                    // Unlike the other tap handlers, the fragment path here
                                    // replaces the contents of frame_container instead of hiding
                                    // the home fragment. The home fragment is removed rather than
                                    // kept hidden, and popping the named back-stack entry restores
                                    // it.
                                    ft.replace(R.id.frame_container, fragment);
                                    ft.addToBackStack(banners.get(bannerIndex).getName());
                                    ft.commit();
                                    Log.e("fragmenttransaction", "fragmenttransaction");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            BaseValues.logAnalytics("Home Page Interactions", "Scroll Banner clicked", banners.get(bannerIndex).getName() + " #" + banners.get(bannerIndex).getDbname(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * favouriteLayout holds the favourite_button_layout view itself. layout and gradient are
         * the text band and its backdrop that bind hides for no-text banners.
         */
        private class BannerTileViewHolder extends RecyclerView.ViewHolder {
            final TextView title;
            View layout;
            View gradient;
            View favouriteLayout;
            final ImageView image;
            final CardView card;

            public BannerTileViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.bannertext);
                layout = itemView.findViewById(R.id.banner_lin);
                gradient = itemView.findViewById(R.id.banner_lin_gradient);
                favouriteLayout = itemView.findViewById(R.id.favourite_button_layout);
                image = (ImageView) itemView.findViewById(R.id.bannerimageView);
                card = (CardView) itemView.findViewById(R.id.banner_rel);
            }
        }
    }
}
