/*
 * Shows the settings screen from its layout and installs that layout's toolbar view as the support
 * action bar.
 */
package com.belmerix.wallpaper.matrix.lib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.home.recipes.food.drink.R;

public class SettingsActivity extends AppCompatActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lwp_matrix_activity_settings);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
    }
}
