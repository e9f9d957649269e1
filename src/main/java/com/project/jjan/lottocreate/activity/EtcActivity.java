/*
 * Shows the notice layout with an Up arrow in the action bar, and tapping that arrow closes the
 * screen. MainScreenTest opens it from the drawer's Intent and relies on the Up item finishing it.
 */
package com.project.jjan.lottocreate.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.project.jjan.lottocreate.R;

/**
 * Notice screen opened from the side drawer.
 */
public class EtcActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etc);

        initActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow arrives as android.R.id.home. Finishing here returns to whatever started
        // this screen, and the super call still runs for every item.
        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme gives no action bar, so the Up arrow is
        // only turned on when one exists.
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
