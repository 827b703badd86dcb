package com.belmerix.recipe.lib.ui.activity;

import android.os.Parcelable;

import java.util.List;
import java.util.Map;

import app.core.AnalyticsLogger;

/**
 * A search results screen: the query and search type come from the starting intent's extras
 * "query" and "search_type"; the results stay null until a search or a restored state sets them.
 */
public abstract class BaseSearchActivity<T extends Parcelable> extends BaseListActivity {

    private List<T> results;

    protected String getQuery() {
        return getIntent().getStringExtra("query");
    }

    protected String getSearchType() {
        return getIntent().getStringExtra("search_type");
    }

    protected List<T> getResults() {
        return results;
    }

    protected void setResults(List<T> results) {
        this.results = results;
    }

    protected void onEvent(String event, Map<String, String> params) {
        AnalyticsLogger.logEvent(this, event, params);
    }
}
