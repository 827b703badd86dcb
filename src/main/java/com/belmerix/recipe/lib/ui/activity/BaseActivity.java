/*
 * Provides shared screen setup for activities. After each content change it looks up an optional
 * toolbar, list, message text and progress bar by id, and configures them from overridable hooks
 * for title, up arrow, adapter and item decorations. Subclasses then toggle the message and
 * progress views through helpers that do nothing when the layout lacks them. A progress dialog
 * fragment is managed through showProgress and dismissProgress, and onPause tears it down.
 * Contexts are wrapped by ViewPump before attachment.
 */
package com.belmerix.recipe.lib.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.belmerix.launcher3.dialogs.ProgressAlertDialog;
import com.belmerix.recipe.lib.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * These stay null until onContentChanged finds them, and stay null for layouts without the
     * matching ids, so every helper null-checks them.
     */
    private TextView messageView;
    private ProgressBar progressBar;
    private ProgressAlertDialog progressDialog;

    /**
     * Hook read in onContentChanged, together with the two hooks below; by default there is no
     * title, no adapter and no decorations.
     */
    protected String getScreenTitle() {
        return null;
    }

    @SuppressWarnings("rawtypes")
    protected RecyclerView.Adapter getAdapter() {
        return null;
    }

    @SuppressWarnings("rawtypes")
    protected List getItemDecorations() {
        return Collections.emptyList();
    }

    protected FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    protected void dismissProgress() {
        // dismissAllowingStateLoss lets this run from onPause after state may already be saved
        // without throwing.
        if (progressDialog != null && progressDialog.isAdded()) {
            try {
                progressDialog.dismissAllowingStateLoss();
            } catch (Exception ignored) {
                // ignore 
            } finally {
                // Cleared in finally, so a failed dismissal still lets the next showProgress
                // create a fresh dialog.
                progressDialog = null;
            }
        }
    }

    protected boolean isHomeAsUpEnabled() {
        return false;
    }

    protected void setMessage(String message) {
        if (messageView != null) messageView.setText(message);
    }

    protected void setMessageVisible(boolean visible) {
        if (messageView != null) messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setProgressVisible(boolean visible) {
        if (progressBar != null) progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showAppRatingDialog() {
        try {
            // The target is resolved by class name inside this app's own package; if it is not
            // declared, startActivity throws, and the error is logged instead of crashing.
            ComponentName componentName = new ComponentName(getPackageName(), "com.belmerix.launcher3.util.AppRatingActivity");
            Intent intent = new Intent().setComponent(componentName);
            startActivity(intent);
        } catch (Exception e) {
            Timber.e("showAppRatingDialog: error starting component, %s", e.getMessage());
        }
    }

    protected void showProgress() {
        // Prevents stacking a second progress dialog while one is still attached.
        if (progressDialog != null && progressDialog.isAdded()) return;

        progressDialog = new ProgressAlertDialog();
        progressDialog.show(getSupportFragmentManager(), "progress");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here routes layout inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onContentChanged() {
        // Runs after setContentView, so the ids below resolve against the newly set layout.
        super.onContentChanged();
        Toolbar toolbar = findViewById(R.id.j1);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setTitle(getScreenTitle());
                actionBar.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
            }
        }

        RecyclerView recyclerView = findViewById(R.id.I0);
        if (recyclerView != null) {
            for (RecyclerView.ItemDecoration decoration : (List<RecyclerView.ItemDecoration>) getItemDecorations()) {
                recyclerView.addItemDecoration(decoration);
            }
            // A null adapter from the default hook leaves the list empty.
            recyclerView.setAdapter(getAdapter());
        }

        // These are queried again on each content change, so the helpers always act on views from
        // the current layout.
        messageView = findViewById(R.id.D0);
        progressBar = findViewById(R.id.H0);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissProgress();
    }
}
