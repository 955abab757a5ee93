/*
 * Shows the chat layout with an Up button in the action bar and builds a BaseValues with neither a
 * tracker nor a Firebase instance.
 */
package com.garrivia.chickenfree.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garrivia.chickenfree.Data.BaseValues;
import com.garrivia.indianRecipesNew.R;

public class ChatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BaseValues baseValues = new BaseValues(this,null, null);

    }
}
