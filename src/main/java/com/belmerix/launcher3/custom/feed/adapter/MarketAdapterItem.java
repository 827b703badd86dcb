/*
 * A feed item built with the integer 10 that owns its own list of CPA offers. The list is created
 * empty, so getAppCpas never returns null.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.launcher3.cpa.AppCpa;

import java.util.ArrayList;
import java.util.List;

import o.FeedContext;
import o.FeedItems;

public class MarketAdapterItem extends FeedItems.AdapterItem
{
    private final List<AppCpa> appCpas;

    public MarketAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 10);
        appCpas = new ArrayList<>();
    }

    public List<AppCpa> getAppCpas()
    {
        return appCpas;
    }

    /**
     * Passing getAppCpas() back in empties the list, because clear runs before addAll reads the
     * same list.
     */
    public void setAppCpas(List<AppCpa> appCpas)
    {
        this.appCpas.clear();
        this.appCpas.addAll(appCpas);
    }
}
