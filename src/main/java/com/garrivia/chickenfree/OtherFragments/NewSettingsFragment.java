/*
 * Builds the settings screen: it inflates a layout of cards and, once the view exists, attaches to
 * each card an action. The actions open other in-app screens, hand the user to mail, store or
 * share apps, flip push notifications, or route login, premium and legal pages through
 * MainActivity helpers. onCreateView applies the saved language and stores rootView and
 * navController, and onViewCreated relies on both when it resolves BaseValues and
 * SharedPreferences and wires the listeners. Each in-app navigation picks, at click time, either
 * the NavController or a manual transaction into frame_container, based on
 * BaseValues.newTransition. The push card updates its label and stored flag at once, then reports
 * the new state to a server from a background task.
 */
package com.garrivia.chickenfree.OtherFragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.loopj.android.http.HttpGet;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.chickenfree.MainFragments.CollectionsFragment;
import com.garrivia.chickenfree.MainFragments.LanguageFragment;
import com.garrivia.chickenfree.MainFragments.ShoppingList;
import com.garrivia.chickenfree.ModelClasses.Category;
import com.garrivia.chickenfree.onboarding_activity.OnBoardingMainActivity;
import com.garrivia.indianRecipesNew.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import cz.msebera.android.httpclient.client.ClientProtocolException;

public class NewSettingsFragment extends Fragment {

    /**
     * The app's private preferences file, named after the package. It is set in onViewCreated and
     * read by the listeners when they are clicked, so each click sees the values stored at that
     * moment rather than at setup.
     */
    SharedPreferences prefs;

    /**
     * Taken from the hosting MainActivity when it has one, otherwise built locally. Its
     * getUrlParameters and append_UrlParameters strings are appended to the web and server URLs
     * this screen opens or calls.
     */
    BaseValues baseValues;

    /**
     * Resolved in onCreateView and left null if the lookup throws. It is used by every
     * newTransition branch and passed to the MainActivity helpers that open web pages, onboarding
     * and the delete-data screen.
     */
    NavController navController;
    /**
     * The view inflated in onCreateView, kept so that onViewCreated and the listeners look up
     * cards by id from it rather than from the view parameter.
     */
    View rootView;
    /**
     * A snapshot of BaseValues.premium taken in onViewCreated. It decides whether the remove-ads
     * card shows the premium label or gets a purchase click listener. A change made while the
     * screen is visible only shows after the view is created again.
     */
    boolean isPremium = false;
    /**
     * In-memory copy of the "push_toggle" preference. The notifications click flips it, writes the
     * new value, and then reloads it from prefs, so the copy and the stored flag agree after every
     * click.
     */
    boolean pushEnabled = true;
    /**
     * Counts taps on the version label for the life of this fragment instance. It is only
     * incremented here, so from the sixth tap on, every tap re-runs the developer-options check.
     */
    int versionTapCount = 0;

    /**
     * Registers a back handler tied to this fragment's lifecycle. Because it is added with this
     * fragment as owner, the dispatcher only uses it while the fragment is started and drops it on
     * destroy. Since it is created enabled, it takes the back press over from default handling.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // Hands every back press to MainActivity.handleBackPress. If the host is not a
            // MainActivity, the cast throws and is caught, so the press is consumed with no
            // further action.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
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
                requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);


            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public NewSettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Applies the saved language before inflating, so that the layout's strings resolve in that
     * language. It reads "lang" from the same package-named preferences used later, defaulting to
     * "en". A stored "fr", for example, becomes Locale("fr") and is applied, while "en" skips the
     * call and leaves the current locale as is.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {

            String currentLangCode = this.getActivity().getSharedPreferences(this.getActivity().getPackageName(), Context.MODE_PRIVATE).getString("lang", "en");
            Locale langsForApp = new Locale(currentLangCode);
            if (!currentLangCode.equals("en"))
                MainActivity.applyLocale(this.getActivity(), langsForApp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.new_fragment_settings, container, false);

        try {
            // Walks up the parent fragments to the enclosing NavHostFragment. If none is found it
            // throws, the exception is caught, and navController stays null for the listeners that
            // use it.
            navController = NavHostFragment.findNavController(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Hides the activity toolbar and search view and adjusts the scroll bar each time the screen
     * comes back to the front. Each step sits in its own try, so a failure in one still lets the
     * others run before super.onResume.
     */
    @Override
    public void onResume() {

        try {
            ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);
            ((MainActivity) getActivity()).searchView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ((MainActivity) getActivity()).toggleScrollBar(true, false, true);
        } catch (Exception e) {
            e.printStackTrace();

        }

