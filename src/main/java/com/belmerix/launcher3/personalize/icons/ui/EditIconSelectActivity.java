/*
 * Lets the user pick one icon from the icon pack named by the "package_name" extra, and returns
 * that icon's package and resource name as the activity result. onCreate checks the pack and sets
 * up the toolbar, a ViewPager of per-category pages kept in step with a TabLayout, and a separate
 * grid for search results. It then loads the pack and its categories in two chained Singles on the
 * io scheduler, with results delivered on the main thread. Opening search hides the tabs and pager
 * and shows the results grid, filtered from the first category; closing search brings them back. A
 * tap on a category page or on a search result ends in onIconSelected.
 */
package com.belmerix.launcher3.personalize.icons.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.apps.nexuslauncher.CustomIconUtils;
import com.google.android.material.tabs.TabLayout;
import com.home.recipes.food.drink.R;
import com.belmerix.launcher3.settings.BaseSettingsActivity;
import com.belmerix.launcher3.util.IconPack;
import com.belmerix.launcher3.util.IconPackLoader;
import app.core.BaseItemAdapter;
import app.core.ItemClickListener;
import com.belmerix.launcher3.view.SearchViewTinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class EditIconSelectActivity extends BaseSettingsActivity implements IconCategoryFragment.OnIconSelectedListener {

    /**
     * Holds both load subscriptions so onDestroy can dispose them, which stops their callbacks
     * from touching views after the activity is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Scheduler scheduler = Schedulers.io();

    private IconPack iconPack;
    /**
     * Null until loadIconList delivers; while null the pager reports zero pages and filterIcons
     * returns before building any results.
     */
    private List<IconPack.IconPackCategory> categories;

    private CategoryPagerAdapter pagerAdapter;
    private IconAdapter iconAdapter;

    private CoordinatorLayout coordinatorLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RecyclerView resultsRecyclerView;

    private MenuItem searchMenuItem;
    /**
     * Together with searching this encodes the mode: null and false when search is closed, "" and
     * true right after search opens, then the typed text.
     */
    private String searchQuery;
    private boolean searching;
    /**
     * Toggled from the menu; it also decides the text color of the empty row in the results grid.
     */
    private boolean invertBackground;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, so the user returns to the category tabs before
        // leaving the activity.
        if (searchMenuItem != null && searchMenuItem.isActionViewExpanded()) {
            searchMenuItem.collapseActionView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String packageName = getIntent().getStringExtra("package_name");
        // Without a usable provider the activity cancels and returns before setContentView, so
        // none of the view fields are assigned.
        if (TextUtils.isEmpty(packageName) || !CustomIconUtils.isPackProvider(this, packageName)) {
            Toast.makeText(this, "Invalid icon pack", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager());
        // Only IconItem rows select an icon; a click on the EmptyItem placeholder row does
        // nothing.
        iconAdapter = new IconAdapter(this, (view, item, position) -> {
            if (item instanceof IconAdapter.IconItem) {
                IconPack.IconPackEntry entry = ((IconAdapter.IconItem) item).entry;
                onIconSelected(entry);
            }
        });

        setContentView(R.layout.activity_edit_icon_select);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        coordinatorLayout = findViewById(R.id.coordinator);

        viewPager = findViewById(R.id.view_pager);
        // Pager-to-tab sync; tabLayout is assigned only after this listener is added, so the null
        // check covers any page change before then.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (tabLayout != null) {
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tab_layout);
        // Tab-to-pager sync, the other half of the two-way link set up above.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        resultsRecyclerView = findViewById(R.id.results_recycler_view);
        resultsRecyclerView.setAdapter(iconAdapter);

        // The cast relies on the layout giving this RecyclerView a GridLayoutManager; the span
        // lookup lets the empty row fill a full line.
        GridLayoutManager layoutManager = (GridLayoutManager) resultsRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            //noinspection ConstantConditions
            layoutManager.setSpanSizeLookup(iconAdapter.createSpanSizeLookup(layoutManager.getSpanCount()));
        }

        // Loading runs asynchronously; the progress bar stays visible until showCategories hides
        // it.
        loadIconPack(packageName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_edit_icon_select, menu);

        searchMenuItem = menu.findItem(R.id.item_search);
        // Opening search hides the invert-background item and starts with an empty query, which
        // shows the "Search Icons" row; closing it restores the item and the tab view.
        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                menu.findItem(R.id.item_invert_background).setVisible(false);

                searchQuery = "";
                searching = true;
                filterIcons();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                menu.findItem(R.id.item_invert_background).setVisible(true);

                searchQuery = null;
                searching = false;
                filterIcons();
                return true;
            }
        });

        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                filterIcons();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on every text change, so submitting needs no extra
                // work; returning true marks the event as handled.
                return true;
            }
        });

        // Tints every part of the search field white so it stays readable on the toolbar.
        SearchViewTinter tinter = SearchViewTinter.from(searchView);
        tinter.setSearchIconColor(Color.WHITE);
        tinter.setCloseIconColor(Color.WHITE);
        tinter.setVoiceIconColor(Color.WHITE);
        tinter.setSubmitIconColor(Color.WHITE);
        tinter.setTextColor(Color.WHITE);
        tinter.setHintColor(Color.WHITE);
        tinter.setUnderlineColor(Color.WHITE);

        return true;
    }

    @Override
    protected void onDestroy() {
        // Dispose first so that no pending load can call showCategories while the activity is
        // shutting down.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.item_invert_background:
                invertBackground = !invertBackground;
                // The first color has alpha FF (opaque dark background); the second has alpha 00,
                // which leaves the background fully transparent.
                coordinatorLayout.setBackgroundColor(invertBackground ? Color.parseColor("#FF212122") : Color.parseColor("#00000000"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Three outcomes: search closed restores tabs and pager; search open with empty text shows an
     * empty list, which the adapter replaces with "Search Icons"; otherwise the grid lists
     * resource names containing the query. For example, "cam" keeps entries whose names contain
     * "cam". String.contains is case-sensitive.
     */
    private void filterIcons() {
        if (searchQuery == null || !searching) {
            iconAdapter.setItems(null);
            resultsRecyclerView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        } else {
            List<IconAdapter.ListItem> items = new ArrayList<>();
            if (searchQuery.length() > 0) {
                if (categories == null) {
                    // Returning here leaves the current views as they are; a later text change
                    // filters again once categories have arrived.
                    return; // the pack is still loading
                }
                // Search only within the first category
                IconPack.IconPackCategory category = categories.get(0);
                for (int i = 0; i < category.getIconCount(); i++) {
                    IconPack.IconPackEntry entry = category.getEntry(i);
                    if (entry.getResourceName().contains(searchQuery)) {
                        items.add(iconAdapter.new IconItem(entry));
                    }
                }
            }

            // Swap visibility before setting items so the results grid is shown in the same step
            // as its new contents.
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            resultsRecyclerView.setVisibility(View.VISIBLE);
            iconAdapter.setItems(items);
        }
    }

    @Override
    public void onIconSelected(IconPack.IconPackEntry entry) {
        // The caller reads these two extras from the result, with the same keys that start() uses
        // for its input.
        Intent data = new Intent();
        data.putExtra("package_name", entry.getPackageName());
        data.putExtra("resource_name", entry.getResourceName());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Runs on the main thread with the loaded categories. categories is assigned before
     * notifyDataSetChanged so getCount sees the new size. Existing fragments are then refilled,
     * and the tab row is rebuilt from scratch.
     */
    private void showCategories(List<IconPack.IconPackCategory> categories) {
        findViewById(R.id.progress_bar).setVisibility(View.GONE);

        this.categories = categories;
        pagerAdapter.notifyDataSetChanged();
        // Pages that the fragment manager recreated (after a configuration change) get their
        // category again.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IconCategoryFragment) {
                ((IconCategoryFragment) fragment).restoreData(iconPack, categories);
            }
        }

        tabLayout.removeAllTabs();
        for (int i = 0; i < categories.size(); i++) {
            IconPack.IconPackCategory category = categories.get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(createTabView(category));
            // Only the first tab is added as selected, matching the pager's first page.
            tabLayout.addTab(tab, i == 0);
        }
    }

    /**
     * IconPackLoader.load runs on the io scheduler and the result is handled on the main thread.
     * The try/catch covers exceptions thrown while the chain is being built; failures inside the
     * chain go to the error consumer.
     */
    private void loadIconPack(String packageName) {
        try {
            disposables.add(Single.just(packageName)
                    .map(pkgName -> IconPackLoader.load(EditIconSelectActivity.this, pkgName))
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pack -> {
                        iconPack = pack;
                        // A null pack (RxJava passes it on as an error, which is only logged)
                        // goes no further: the title is unchanged and the progress bar stays.
                        if (iconPack != null) {
                            ActionBar actionBar = getSupportActionBar();
                            if (actionBar != null) {
                                actionBar.setTitle(iconPack.getLabel());
                            }
                            // Categories are loaded only after iconPack is set, because the pager
                            // pages and the search adapter both read it.
                            loadIconList(iconPack);
                        }
                    }, e -> Timber.e("loadIconList: error loading icon pack, %s", e.getMessage())));
        } catch (Exception e) {
            Timber.e("loadIconList: error loading icon pack, %s", e.getMessage());
        }
    }

    /**
     * Second stage: loadCategories runs off the main thread and its list goes to showCategories on
     * the main thread. Errors are only logged, so the progress bar stays.
     */
    private void loadIconList(IconPack iconPack) {
        try {
            disposables.add(Single.just(iconPack)
                    .map(IconPack::loadCategories)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCategories, e -> Timber.e("loadIconList: error loading icon list, %s", e.getMessage())));
        } catch (Exception e) {
            Timber.e("loadIconList: error loading icon list, %s", e.getMessage());
        }
    }

    @SuppressLint("DefaultLocale")
    private View createTabView(IconPack.IconPackCategory category) {
        // Each tab shows the category title and its icon count in parentheses; for example, 42
        // icons gives "(42)".
        View layout = View.inflate(this, R.layout.activity_edit_icon_select_tab, null);
        //noinspection ConstantConditions
        ((TextView) layout.findViewById(android.R.id.title)).setText(category.getTitle());
        ((TextView) layout.findViewById(R.id.subtitle)).setText(String.format("(%d)", category.getIconCount()));
        return layout;
    }

    /**
     * Pages are built from the activity's categories field, so getCount stays 0 until they load
     * and getItem and getPageTitle are only asked for positions that exist.
     */
    class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        CategoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return categories != null ? categories.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the pack and category directly and its position in arguments;
            // restoreData in the fragment uses that position.
            return IconCategoryFragment.newInstance(iconPack, categories.get(position), position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getTitle();
        }
    }

    /**
     * Grid for search results with two row kinds, view type 0 for the placeholder and 1 for an
     * icon. The adapter never holds an empty list, so the grid always shows something while search
     * is open.
     */
    class IconAdapter extends BaseItemAdapter<IconAdapter.ListItem, IconAdapter.BaseViewHolder> {

        IconAdapter(Context context, ItemClickListener<ListItem> clickListener) {
            super(context, null, clickListener);
            // Starts with the placeholder row so the grid is never blank.
            setItems(Collections.singletonList(new EmptyItem()));
        }

        /**
         * With a span count of 5, for example, the placeholder (type 0) takes all 5 columns while
         * each icon takes 1.
         */
        GridLayoutManager.SpanSizeLookup createSpanSizeLookup(int spanCount) {
            return new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The empty item spans the whole row
                    return getItemViewType(position) == 0 ? spanCount : 1;
                }
            };
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
        }

        @Override
        public void setItems(List<ListItem> items) {
            super.setItems(items);
            if (getItemCount() == 0) {
                super.setItems(Collections.singletonList(new EmptyItem()));
            }
        }

        @Override
        @NonNull
        public BaseViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new EmptyViewHolder(inflater.inflate(R.layout.activity_edit_icon_select_item_empty, parent, false));
                case 1:
                    return new IconViewHolder(inflater.inflate(R.layout.activity_edit_icon_select_item, parent, false));
                default:
                    // Only types 0 and 1 exist, matching the two ListItem subclasses.
                    throw new IllegalArgumentException("Unrecognized item view type, " + viewType);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, ListItem item, int position) {
            if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                // An empty or null query means nothing has been typed yet; any other text with no
                // results shows "No Matches". The text color follows invertBackground so it
                // contrasts with the background.
                emptyViewHolder.emptyText.setText(TextUtils.isEmpty(searchQuery) ? "Search Icons" : "No Matches");
                emptyViewHolder.emptyText.setTextColor(ColorStateList.valueOf(invertBackground ? Color.WHITE : Color.DKGRAY));
            } else if (holder instanceof IconViewHolder) {
                IconPack.IconPackEntry entry = ((IconItem) item).entry;
                if (entry != null) {
                    String name = entry.getResourceName();
                    // Drawables are looked up by resource name in the loaded pack at bind time;
                    // the tooltip shows the same name.
                    Drawable drawable = iconPack.getIconDrawable(name);
                    ((IconViewHolder) holder).icon.setImageDrawable(drawable);
                    TooltipCompat.setTooltipText(holder.itemView, name);
                }
            }
        }

        /**
         * Each subclass fixes its view type in its constructor, and getItemViewType reads it back.
         */
        abstract class ListItem {
            private final int viewType;

            ListItem(int viewType) {
                this.viewType = viewType;
            }
        }

        class EmptyItem extends ListItem {

            EmptyItem() {
                super(0);
            }
        }

        class IconItem extends ListItem {

            private final IconPack.IconPackEntry entry;

            IconItem(IconPack.IconPackEntry entry) {
                super(1);
                this.entry = entry;
            }
        }

        abstract class BaseViewHolder extends RecyclerView.ViewHolder {

            BaseViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        class EmptyViewHolder extends BaseViewHolder {

            private final TextView emptyText;

            EmptyViewHolder(@NonNull View itemView) {
                super(itemView);
                emptyText = itemView.findViewById(R.id.empty_text);
            }
        }

        class IconViewHolder extends BaseViewHolder {

            private final ImageView icon;

            IconViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(android.R.id.icon);
            }
        }
    }

    /**
     * Opens the picker for a result under requestCode; the caller then gets "package_name" and
     * "resource_name" back, or RESULT_CANCELED for an invalid pack.
     */
    public static void start(Activity activity, String packageName, int requestCode) {
        activity.startActivityForResult(new Intent(activity, EditIconSelectActivity.class)
                .putExtra("package_name", packageName), requestCode);
    }
}
