/*
 * Starts the local recipe API server, builds MainActivity and lets it load the home feed, then
 * prints every visible view as an indented tree with ids and texts. Loading is polled: up to 500
 * rounds of a 10 ms sleep and a main-looper drain, stopping once the home recycler has an adapter
 * and at least one child. The server is stopped in finally, even if building or printing throws.
 */
package com.garrivia.chickenfree;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.recipeapi.RecipeApiServer;

/**
 * The README's start command (not part of the test run): starts the recipe API stand-in on this
 * machine, starts the app from its launcher activity under Robolectric and prints what the main
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RecipeApiServer server = RecipeApiServer.start(0);
        APIExecutor.setBaseUrl(server.baseUrl());
        try {
            // visible() attaches the window, so views are laid out and the recycler can gain
            // children.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            RecyclerView feed = activity.findViewById(R.id.home_recycler);
            // The cap is 500 × 10 ms, about 5 s of sleeping. The sleep gives background work time
            // to finish, and idle() runs whatever it posted. If the cap is hit, the tree is
            // printed anyway.
            for (int i = 0; i < 500 && (feed.getAdapter() == null || feed.getChildCount() == 0); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("=== Main screen of " + activity.getString(R.string.app_name) + " ===");
            print(activity.getWindow().getDecorView(), 0);
        } finally {
            server.stop();
        }
    }

    private static void print(View view, int depth) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no "#name".
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each nesting level adds two spaces of indent.
        System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }
}
