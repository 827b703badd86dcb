package com.belmerix.launcher3.cpa.service;

import android.content.Context;

import com.belmerix.launcher3.app.HttpClientInitializer;
import com.belmerix.launcher3.cpa.AppCpa;
import com.google.gson.Gson;
import com.home.recipes.food.drink.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the app offers from the offer server and keeps them for the process. Runs on the
 * calling thread; a failed request throws and leaves the kept offers as they were.
 */
public class AppCpaSyncTask
{
    /**
     * The offers of the last successful sync; emptied by {@link AppCpaClearTask}.
     */
    static volatile List<AppCpa> offers = Collections.emptyList();

    private final Context context;

    public AppCpaSyncTask(Context context)
    {
        this.context = context.getApplicationContext();
    }

    public void execute() throws IOException
    {
        Request request = new Request.Builder()
                .url(context.getString(R.string.server_base_url) + "api/cpadrawer?usePixel=1")
                .build();
        try (Response response = HttpClientInitializer.getInstance(context).newCall(request).execute())
        {
            if (!response.isSuccessful() || response.body() == null)
            {
                throw new IOException("offers request failed: " + response.code());
            }
            OffersPage page = new Gson().fromJson(response.body().charStream(), OffersPage.class);
            offers = page != null && page.offers != null ? page.offers : Collections.<AppCpa>emptyList();
        }
    }

    /**
     * The offer server's answer: {"offers": [...]}.
     */
    static class OffersPage
    {
        List<AppCpa> offers;
    }
}
