/*
 * Swaps whole screens in one container: onCreate makes the toolbar the action bar, wires the
 * bottom navigation, and shows Home only on a fresh start. Each tap maps its item id to a new
 * fragment in fragmentFor and hands it to showFragment, which replaces whatever the container
 * holds. The fragment manager, not a field, keeps track of the current screen. The options menu is
 * inflated into the toolbar, and its updates item starts the updates activity.
 */
package com.zallatia.datconferenceapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zallatia.datconferenceapp.ui.RegistrationFragment;
import com.zallatia.datconferenceapp.ui.SurveyFragment;
import com.zallatia.datconferenceapp.ui.agenda.AgendaFragment;
import com.zallatia.datconferenceapp.ui.home.HomeFragment;
import com.zallatia.datconferenceapp.ui.more.MoreFragment;
import com.zallatia.datconferenceapp.updates.DatConferenceUpdatesActivity;

/**
 * Holds the five bottom navigation screens in one fragment container, Home first, and opens the
 * conference updates from the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, so the options menu inflated below appears in it.
        setSupportActionBar(toolbar);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Every tap builds a fresh fragment, so a screen that is left and revisited starts
                // over rather than reusing an instance.
                showFragment(fragmentFor(item.getItemId()));
                // Returning true lets the tapped item become the selected one.
                return true;
            }
        });
        // After a recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
    }

    /**
     * Ids not matched here, the Home item among them, fall through to a new HomeFragment.
     */
    private Fragment fragmentFor(int itemId) {
        if (itemId == R.id.navigation_agenda) {
            return new AgendaFragment();
        } else if (itemId == R.id.navigation_register) {
            return new RegistrationFragment();
        } else if (itemId == R.id.navigation_survey) {
            return new SurveyFragment();
        } else if (itemId == R.id.navigation_more) {
            return new MoreFragment();
        }
        return new HomeFragment();
    }

    private void showFragment(Fragment fragment) {
        // replace removes the fragment shown before, and commit only schedules the change, so the
        // new fragment is attached once the main thread runs the transaction.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_updates) {
            startActivity(new Intent(this, DatConferenceUpdatesActivity.class));
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
