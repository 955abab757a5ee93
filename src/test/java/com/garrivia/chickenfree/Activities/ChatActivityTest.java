/*
 * Starts ChatActivity through Robolectric's full lifecycle, then checks that exactly one view was
 * set as content and that the action bar shows the up arrow.
 */
package com.garrivia.chickenfree.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 16: the chat screen opens with its layout and an up arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void chatScreenOpensWithUpArrow() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();

        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        ActionBar bar = activity.getSupportActionBar();
        // DISPLAY_HOME_AS_UP is a single bit of the display options, so it is masked out instead
        // of compared for equality.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
