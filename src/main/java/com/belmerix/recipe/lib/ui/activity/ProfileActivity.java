/*
 * Shows a profile screen for the signed-in Firebase user and offers logout behind a confirmation
 * dialog. onCreate requires a current user. Without one it runs logout at once, which signs out of
 * Firebase and the Facebook login, logs an analytics event, opens MainActivity and finishes.
 * Otherwise it queries FirestoreRefs.userFavorites for the user's uid and shows the result size in
 * a text view once the query completes.
 */
package com.belmerix.recipe.lib.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.QuerySnapshot;
import com.belmerix.recipe.lib.R;
import com.belmerix.recipe.lib.ui.MainActivity;

import app.core.DialogBuilderHelper;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.core.AnalyticsLogger;
import app.core.FirestoreRefs;
public class ProfileActivity extends AppCompatActivity {

    private void showLogoutDialog(View v) {
        DialogBuilderHelper.create(this, R.string.m, R.string.h, this::onLogoutConfirmed)
                .show();
    }

    /**
     * Runs logout for whichever dialog button triggers this callback, since the button index is
     * ignored.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    private void showRecipeCount(TextView recipeView, Task<QuerySnapshot> task) {
        int count = 0;
        // A failed task or a null result leaves count at 0, so the view shows zero instead of an
        // error.
        if (task.isSuccessful() && task.getResult() != null) {
            count = task.getResult().size();
        }
        recipeView.setText(getString(R.string.A0, count));
    }

    private void logout() {
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        onEvent("logout");
        MainActivity.start(this);
        // Finishing removes this screen from the back stack, so Back cannot return to it after
        // sign-out.
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            // Returning here skips inflating the layout and avoids dereferencing the null user
            // below.
            logout();
            return;
        }

        setContentView(R.layout.i);

        final Toolbar toolbar = findViewById(R.id.j1);
        setSupportActionBar(toolbar);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        TextView recipeCountView = findViewById(R.id.U);
        findViewById(R.id.X0).setOnClickListener(this::showLogoutDialog);

        // The listener also fires on failure, so the count view is always filled in.
        FirestoreRefs.userFavorites(currentUser.getUid()).get()
                .addOnCompleteListener((task) -> showRecipeCount(recipeCountView, task));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                // The Up arrow behaves like Back, and the superclass still receives every item.
                if (item.getItemId() == android.R.id.home) {
                    onBackPressed();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ProfileActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void onEvent(String key) {
        AnalyticsLogger.logEvent(this, key);
    }
}