        super.onResume();

        try {
            Log.e("onResume", "settfragment");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Does all the wiring, in order: resolve baseValues, open prefs, look up the cards, then set
     * labels, visibility and click listeners. It returns early only when even a fresh BaseValues
     * cannot be built. The rest sits inside one outer try, so an exception in an unguarded step
     * skips the wiring of every card after it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        try {
            // The activity's shared instance is preferred; a local one is built only when the
            // field is null or the cast to MainActivity throws.
            this.baseValues = ((MainActivity) getActivity()).baseValues;
            if (this.baseValues == null) this.baseValues = new BaseValues(getActivity(), null, null);

        } catch (Exception e) {
            try {
                this.baseValues = new BaseValues(getActivity(), null, null);

            } catch (Exception ex) {
                ex.printStackTrace();
                // Returning here leaves the screen inflated but with no listeners or dynamic
                // labels set.
                return;

            }
        }

        try {
            try {

                // This is the same package-named file that onCreateView reads "lang" from and that
                // the language card's label reads later.
                prefs = getActivity().getSharedPreferences(
                        getActivity().getPackageName(), Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            isPremium = BaseValues.premium;
            // The key defaults to true, so a fresh install counts notifications as on until the
            // permission check below says otherwise.
            pushEnabled = prefs.getBoolean("push_toggle", true);


            // The cards are looked up from rootView. RemoveAds (layoutRemoveAds) and removeads
            // (layoutremoveads) are two separate cards whose ids differ only in letter case, and
            // each is handled differently below.
            CardView layoutTellFriend = rootView.findViewById(R.id.tellFriendRelative);
            CardView layoutPrivacy = rootView.findViewById(R.id.privacyPolicy);
            CardView layoutTerms = rootView.findViewById(R.id.TermsOfUse);
            CardView layoutRateApp = rootView.findViewById(R.id.RateApp);
            CardView layoutHelp = rootView.findViewById(R.id.NeedHelpRelative);
            CardView layoutMoreApps = rootView.findViewById(R.id.moreappsRelative);
            CardView layoutFbSHare = rootView.findViewById(R.id.fbShare);
            CardView layoutRemoveUserData = rootView.findViewById(R.id.removeUserData);
            CardView layoutRemoveAds = rootView.findViewById(R.id.RemoveAds);
            CardView layoutremoveads = rootView.findViewById(R.id.removeads);
            CardView layoutchangePrefs = rootView.findViewById(R.id.changePrefs);
            CardView layoutshoppinglist = rootView.findViewById(R.id.shoppinglist);
            CardView layoutfavorites = rootView.findViewById(R.id.favs);
            CardView layoutmealplanner = rootView.findViewById(R.id.mealplanner);
            CardView layoutnotifications = rootView.findViewById(R.id.notifications);
            CardView layoutchangelanguage = rootView.findViewById(R.id.changelanguage);
            CardView layoutOffline = rootView.findViewById(R.id.offline);

            // The text at the right edge of the notifications card, which shows the current ON or
            // OFF state.
            TextView notificationsarrow = rootView.findViewById(R.id.notificationsarrow);

            TextView txtRemoveAds = rootView.findViewById(R.id.RemoveAdsText);
            TextView txtTellFriend = rootView.findViewById(R.id.text1);

            try {


                // The login card doubles as a logout card: its label and icon follow
                // BaseValues.logged_in. Its click handler below always opens onboarding, whichever
                // label is shown.
                TextView txtFbShare = rootView.findViewById(R.id.fbSharetext1);
                ImageView imgFbShare = rootView.findViewById(R.id.fbShareiconimg1);

                try {
                    if (baseValues != null && BaseValues.logged_in) {
                        txtFbShare.setText(getString(R.string.log_out));
                        imgFbShare.setImageDrawable(
                                getResources().getDrawable(R.drawable.icons8exit96));
                    } else {
                        txtFbShare.setText(getString(R.string.log_in));
                        imgFbShare.setImageDrawable(
                                getResources().getDrawable(R.drawable.icons8user96));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The delete-user-data card shows only when a non-empty "user_name" is stored. A
                // missing key reads as "" and hides the card.
                if (prefs.getString("user_name", "").equals("")) {
                    layoutRemoveUserData.setVisibility(View.GONE);
                } else {
                    layoutRemoveUserData.setVisibility(View.VISIBLE);
                }
                // These app variants hide the login and user data cards
                try {
                    // This runs after the user_name visibility step, so for any listed application
                    // id it overrides that step and leaves both cards hidden.
                    if (getActivity().getPackageName().equals("air.fryer.oven.recipes")
                            || getActivity().getPackageName().equals("all.free.recipes.cook")
                            || getActivity().getPackageName().equals("canning.preserving.recipes")
                            || getActivity().getPackageName().equals("com.garrivia.barbecueRecipesNew")
                            || getActivity().getPackageName().equals("com.garrivia.breakfastrecipes")
                            || getActivity().getPackageName().equals("com.garrivia.casserolerecipes")
                            || getActivity().getPackageName().equals("com.garrivia.dietrecipes")
                            || getActivity().getPackageName().equals("com.garrivia.veganrecipes")
                            || getActivity().getPackageName().equals("com.garrivia.weightlossrecipes")
                            || getActivity().getPackageName().equals("cookbook.recipes.for.kids")
                            || getActivity().getPackageName().equals("diet.breakfast.ketorecipes")
                            || getActivity().getPackageName().equals("drink.cocktail.bar.recipes")
                            || getActivity().getPackageName().equals("easy.chickenrecipes.free")
                            || getActivity().getPackageName().equals("easy.cooking.recipes")
                            || getActivity().getPackageName().equals("easy.recipes.beginners")
                            || getActivity().getPackageName().equals("easy.sandwich.recipes.bread")
                            || getActivity().getPackageName().equals("fit.recipes.healthy.food")
                            || getActivity().getPackageName().equals("grill.sauce.recipes")
                            || getActivity().getPackageName().equals("healthy.recipebook.lunch")
                            || getActivity().getPackageName().equals("my.fridge.ingredient.recipe.generator")
                            || getActivity().getPackageName().equals("recipe.keeper.book.organizer")
                            || getActivity().getPackageName().equals("com.garrivia.brazilianrecipes")
                            || getActivity().getPackageName().equals("recipes.chocolate.maker")
                            || getActivity().getPackageName().equals("garrivia.cocktails.drinks")
                            || getActivity().getPackageName().equals("seafood.recipes.tasty.shrimp")
                            || getActivity().getPackageName().equals("slim.keto.diet.plan")
                            || getActivity().getPackageName().equals("tasty.asian.recipes")
                            || getActivity().getPackageName().equals("tasty.egg.recipes.offline")
                            || getActivity().getPackageName().equals("low.budget.recipes.app")
                            || getActivity().getPackageName().equals("oven_recipes.cook.big")


                    ) {
                        layoutFbSHare.setVisibility(View.GONE);
                        layoutRemoveUserData.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens the delete-data screen only when baseValues.google_logged_in is set;
                // otherwise the click just logs the stored profile fields.
                layoutRemoveUserData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (baseValues.google_logged_in)
                            ((MainActivity) getActivity()).showDeleteDataScreen(navController);

                        Log.e("userDataIs", prefs.getString("user_name", ""));
                        Log.e("userDataIs", prefs.getString("user_email", ""));
                        Log.e("userDataIs", prefs.getString("user_pic_url", ""));
                        Log.e("userDataIs", prefs.getString("user_cover_pic", ""));

                    }
                });
                // Logs the stored profile fields, asks MainActivity to show onboarding, and then
                // records an analytics event tagged with the selected language and SIM country.
                // The analytics call has its own try, so a failure there does not undo the
                // navigation.
                layoutFbSHare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.e("userDataIs", prefs.getString("user_name", ""));
                        Log.e("userDataIs", prefs.getString("user_email", ""));
                        Log.e("userDataIs", prefs.getString("user_pic_url", ""));
                        Log.e("userDataIs", prefs.getString("user_cover_pic", ""));


                        try {
                            ((MainActivity) getActivity()).showOnboardingScreen(navController);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            BaseValues.logAnalytics("SettingsFragment", "Login from settings",
                                    "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                        } catch (Exception socket) {
                            socket.printStackTrace();

                        }

                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {


                // The share label combines the local Share string with the app name from the
                // com.garvatia resources.
                txtTellFriend.setText(getString(R.string.Share) + " " + getString(com.garvatia.R.string.app_name));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // Flags 0 are enough because only versionName is read, for example "Version 3.2".
                PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                String strVersion = "Version " + pInfo.versionName;
                TextView txtVersion = rootView.findViewById(R.id.version);
                txtVersion.setText(strVersion);
                // Repeated taps by an allowed account open the developer options
                txtVersion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            versionTapCount = versionTapCount + 1;


                            // Opens developer options on the sixth and later taps, when the stored
                            // email is non-empty and appears as a substring of the
                            // possible_ACE_emails resource. The inner check also requires
                            // logged_in. A listed email with six taps while logged out gets the
                            // snackbar on each further tap instead. Any email shorter than six
                            // taps does nothing.
                            if (!BaseValues.user_email.isEmpty() && versionTapCount > 5 && getString(R.string.possible_ACE_emails).contains(BaseValues.user_email)) {


                                if (BaseValues.logged_in && getString(R.string.possible_ACE_emails).contains(BaseValues.user_email) && !BaseValues.user_email.isEmpty()) {

                                    // Chooses the navigation-graph route with fade animations, or
                                    // a manual fragment transaction, following the same
                                    // newTransition switch used by every other in-app card.
                                    if (BaseValues.newTransition) {
                                        NavOptions navOptions = new NavOptions.Builder()
                                                .setEnterAnim(android.R.anim.fade_in)
                                                .setExitAnim(android.R.anim.fade_out)
                                                .build();
                                        navController.navigate(R.id.developerFragmentDestination, null, navOptions);

                                    } else {
                                        // Replaces whatever is in frame_container and pushes the
                                        // change onto the back stack under the same tag, so a back
                                        // press returns to settings.
                                        Fragment fragment = new DeveloperFragment();
                                        FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager()
                                                .beginTransaction();
                                        fragmentManager.replace(
                                                R.id.frame_container, fragment,
                                                "Developer options");
                                        fragmentManager.addToBackStack("Developer options");
                                        fragmentManager.commit();
                                        Log.e("fragmenttransaction", "fragmenttransaction");
                                    }
                                    ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);
                                    ((MainActivity) getActivity()).searchView.setVisibility(View.GONE);

                                    if (((MainActivity) getActivity()).getSupportActionBar() != null) {
                                        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                                        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Developer options");
                                    }
                                } else {
                                    ((MainActivity) getActivity()).showSnackbar("Please login with proper email", false, null, "", "");

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                // Builds a feedback email. The "message/rfc822" type narrows the chooser to
                // mail-capable apps. The subject is the app name plus " Feedback", and the body is
                // a block of app and device details placed above an empty feedback area.
                layoutHelp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        Intent emailIntent = new Intent(
                                android.content.Intent.ACTION_SEND);
                        emailIntent.setType("message/rfc822");
                        emailIntent
                                .putExtra(
                                        android.content.Intent.EXTRA_EMAIL,
                                        new String[]{"support@company.example"});

                        // If building the subject or body throws, the intent still goes to the
                        // chooser with only the recipient address set.
                        try {

                            emailIntent.putExtra(
                                    android.content.Intent.EXTRA_SUBJECT,
                                    getString(com.garvatia.R.string.app_name)
                                            + " Feedback");
                            String os_ver = System.getProperty("os.version");
                            String os_version = android.os.Build.VERSION.RELEASE;
                            int api_level = android.os.Build.VERSION.SDK_INT;
                            String deviceType = android.os.Build.DEVICE;
                            String model = android.os.Build.MODEL;
                            String product = android.os.Build.PRODUCT;
                            String manufacturer = android.os.Build.MANUFACTURER;
                            String versionName = "";
                            String versionCode = "";

                            // On lookup failure both version strings stay empty, so the body shows
                            // blank values rather than skipping those lines.
                            try {

                                PackageInfo pinfo = getActivity().getPackageManager()
                                        .getPackageInfo(getActivity().getPackageName(), 0);
                                versionName = pinfo.versionName;
                                versionCode = String.valueOf(pinfo.versionCode);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // The body carries the version name and code, the device and cookbook
                            // ids from BaseValues, the stored "fcm_token" (blank when absent), and
                            // the Android release, API level, manufacturer, device and model, each
                            // on its own line.
                            emailIntent.putExtra(
                                    android.content.Intent.EXTRA_TEXT,
                                    "\nDo not delete the below information. \n"
                                            + "\nApp Version: " + versionName
                                            + "\nDevID: " + BaseValues.devid
                                            + "\n_ID: " + BaseValues.cookBkId
                                            + "\nGCM_ID: "
                                            + prefs.getString("fcm_token", "")
                                            + "\nApp VersionCode: " + versionCode
                                            + "\nAndroid Version: " + os_version
                                            + "\nAPI Level : " + api_level
                                            + "\nManufacturer : " + manufacturer
                                            + "\nDevice : " + deviceType
                                            + "\nDevice Model : " + model
                                            + "\n\n\n Feedback :- \n\n");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // createChooser shows the app picker with the given title. If no
                            // activity can handle the intent, a short toast explains that no mail
                            // client exists.
                            startActivity(Intent.createChooser(emailIntent, "Email developer"));
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(getActivity(),
                                    "There are no email clients installed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // For premium users the separate removeads card is hidden, the RemoveAds card
                // shows the premium label, and its arrow is made invisible while still taking up
                // space. No click listener is attached in that case.
                if (isPremium) {
                    layoutremoveads.setVisibility(View.GONE);
                    txtRemoveAds.setText(getString(R.string.new_premium_user));
                    rootView.findViewById(R.id.RemoveAdsarrow).setVisibility(View.INVISIBLE);
                } else
                    layoutRemoveAds.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // Both flags are written before the onboarding activity starts.
                                // apply() updates the in-memory preferences at once, so a reader
                                // in the same process sees them even though the disk write
                                // finishes later.
                                prefs.edit().putBoolean("premiumFromSettings", false).apply();
                                prefs.edit().putString("PremiumBuyFrom", "PremiumBuyFromSettings").apply();

                                // The "fromCardView" extra tells OnBoardingMainActivity how it was
                                // opened; the preference value "PremiumBuyFromSettings" records
                                // the source as well.
                                Intent mainIntent = new Intent(getActivity(),
                                        OnBoardingMainActivity.class);
                                mainIntent.putExtra("fromCardView", "fromCardView");
                                getActivity().startActivity(mainIntent);
                                Log.d("clickedcard", "ads");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The removeads card ends up visible only when the user is not premium,
                // removeads_IAP is false, and priceIAP_removeads is a non-empty value other than
                // "0". A price of "0", for example, hides it at the check below even though the
                // listener is already attached.
                if (BaseValues.removeads_IAP) {
                    layoutremoveads.setVisibility(View.GONE);
                }
                layoutremoveads.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            ((MainActivity) getActivity()).handleDeepLink("http://mainsite.example/openurl/https://premiumsite.example/premium/go-ad-free.php" + baseValues.getUrlParameters(), "Go ad-free", false, navController);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                if (BaseValues.priceIAP_removeads == null || BaseValues.priceIAP_removeads.isEmpty() || BaseValues.priceIAP_removeads.equals("0")) {
                    layoutremoveads.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // This reads the flag again just before the label is set, giving the same value as the
            // read at the top of the method.
            pushEnabled = prefs.getBoolean("push_toggle", true);
            try {
                // The initial label uses the localized ON and OFF strings.
                notificationsarrow.setText((pushEnabled) ? getString(R.string.new_ON) : getString(R.string.new_off));
                // If the notification permission is not granted, the label is forced to OFF and
                // "push_toggle" is stored as false, so the saved setting follows the permission
                // rather than what the user last picked; the toggle starts from OFF too, so the
                // next tap turns it ON. This runs on every view creation, so a permission revoked
                // outside the app shows up here as OFF.
                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    notificationsarrow.setText(getString(R.string.new_off));
                    prefs.edit().putBoolean("push_toggle", false).apply();
                    pushEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Flips the push state. It updates the label with literal "ON" or "OFF", starts
            // PushToggleTask to report the change, stores "push_toggle", and logs analytics. When
            // the permission is missing on API 33 and above, it also resets
            // "NotifyPermissionAsked" to false. Starting from true, for example: the label becomes
            // OFF, the task sends the off request, and false is stored.
            layoutnotifications.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (pushEnabled) {
                            pushEnabled = false;
                            notificationsarrow.setText("OFF");
                            new PushToggleTask(false).execute();
                            prefs.edit().putBoolean("push_toggle", false).apply();
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("state", "OFF");
                            // The POST_NOTIFICATIONS runtime permission exists from API 33
                            // (TIRAMISU), so older versions skip this check entirely.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED)
                                    try {
                                        prefs.edit().putBoolean("NotifyPermissionAsked", false).apply();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            try {
                                BaseValues.logAnalytics("SettingsFragment", "Push notifications turned OFF",
                                        "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            pushEnabled = true;
                            notificationsarrow.setText("ON");
                            new PushToggleTask(true).execute();
                            prefs.edit().putBoolean("push_toggle", true).apply();
                            try {
                                BaseValues.logAnalytics("SettingsFragment", "Push notifications turned back ON",
                                        "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("state", "ON");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED)
                                    try {
                                        prefs.edit().putBoolean("NotifyPermissionAsked", false).apply();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                        }
                        // Reloading from prefs returns the value just written, so pushEnabled
                        // matches the stored flag for the next click.
                        pushEnabled = prefs.getBoolean("push_toggle", true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Starts the onboarding activity with a "changePrefs" extra, which is a separate entry
            // from the premium entry that uses "fromCardView".
            layoutchangePrefs.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    try {
                        Intent mainIntent = new Intent(getActivity(),
                                OnBoardingMainActivity.class);
                        mainIntent.putExtra("changePrefs", "changePrefs");

                        getActivity().startActivity(mainIntent);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                }
            });
            try {
                // Shows the saved language code in upper case, for example "fr" as "FR", or "EN"
                // when nothing is stored.
                TextView changeLang = rootView.findViewById(R.id.changelanguagearrow);
                String currentLangCode = prefs.getString("lang", "en").toUpperCase();
                changeLang.setText(currentLangCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logs analytics, then opens the language screen. The language_title string serves as
            // the transaction tag, the back-stack name and the action bar title, and the toolbar
            // and search view are hidden after either route.
            layoutchangelanguage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    try {
                        try {
                            BaseValues.logAnalytics("SettingsFragment", "Change language from settings",
                                    "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                        } catch (Exception socket) {
                            socket.printStackTrace();
                        }
                        String fragment_title = getString(R.string.language_title);

                        if (BaseValues.newTransition) {
                            NavOptions navOptions = new NavOptions.Builder()
                                    .setEnterAnim(android.R.anim.fade_in)
                                    .setExitAnim(android.R.anim.fade_out)
                                    .build();
                            navController.navigate(R.id.languageFragmentDestination, null, navOptions);

                        } else {
                            Fragment fragment = new LanguageFragment();
                            FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager()
                                    .beginTransaction();
                            fragmentManager.replace(
                                    R.id.frame_container, fragment,
                                    fragment_title);
                            fragmentManager.addToBackStack(fragment_title);
                            fragmentManager.commit();
                            Log.e("fragmenttransaction", "fragmenttransaction");
                        }
                        ((MainActivity) getActivity()).toolbar.setVisibility(View.GONE);
                        ((MainActivity) getActivity()).searchView.setVisibility(View.GONE);

                        if (((MainActivity) getActivity()).getSupportActionBar() != null) {
                            ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                            ((MainActivity) getActivity()).getSupportActionBar().setTitle(fragment_title);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Both legal cards go through handleDeepLink with a localized title and the baseValues
            // URL parameters appended, leaving the decision on how to show the page to
            // MainActivity.
            layoutPrivacy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String fragment_title = getString(R.string.privacy_policy);

                        ((MainActivity) getActivity()).handleDeepLink("http://mainsite.example/openurl/http://mainsite.example/privacy.php" + baseValues.getUrlParameters(), fragment_title, false, navController);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            layoutTerms.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String fragment_title = getString(R.string.termsofuse);
                        ((MainActivity) getActivity()).handleDeepLink("http://mainsite.example/openurl/http://mainsite.example/terms.php" + baseValues.getUrlParameters(), fragment_title, false, navController);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the collections screen. Both routes pass the same arguments: a Category whose
            // db name and display name are both the collections string, under "category", plus
            // "type" set to "collections". The manual route adds slide animations and uses the
            // category name as the back-stack name.
            layoutfavorites.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (BaseValues.newTransition) {
                            Bundle bndl = new Bundle();
                            Category cat = new Category();
                            cat.setDbname(getString(R.string.collections));
                            cat.setName(getString(R.string.collections));
                            bndl.putSerializable("category", cat);
                            bndl.putString("type", "collections");
                            NavOptions navOptions = new NavOptions.Builder()
                                    .setEnterAnim(android.R.anim.fade_in)
                                    .setExitAnim(android.R.anim.fade_out)
                                    .build();
                            navController.navigate(R.id.collectionFragmentDestination, bndl, navOptions);

                        } else {
                            FragmentTransaction fragmentManager = getActivity()
                                    .getSupportFragmentManager().beginTransaction();
                            try {
                                fragmentManager.setCustomAnimations(
                                        android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Fragment fragment = new CollectionsFragment();

                            Bundle bndl = new Bundle();

                            Category cat = new Category();
                            cat.setDbname(getString(R.string.collections));
                            cat.setName(getString(R.string.collections));

                            bndl.putSerializable("category", cat);
                            bndl.putString("type", "collections");
                            fragment.setArguments(bndl);
                            fragmentManager.replace(
                                    R.id.frame_container, fragment,
                                    getString(R.string.collections));
                            fragmentManager.addToBackStack(cat.getName());
                            fragmentManager.commit();
                            Log.e("fragmenttransaction", "fragmenttransaction");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the shopping list with an empty argument bundle. Unlike the other cards, the
            // navigation-graph branch here has no try of its own, and only the manual branch is
            // wrapped.
            layoutshoppinglist.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (BaseValues.newTransition) {
                        Bundle bndl = new Bundle();
                        NavOptions navOptions = new NavOptions.Builder()
                                .setEnterAnim(android.R.anim.fade_in)
                                .setExitAnim(android.R.anim.fade_out)
                                .build();
                        navController.navigate(R.id.shoppingFragmentDestination, bndl, navOptions);

                    } else {
                        try {
                            FragmentTransaction fragmentManager = getActivity()
                                    .getSupportFragmentManager().beginTransaction();
                            try {
                                fragmentManager.setCustomAnimations(
                                        android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Fragment fragment = new ShoppingList();
                            Bundle bndl = new Bundle();
                            fragment.setArguments(bndl);
                            fragmentManager.replace(
                                    R.id.frame_container, fragment,
                                    getString(R.string.collections));
                            // The back-stack name "Shopping list" is what a later pop by name
                            // would match; the fragment tag reuses the collections string.
                            fragmentManager.addToBackStack("Shopping list");
                            fragmentManager.commit();
                            Log.e("fragmenttransaction", "fragmenttransaction");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Opens the offline categories screen, following the same two-route pattern as the
            // shopping list.
            layoutOffline.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (BaseValues.newTransition) {
                            Bundle bndl = new Bundle();
                            NavOptions navOptions = new NavOptions.Builder()
                                    .setEnterAnim(android.R.anim.fade_in)
                                    .setExitAnim(android.R.anim.fade_out)
                                    .build();
                            navController.navigate(R.id.offlineFragmentDestination, bndl, navOptions);

                        } else {
                            FragmentTransaction fragmentManager = getActivity()
                                    .getSupportFragmentManager().beginTransaction();
                            try {
                                fragmentManager.setCustomAnimations(
                                        android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Fragment fragment = new OfflineCategoriesFragment();
                            Bundle bndl = new Bundle();
                            fragment.setArguments(bndl);
                            fragmentManager.replace(
                                    R.id.frame_container, fragment,
                                    getString(R.string.collections));
                            fragmentManager.addToBackStack("Shopping list");
                            fragmentManager.commit();
                            Log.e("fragmenttransaction", "fragmenttransaction");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Opens the meal planner, using the navigation graph or a slide-animated manual
            // transaction whose back-stack name is "Meal Plan".
            layoutmealplanner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (BaseValues.newTransition) {
                            Bundle bndl = new Bundle();
                            NavOptions navOptions = new NavOptions.Builder()
                                    .setEnterAnim(android.R.anim.fade_in)
                                    .setExitAnim(android.R.anim.fade_out)
                                    .build();
                            navController.navigate(R.id.mealPlanFragmentDestination, bndl, navOptions);

                        } else {
                            FragmentTransaction fragmentManager = getActivity()
                                    .getSupportFragmentManager().beginTransaction();
                            try {
                                fragmentManager.setCustomAnimations(
                                        android.R.anim.slide_in_left,
                                        android.R.anim.slide_out_right);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Fragment fragment = new MealPlannerFragment();
                            Bundle bndl = new Bundle();
                            fragment.setArguments(bndl);
                            fragmentManager.replace(
                                    R.id.frame_container, fragment,
                                    getString(R.string.collections));
                            fragmentManager.addToBackStack("Meal Plan");
                            fragmentManager.commit();
                            Log.e("fragmenttransaction", "fragmenttransaction");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Shares the text from share_url_with_invite followed by BaseValues.referalId through
            // any app that accepts it, then records two analytics events. Each event has its own
            // try, so a failure logging the first does not skip the second.
            layoutTellFriend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        MainActivity.shareWithAnyApp(getActivity(), getString(R.string.share_url_with_invite) + BaseValues.referalId);
                        try {
                            BaseValues.logAnalytics("SettingsFragment", "Share from settings",
                                    "Language- " + BaseValues.selected_language + " Country- " + BaseValues.simcountry, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {


                            BaseValues.logAnalytics("App shared", "App shared from settings", BaseValues.appnameTitle, false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Shows a toast and then opens the store listing for this package through a market:
            // URI. If no app handles that scheme, it falls back to the https store page.
            // NO_HISTORY keeps the store activity off the back stack, and MULTIPLE_TASK with
            // NEW_DOCUMENT opens it in a separate task. If the fallback also fails, the outer
            // catch absorbs it.
            layoutRateApp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Log.d("clickedcard", "rate app");
                        Toast.makeText(getActivity(),
                                "Please add review in Google Play.",
                                Toast.LENGTH_SHORT).show();
                        final Uri marketUri = Uri.parse("market://details?id="
                                + getActivity().getPackageName());
                        final Intent marketIntent = new Intent(
                                Intent.ACTION_VIEW, marketUri);
                        marketIntent
                                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            getActivity().startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            getActivity().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("https://play.google.com/store/apps/details?id="
                                                    + getActivity().getPackageName())));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the publisher's store page with a plain view intent. If no app handles it, the
            // inner catch absorbs the failure and the log line still runs.
            layoutMoreApps.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        try {
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.d("clickedcard", "more apps");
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
     * Reports a push on/off choice to the server off the main thread. As an inner class it reads
     * the enclosing fragment's activity and baseValues. onPreExecute shows a toast, doInBackground
     * sends one GET whose address is decoded from a Base64 constant at run time, with "&switch=on"
     * or "&switch=off" and the URL parameters appended. The response is not read, and every
     * exception is caught and printed, so a failed request leaves the local setting unchanged.
     */
    public class PushToggleTask extends AsyncTask<Void, Void, Void> {
        /**
         * Boxed flag set once in the constructor and unboxed in both conditions below.
         */
        final Boolean enabled;

        public PushToggleTask(Boolean b) {
            this.enabled = b;
        }

        /**
         * Runs on the main thread before the request starts, so the toast reflects the user's
         * choice whether or not the request later succeeds.
         */
        @Override
        protected void onPreExecute() {
            try {
                (enabled ?
                        Toast.makeText(getActivity(), getActivity().getString(R.string.push_toggle_on), Toast.LENGTH_SHORT) :
                        Toast.makeText(getActivity(), getActivity().getString(R.string.push_toggle_off), Toast.LENGTH_SHORT)
                ).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // A fresh client is created for each task and is not reused across toggles.
                DefaultHttpClient httpClient = new DefaultHttpClient();
                if (enabled) {
                    // The only difference between the two branches is the switch value; both
                    // append baseValues.append_UrlParameters() after it.
                    HttpGet httpget_1 = new HttpGet(new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va3JlY2lwZXMuaW4vc2VjdXJlLnBocD9zcmNsb2M9cHVzaF90b2dnbGVfdXJs", 0)) + "&switch=on" + baseValues.append_UrlParameters());
                    httpClient.execute(httpget_1);
                } else {
                    HttpGet httpget_1 = new HttpGet(new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va3JlY2lwZXMuaW4vc2VjdXJlLnBocD9zcmNsb2M9cHVzaF90b2dnbGVfdXJs", 0)) + "&switch=off" + baseValues.append_UrlParameters());
                    httpClient.execute(httpget_1);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The task has no result; nothing is passed on to onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
