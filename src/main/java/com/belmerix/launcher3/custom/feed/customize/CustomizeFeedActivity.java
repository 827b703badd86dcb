/*
 * Screen for reordering and enabling feed sections. It loads the CustomizeItem list from
 * FeedManager into a RecyclerView whose rows can be dragged up or down. Enable toggles arrive
 * through setItemEnabled, which may first request runtime permissions and then finishes enabling
 * in onRequestPermissionsResult. Toggles are stored in FeedManager at once, but the order is
 * written only on back. The feedChanged flag, set by any move or toggle, decides whether that save
 * happens and RESULT_OK replaces the RESULT_CANCELED set in onCreate.
 */
package com.belmerix.launcher3.custom.feed.customize;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.home.recipes.food.drink.R;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.SafeAppCompatActivity;
import com.belmerix.launcher3.view.ItemDragListener;
import com.belmerix.utilities.ads.view.HubAdView;

import java.util.List;

import o.CustomizeItem;
import o.FeedManager;

public class CustomizeFeedActivity extends SafeAppCompatActivity implements ItemDragListener, FeedAdapter.FeedAdapterListener
{
    private FeedAdapter feedAdapter;
    private ItemTouchHelper itemTouchHelper;
    private FeedManager feedManager;
    /**
     * Becomes true on the first successful move or enable change and is never reset while the
     * activity lives.
     */
    private boolean feedChanged;

    /**
     * Stores each item's list position as its order, giving 0..n-1. For example, dragging C to the
     * top of [A, B, C] saves C=0, A=1, B=2.
     */
    private void saveOrder()
    {
        final List<CustomizeItem> customizeItems = feedAdapter.getItems();

        for(int index = 0; index < customizeItems.size(); index++)
            feedManager.setOrder(customizeItems.get(index), index);
    }

    @Override
    public void onBackPressed()
    {
        // The order is saved only on this path. Leaving the screen another way drops a reordering,
        // while enable changes are already stored.
        if(feedChanged)
        {
            saveOrder();
            setResult(Activity.RESULT_OK);
        }

        super.onBackPressed();
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The default result tells the caller nothing changed unless onBackPressed later sets
        // RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        final Settings preferenceStore = Settings.getInstance(this);
        feedManager = FeedManager.getInstance(preferenceStore);
        List<CustomizeItem> customizeItems = feedManager.getItems(this);
        feedAdapter = new FeedAdapter(this, customizeItems, this, this);

        setContentView(R.layout.activity_customize_feed);
        setSupportActionBar(findViewById(R.id.toolbar));

        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // Rows can be dragged only up and down. The swipe directions are 0, so onSwiped is never
        // triggered.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0)
        {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target)
            {
                final boolean moved = feedAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // The move result is ORed into the flag, so a later refused move cannot clear an
                // earlier change.
                feedChanged = feedChanged || moved;
                return moved;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction)
            {

            }
        });
        // attach item touch helper to recycler view
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(feedAdapter);

        final HubAdView adView = findViewById(R.id.ad_view);
        if(adView != null)
            adView.bindLifecycle(getLifecycle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The Up button goes through onBackPressed so the same save and result logic runs.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array means the request was interrupted; nothing changes then, and
        // a denied request also leaves the item disabled.
        if (grantResults.length > 0)
        {
            boolean allApproved = true;

            for (int grantResult : grantResults)
                allApproved = allApproved && grantResult == PackageManager.PERMISSION_GRANTED;

            if (allApproved)
            {
                // The request code is the one setItemEnabled sent for this item.
                CustomizeItem customizeItem = null;
                // Each enable request used the item's own request code, which is how the matching
                // item is found here. If several match, the last one wins; if none match, null is
                // passed on.
                for (CustomizeItem item : feedAdapter.getItems())
                    if (item.getRequestCode() == requestCode) customizeItem = item;
                feedManager.setEnabled(customizeItem, true);
                feedAdapter.updateItemEnabled(customizeItem, true);
                feedChanged = true;
            }
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder)
    {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean setItemEnabled(CustomizeItem customizeItem, boolean isEnabled)
    {
        // Disabling never needs permissions and is applied straight away.
        if(isEnabled)
        {
            final String[] requiredPermissions = customizeItem.getRequiredPermissions(this);

            // Request the required permissions before the item gets enabled.
            if(requiredPermissions.length != 0)
            {
                ActivityCompat.requestPermissions(this, requiredPermissions, customizeItem.getRequestCode());
                // Returning false tells the adapter the toggle has not taken effect yet. The item
                // is enabled later in onRequestPermissionsResult, but only if every permission is
                // granted.
                return false;
            }
        }

        feedManager.setEnabled(customizeItem, isEnabled);
        feedChanged = true;
        return true;
    }
}
