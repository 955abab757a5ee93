/*
 * Turns parallel lists of row kinds and source indexes into a RecyclerView grid made of a header
 * card, category chips (one per row or wrapped together in one row), placeholder ad rows and
 * collection cards. For each adapter position, viewTypes names the kind of row and positions gives
 * the index into topChips or collections that the row shows. Each position is reported as its own
 * view type, so onCreateViewHolder looks the kind up again by that index. Tapping a chip or a card
 * either hands a deep link to MainActivity or opens a GridFragment, then runs the MainActivity ad
 * hooks.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.MainFragments.CollectionsFragment;
import com.garrivia.chickenfree.MainFragments.GridFragment;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.ModelClasses.Collection;
import com.garrivia.indianRecipesNew.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import org.json.JSONArray;

/**
 * Every click path casts context to MainActivity, so the Context passed in must be that activity
 * for deep links, snackbars and ad hooks to work; failures end up in the surrounding catch blocks.
 */
public class CollectionGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled by onCreateViewHolder with the view type, which here equals the adapter position, of
     * each advanced native ad row, each recorded once.
     */
    private ArrayList<Integer> advancedAdPositions = new ArrayList<>();
    MainActivity mainActivity;

    /**
     * One entry per row, with values such as "topCard", "topChip", "topChipList", "nativeAD",
     * "nativeADAdvanced"; any other value is drawn as a collection card. Its size is the item
     * count.
     */
    private final ArrayList<String> viewTypes;
    /**
     * Read at the same index as viewTypes for every row, header and ad rows included, so it must
     * be at least as long as viewTypes.
     */
    private final ArrayList<Integer> positions;
    private final ArrayList<Collection> collections;
    private final FragmentManager fragmentManager;
    /**
     * Indexed with pos % 4, so at least four colours are needed for every chip to get one.
     */
    private int[] chipColors;
    private final ImageLoader imageLoader;
    /**
     * Decides both which header layout is inflated and whether the header is bound at all.
     */
    private final String listType;

    Context context;

    static {
        Pattern.compile("\\*\\*");
    }

    /**
     * Each entry is read as an object with "name" (chip label and back stack name) and "category"
     * (database name or link).
     */
    private final JSONArray topChips;
    /**
     * Shown in the header; zero is displayed as "-".
     */
    private int recipeCount;
    private int followerCount;
    NavController navController;

    /**
     * Most arguments are only stored. If gridCategory has no image URL, it borrows the image of a
     * randomly chosen collection; with an empty collections list, nextInt(0) throws and the catch
     * leaves the category unchanged, as it does for a null gridCategory.
     */
    public CollectionGridAdapter(
            ArrayList<Collection> collections,
            JSONArray topChips,
            ArrayList<String> viewTypes,
            ArrayList<Integer> positions,
            String listType,
            int[] color,
            Typeface toptitleTF,
            Typeface typeFace1,
            Typeface typeFace2,
            FragmentManager fragmentManager,
            ImageLoader imageLoader,
            CollectionsFragment collectionsFragment,
            boolean newList,
            MainActivity mainActivity,
            Category gridCategory,
            int recipeCount,
            int followerCount,
            BaseValues baseValues, boolean newList1, Context context, NavController navController) {
        this.chipColors = color;
        this.collections = collections;
        this.topChips = topChips;
        this.viewTypes = viewTypes;
        this.positions = positions;
        this.listType = listType;
        this.fragmentManager = fragmentManager;
        this.imageLoader = imageLoader;
        this.mainActivity = mainActivity;
        this.recipeCount=recipeCount;
        this.followerCount=followerCount;
        this.context=context;
        this.navController=navController;
        try {
            if(gridCategory.getImgUrl()==null  ||  gridCategory.getImgUrl().isEmpty()){
                gridCategory.setImgUrl(collections.get(new Random().nextInt(collections.size())).getImgUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the row count from viewTypes alone, so collections and topChips may hold more or
     * fewer items than are shown.
     */
    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    /**
     * Returning the position makes every row a distinct view type, so RecyclerView reuses a holder
     * only for the same position, and onCreateViewHolder can treat viewType as an index into
     * viewTypes.
     */
    @Override
    public int getItemViewType(int position) {
        return (position);
    }

    /**
     * Branches on the row kind; each branch casts to the holder that onCreateViewHolder made for
     * that same kind, and failures inside a branch are printed instead of thrown.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Read before the kind is known, so this lookup runs even for rows that never use pos.
        int pos = positions.get(position);
        if (viewTypes.get(position).equals("topCard")) {
            final CategoryHeaderHolder holder = (CategoryHeaderHolder) viewHolder;

            // These list types leave the header as inflated; "favourites" is absent here, so its
            // header is still bound even though it got the empty header layout.
            if(listType!=null && (listType.equals("categorycollection") || listType.equals("search") || listType.equals("forks"))){
                return; // no header details for these list types
            }
            try {
                // Follow and download buttons are hidden on every bound header; only the labels
                // and counts are filled in.
                holder.followButtonLayout.setVisibility(View.GONE);
                holder.downloadButtonLayout.setVisibility(View.GONE);
                try {
                    holder.categoryName.setText(context.getString(R.string.new_your_collections));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    holder.collectionsLabel.setText(context.getString(R.string.collections));
                    holder.followersCount.setText(String.valueOf(this.followerCount));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    holder.recipeCountText.setText(String.valueOf(recipeCount));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A zero recipe count shows "-" as the recipe count. A non-zero count just
                // rewrites the same recipe text again.
                try {
                    if (recipeCount == 0) {
                        holder.recipeCountText.setText("-");
                    } else {
                        holder.recipeCountText.setText(String.valueOf(recipeCount));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (viewTypes.get(position).equals("topChipList")) {
            final TopChipListHolder holder = (TopChipListHolder) viewHolder;
            try {
                // Clearing first matters because a rebound holder still carries the chips from its
                // last bind, and they would otherwise pile up.
                holder.chipContainer.removeAllViews();
                for (int i = 0; i < topChips.length(); i++) {
                    // The loop variable cannot be captured by the click listener, so each chip
                    // keeps its own final copy of its index.
                    final int idx = i;
                    // Inflated without attaching so the chip picks up layout params from the
                    // flexbox and is then added once, at the end of the loop body.
                    ViewGroup chip = (ViewGroup) LayoutInflater.from(mainActivity)
                            .inflate(R.layout.topchip_new_chips, holder.chipContainer, false);

                    TextView chipTextView = chip.findViewById(R.id.topchiptext);
                    chipTextView.setText(topChips.getJSONObject(i).getString("name"));
                    CardView chipCardView = chip.findViewById(R.id.topchipview);
                    chipCardView.setCardBackgroundColor(Color.parseColor("#e4e4e4"));

                    chip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A category value that contains the site host is a link and goes
                                // to MainActivity.handleDeepLink; the ad hooks below are skipped
                                // for it, but the analytics call after this try still runs.
                                if (topChips.getJSONObject(idx).getString("category").contains("thecookbk.com")) {

                                    ((MainActivity)context).handleDeepLink(
                                            topChips.getJSONObject(idx).getString("category"), topChips.getJSONObject(idx).getString("name"),false, navController);

                                } else {
                                    // The static flag picks the navigation style: the Navigation
                                    // component with a fade, or a manual fragment replace with a
                                    // slide. Both pass the same "category" and "type" arguments.
                                    if (BaseValues.newTransition) {
                                        Bundle bundle = new Bundle();
                                        Category cat = new Category();
                                        cat.setDbname(topChips.getJSONObject(idx).getString("category"));
                                        cat.setName(topChips.getJSONObject(idx).getString("name"));
                                        bundle.putSerializable("category", cat);
                                        bundle.putString("type", "category");
                                        navController.navigate(R.id.gridFragmentDestination,bundle
                                        ,new NavOptions.Builder()
                                        .setEnterAnim(android.R.anim.fade_in).
                                        setExitAnim(android.R.anim.fade_out).build());
                                    } else {
                                        // Replaces whatever sits in frame_container; the back
                                        // stack entry lets the system back button return to this
                                        // list.
                                        Fragment fragment = new GridFragment();
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                                        try {
                                            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Bundle bundle = new Bundle();
                                        Category cat = new Category();
                                        cat.setDbname(topChips.getJSONObject(idx).getString("category"));
                                        cat.setName(topChips.getJSONObject(idx).getString("name"));
                                        bundle.putSerializable("category", cat);
                                        bundle.putString("type", "category");
                                        fragment.setArguments(bundle);
                                        transaction.replace(R.id.frame_container, fragment);
                                        // The back stack entry is named after the chip label, for
                                        // example "Soups" for a chip whose name is "Soups".
                                        transaction.addToBackStack(topChips.getJSONObject(idx).getString("name"));
                                        transaction.commit();
                                        Log.e("fragmenttransaction","fragmenttransaction");
                                    }
                                    try {
                                        // Only when ads are off, the interstitial event is logged
                                        // and the MainActivity static category scroll and index
                                        // are reset to zero.
                                        if(!MainActivity.adsEnabled){
                                            ((MainActivity)context).logInterstitialEvent("First category");
                                            MainActivity.categoryScroll = 0;
                                            MainActivity.categoryIndex = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The network ad hook sits in its own try, so a failure there
                                    // does not undo the offline hook, but a failure in the offline
                                    // hook skips the network one.
                                    try{
                                        ((MainActivity)context).maybeShowOfflineAd("category ad");
                                        try{
                                            ((MainActivity)context).maybeShowNetworkAd("category ad");
                                        }
                                        catch(Exception e){e.printStackTrace();}
                                    }
                                    catch(Exception e){
                                        try{e.printStackTrace();}
                                        catch(Exception e1){try{e1.printStackTrace();}catch(Exception e2){e2.printStackTrace();}}
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try{
                                // Runs on every chip tap, link or not, with a label built as "name
                                // #category", for example "Soups #soup-db".
                                BaseValues.logAnalytics("topchip category page","Topchip clicked",topChips.getJSONObject(idx).getString("name") +" #"+ topChips.getJSONObject(idx).getString("category"),false);
                            }catch(Exception e){e.printStackTrace();}
                        }
                    });

                    holder.chipContainer.addView(chip);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (viewTypes.get(position).equals("topChip")) {
            final TopChipHolder holder = (TopChipHolder) viewHolder;
            // A position index past the end of topChips leaves the chip as it was inflated or last
            // bound, which for a new holder is its layout default.
            if (topChips.length() <= pos){
                return;
            }
            try {
                String name = topChips.getJSONObject(pos).getString("name");
                // Chips in this single-chip layout show their label in upper case, so "Soups"
                // appears as "SOUPS".
                if (name != null) name = name.toUpperCase();
                holder.chipText.setText(name);
                // The tag keeps the chip's category string on the card view itself, apart from the
                // click listener.
                holder.chipCard.setTag(topChips.getJSONObject(pos).getString("category"));
                holder.chipCard.setVisibility(View.VISIBLE);
                try {
                    // Colours cycle through the first four entries: pos 5 uses chipColors[1], pos
                    // 8 uses chipColors[0].
                    holder.chipCard.setCardBackgroundColor(chipColors[pos % 4]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // maybeShowNetworkAd in this action
                holder.chipCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Link chips stop here, whether handleDeepLink succeeds or throws, so
                            // neither navigation nor the ad hooks run for them.
                            if(topChips.getJSONObject(pos).getString("category").contains("thecookbk.com")){
                                try {
                                    ((MainActivity)context).handleDeepLink(topChips.getJSONObject(pos).getString("category"), topChips.getJSONObject(pos).getString("name"),false, navController);
                                    return;

                                }catch (Exception e){
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            // Same two navigation paths as the wrapped chip list, but reading
                            // entry pos instead of a loop index, and no analytics call follows.
                            if (BaseValues.newTransition) {
                                Bundle bundle = new Bundle();
                                Category cat = new Category();
                                cat.setDbname(topChips.getJSONObject(pos).getString("category"));
                                cat.setName(topChips.getJSONObject(pos).getString("name"));
                                bundle.putSerializable("category", cat);
                                bundle.putString("type", "category");
                                navController.navigate(R.id.gridFragmentDestination,bundle,
                                        new NavOptions.Builder()
                                                .setEnterAnim(android.R.anim.fade_in).
                                                setExitAnim(android.R.anim.fade_out).build());
                            } else {
                                Fragment fragment = new GridFragment();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();

                                try {
                                    transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Bundle bundle = new Bundle();
                                Category cat = new Category();
                                cat.setDbname(topChips.getJSONObject(pos).getString("category"));
                                cat.setName(topChips.getJSONObject(pos).getString("name"));
                                bundle.putSerializable("category", cat);
                                bundle.putString("type", "category");
                                fragment.setArguments(bundle);
                                transaction.replace(R.id.frame_container, fragment);
                                // Named with cat.getName(), which holds the same chip name that
                                // was set just above.
                                transaction.addToBackStack(cat.getName());
                                transaction.commit();
                                Log.e("fragmenttransaction","fragmenttransaction");
                            }
                            try {
                                if(!MainActivity.adsEnabled){
                                    ((MainActivity)context).logInterstitialEvent("First category");
                                    MainActivity.categoryScroll = 0;
                                    MainActivity.categoryIndex = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try{
                                ((MainActivity)context).maybeShowOfflineAd("category ad");
                                try{
                                    ((MainActivity)context).maybeShowNetworkAd("category ad");
                                }
                                catch(Exception e){e.printStackTrace();}
                            }
                            catch(Exception e){
                                try{e.printStackTrace();}
                                catch(Exception e1){try{e1.printStackTrace();}catch(Exception e2){e2.printStackTrace();}}
                            }
                        } catch (Exception e) {
                            try{e.printStackTrace();}
                            catch(Exception e1){try{e1.printStackTrace();}catch(Exception e2){e2.printStackTrace();}}
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (viewTypes.get(position).equals("nativeAD")) {
            final NativeAdHolder nativeAdHolder = (NativeAdHolder) viewHolder;

        }
        else if (viewTypes.get(position).equals("nativeADAdvanced")) {
            return;

        }
        else {
            try {
                final CollectionHolder holder = (CollectionHolder) viewHolder;
                // A null entry leaves the card unbound; an index past the end of collections
                // throws and is caught at the end of this branch.
                if (collections.get(pos) != null) {
                    try {
                        if(collections.get(pos).getImgUrl()!=null && !collections.get(pos).getImgUrl().isEmpty() &&(collections.get(pos).getImgUrl().toLowerCase().contains(".jpg") || collections.get(pos).getImgUrl().toLowerCase().contains(".webp") || collections.get(pos).getImgUrl().toLowerCase().contains("http"))){
                            // The listener's callbacks are all empty, so the result comes from the
                            // loader's display defaults for thumbImage.
                            imageLoader.displayImage(collections.get(pos).getImgUrl(), holder.thumbImage, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            });
                        }else{
                            try{
                                // Looks the string up as a drawable name in the app package, so
                                // the value must match a resource name exactly.
                                int imgId=mainActivity.getResources().getIdentifier(collections.get(pos).getImgUrl(), "drawable",  mainActivity.getPackageName());
                                holder.thumbImage.setImageResource(imgId);
                            }catch(Exception e){
                                // If the name lookup or setImageResource throws, the collection's
                                // own int resource is shown instead.
                                holder.thumbImage.setImageResource(collections.get(pos).getImgResource());
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        holder.nameText.setText(collections.get(pos).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Shows the count followed by the localized word for recipes, for example
                        // "12 Recipes".
                        holder.timeText.setText(
                                collections.get(pos).getRecipeCount() + " " + mainActivity.getString(R.string.recipes)
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.gridCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A card with zero or fewer recipes only shows a snackbar, unless
                                // its deeplink mentions "fork" or "favourites"; those open even
                                // when empty.
                                Collection clickedCollection = collections.get(pos);
                                
                                // Special handling for favourites-recipes and forks-recipes
                                boolean isEmptyStateCollection = clickedCollection.getRecipeCount() <= 0 && 
                                    !(clickedCollection.getDeeplink().contains("fork") || clickedCollection.getDeeplink().contains("favourites"));
                                if (isEmptyStateCollection) {
                                    try{
                                        Snackbar.make(((MainActivity) context).rootLayout, mainActivity.getString(R.string.no_recipes_collection), Snackbar.LENGTH_SHORT).show();
                                        return;

                                    }catch(Exception e){
                                        e.printStackTrace();
                                        return;
                                    }
                                }

                                // A non-empty link that contains the site host but not
                                // "/collections/" goes to handleDeepLink; collection links and
                                // cards without links fall through to the grid screen.
                                if (clickedCollection.getDeeplink() != null && !clickedCollection.getDeeplink().isEmpty() && !clickedCollection.getDeeplink().contains("/collections/") && clickedCollection.getDeeplink().contains("thecookbk.com")) {
                                    ((MainActivity)context).handleDeepLink(clickedCollection.getDeeplink(),clickedCollection.getName(),false, navController);
                                    return;

                                } else {
                                    if (BaseValues.newTransition) {
                                        Bundle bundle = new Bundle();
                                        Category cat = new Category();
                                        cat.setName(clickedCollection.getName());
                                        cat.setImgUrl(clickedCollection.getImgUrl());
                                        // The grid is opened by collection name with "-collection"
                                        // added, so a collection named "Desserts" becomes dbname
                                        // "Desserts-collection", opened with type
                                        // "categorycollection".
                                        cat.setDbname(clickedCollection.getName() + "-collection");
                                        bundle.putSerializable("category", cat);
                                        bundle.putString("type", "categorycollection");
                                        navController.navigate(R.id.gridFragmentDestination,bundle
                                                ,new NavOptions.Builder()
                                                        .setEnterAnim(android.R.anim.fade_in).
                                                        setExitAnim(android.R.anim.fade_out).build());
                                    } else {
                                        Fragment fragment = new GridFragment();
                                        FragmentTransaction transaction = fragmentManager.beginTransaction();

                                        try {
                                            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        Bundle bundle = new Bundle();
                                        Category cat = new Category();
                                        cat.setName(clickedCollection.getName());
                                        cat.setImgUrl(clickedCollection.getImgUrl());
                                        cat.setDbname(clickedCollection.getName() + "-collection");
                                        bundle.putSerializable("category", cat);
                                        bundle.putString("type", "categorycollection");
                                        fragment.setArguments(bundle);
                                        transaction.replace(R.id.frame_container, fragment);
                                        transaction.addToBackStack(cat.getName());
                                        transaction.commit();
                                        Log.e("fragmenttransaction","fragmenttransaction");
                                    }
                                    try {
                                        if(!MainActivity.adsEnabled){
                                            ((MainActivity)context).logInterstitialEvent("First category");
                                            MainActivity.categoryScroll = 0;
                                            MainActivity.categoryIndex = 0;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    try{
                                        ((MainActivity)context).maybeShowOfflineAd("category ad");
                                        try{
                                            ((MainActivity)context).maybeShowNetworkAd("category ad");
                                        }
                                        catch(Exception e){e.printStackTrace();}
                                    }
                                    catch(Exception e){
                                        try{e.printStackTrace();}
                                        catch(Exception e1){try{e1.printStackTrace();}catch(Exception e2){e2.printStackTrace();}}
                                    }
                                }
                            } catch (Exception e) {
                                try{e.printStackTrace();}
                                catch(Exception e1){try{e1.printStackTrace();}catch(Exception e2){e2.printStackTrace();}}
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * viewType equals the adapter position (see getItemViewType), so viewTypes.get(viewType) gives
     * this row's kind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewTypes.get(viewType).equals("topCard")) {

            View view1;

            // Search, favourites and forks lists get the empty header layout; every other list
            // type gets the full header card.
            if(listType!=null && (listType.equals("search") || listType.equals("favourites") || listType.equals("forks"))){
                view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.grid_top_card_empty, parent, false);
            }else{
                view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.new_grid_top_card, parent, false);
            }

            viewHolder = new CategoryHeaderHolder(view1);
        }  else if (viewTypes.get(viewType).equals("topChip")) {
            View view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_topchip_new_chips, parent, false);
            viewHolder = new TopChipHolder(view1);
        } else if (viewTypes.get(viewType).equals("topChipList")) {
            View view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topchip_wrap_view_grid, parent, false);
            viewHolder = new TopChipListHolder(view1);
        } else if (viewTypes.get(viewType).equals("nativeAD")) {
            View view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_grid_final, parent, false);
            viewHolder = new NativeAdHolder(view1);
        } else if (viewTypes.get(viewType).equals("nativeADAdvanced")) {
            View view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_single_nativead_card, parent, false);
            viewHolder = new NativeAdAdvancedHolder(view1);

            try {
                // The check keeps the list free of duplicates when a row's holder is created
                // again, for example after it was recycled away.
                if(!advancedAdPositions.contains(viewType)){
                    advancedAdPositions.add(viewType);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            View view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_collections_card, parent, false);
            viewHolder = new CollectionHolder(view1);

        }
        return viewHolder;
    }

    /**
     * Views of one collection card; gridCard is the view that takes the tap.
     */
    public static class CollectionHolder extends RecyclerView.ViewHolder {
        final View gridCard;
        final TextView nameText;
        final TextView timeText;
        final ImageView thumbImage;

        public CollectionHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.dishname);
            timeText = (TextView) itemView.findViewById(R.id.time_text_grid);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb1);
            gridCard = itemView.findViewById(R.id.grid_card);
        }
    }

    /**
     * onBindViewHolder reads nothing from this holder, so the row shows its layout as inflated.
     */
    public static class NativeAdHolder extends RecyclerView.ViewHolder {
        public NativeAdHolder(View itemView) {
            super(itemView);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.linNativeGrid);
        }
    }

    /**
     * The advanced ad row keeps no fields, and its binding returns right away, so the row stays as
     * inflated.
     */
    private class NativeAdAdvancedHolder extends RecyclerView.ViewHolder {
        public NativeAdAdvancedHolder(View itemView) {
            super(itemView);
            TextView textTitle=(TextView)itemView.findViewById(R.id.cattitletext1);
            TextView textFavourite=(TextView)itemView.findViewById(R.id.catfavstext1);

            ImageView imageMain=(ImageView)itemView.findViewById(R.id.catimageView1);
            ImageView imageDummy=(ImageView)itemView.findViewById(R.id.dummy_img);
            ImageView imageIcon=(ImageView)itemView.findViewById(R.id.appinstall_app_icon);

            CardView cardSingle=(CardView)itemView.findViewById(R.id.cardSingleList);
            LinearLayout layoutMainCards=(LinearLayout) itemView.findViewById(R.id.mMainLinCards);
            LinearLayout layoutAdView=(LinearLayout) itemView.findViewById(R.id.adviewLinear);
            TextView time_duration=(TextView)itemView.findViewById(R.id.time_text_grid);
        }
    }

    /**
     * One category chip per row: the card holds the colour, tag and click listener, and the text
     * holds the upper-cased name.
     */
    public static class TopChipHolder extends RecyclerView.ViewHolder {
        public CardView chipCard;
        public TextView chipText;

        public TopChipHolder(View itemView) {
            super(itemView);
            chipCard = (CardView) itemView.findViewById(R.id.topchipview);
            chipText = (TextView) itemView.findViewById(R.id.topchiptext);
        }
    }

    /**
     * Holds the FlexboxLayout that wraps every chip of topChips into one row.
     */
    public static class TopChipListHolder extends RecyclerView.ViewHolder {
        public FlexboxLayout chipContainer;

        public TopChipListHolder(View itemView) {
            super(itemView);
            chipContainer = (FlexboxLayout) itemView.findViewById(R.id.flexibox);
        }
    }

    /**
     * The field names differ from the ids behind them: collectionsLabel is read from
     * followers_count_label. Views that do not get a field are looked up only into locals.
     */
    public static class CategoryHeaderHolder extends RecyclerView.ViewHolder {
        final TextView collectionsLabel;
        final TextView categoryName;
        final TextView followersCount;
        final TextView recipeCountText;
        final View followButtonLayout;
        final View downloadButtonLayout;

        public CategoryHeaderHolder(View itemView) {
            super(itemView);
            this.collectionsLabel = (TextView) itemView.findViewById(R.id.followers_count_label);
            this.categoryName = (TextView) itemView.findViewById(R.id.category_name);
            this.followersCount = (TextView) itemView.findViewById(R.id.followers_count);
            TextView txtRecipeCountLabel = (TextView) itemView.findViewById(R.id.recipe_count_label);
            TextView txtDownloadCountLabel = (TextView) itemView.findViewById(R.id.follow_count_label);
            this.recipeCountText = (TextView) itemView.findViewById(R.id.recipe_count);
            this.followButtonLayout = (View) itemView.findViewById(R.id.follow_button_layout);
            ImageView imgFollow = (ImageView) itemView.findViewById(R.id.download_img);
            TextView txtFollowText = (TextView) itemView.findViewById(R.id.download_count_label);
            ImageView imgFollowActive = (ImageView) itemView.findViewById(R.id.follow_img);
            this.downloadButtonLayout = (View) itemView.findViewById(R.id.download_button_layout);
        }
    }

}
