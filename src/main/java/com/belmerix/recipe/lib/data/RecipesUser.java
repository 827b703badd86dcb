/*
 * Firestore user document body holding the last-seen time, stored under the field last_seen.
 */
package com.belmerix.recipe.lib.data;

import androidx.annotation.Keep;

import com.google.firebase.firestore.PropertyName;

@Keep
public class RecipesUser
{
    @PropertyName("last_seen")
    public Long lastSeen;

    public RecipesUser()
    {
    }
}
