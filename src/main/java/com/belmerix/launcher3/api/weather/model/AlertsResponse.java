/*
 * Wraps the alerts array of a weather response for Gson. The list starts empty, so a response
 * without an alerts key leaves an empty list instead of null.
 */
package com.belmerix.launcher3.api.weather.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belmerix.launcher3.util.GsonSerializable;

import java.util.ArrayList;
import java.util.List;

/** Container for the parsed list of weather alerts. */
@SuppressWarnings( {"WeakerAccess", "unused"} )
public class AlertsResponse implements GsonSerializable
{
    @SerializedName( "alerts" )
    @Expose
    private List<Object> alerts = new ArrayList<>();
}
