/*
 * Robolectric checks of two feed views: the search bar must show the feed search hint in its first
 * child, and a theme tile must hold a drawable and show its label right after a Glide image load
 * is started for it.
 */
package com.belmerix.launcher3.custom

import android.widget.ImageView
import android.widget.TextView
import com.belmerix.launcher3.custom.feed.theme.RecommendedThemeView
import com.belmerix.launcher3.custom.view.SearchBarView
import com.bumptech.glide.Glide
import com.home.recipes.food.drink.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedViewsTest {
    /**
     * A getter, so each use fetches the application Robolectric set up for the test that is
     * running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theSearchBarShowsItsHint() {
        val bar = SearchBarView(context)
        assertEquals(context.getString(R.string.feed_search_hint), (bar.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aThemeTileShowsThePlaceholderWhileItsImageLoads() {
        val tile = RecommendedThemeView(context)
        tile.loadImage(Glide.with(context), "http://127.0.0.1:8089/themeImages/1.jpg")
        tile.setLabel("Night")
        // No looper is idled between loadImage and this check, so the drawable found is whatever
        // the tile shows before the image arrives.
        assertNotNull(tile.requireViewById<ImageView>(R.id.theme_image).drawable)
        assertEquals("Night", tile.requireViewById<TextView>(R.id.theme_label).text.toString())
    }
}
