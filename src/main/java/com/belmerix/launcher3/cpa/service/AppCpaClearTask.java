package com.belmerix.launcher3.cpa.service;

import java.util.Collections;

/**
 * Drops the offers kept by {@link AppCpaSyncTask}.
 */
public class AppCpaClearTask
{
    public void execute()
    {
        AppCpaSyncTask.offers = Collections.emptyList();
    }
}
