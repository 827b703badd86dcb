/*
 * Robolectric test of the launcher search screen. The intent that LauncherSearchActivity.start
 * fires from a plain activity is used to build the screen, which must prefill the query. The
 * search action on the field must then send the trimmed text in a web search intent and finish the
 * screen.
 */
package com.belmerix.launcher3.search

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.home.recipes.food.drink.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherSearchActivityTest {

    @Test
    fun theSearchActionHandsTheQueryToWebSearch() {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        LauncherSearchActivity.start(launcher, "pasta", true, "custom")
        // The started intent is captured here and used to build the search activity, so the
        // prefilled "pasta" must come from that intent.
        val opened = shadowOf(launcher).nextStartedActivity

        val search = Robolectric.buildActivity(LauncherSearchActivity::class.java, opened).setup().get()
        val field = search.findViewById<EditText>(R.id.launcher_search_query)!!
        assertEquals("pasta", field.text.toString())
        // The leading and trailing spaces show that the query is trimmed before it is sent.
        field.setText(" pasta salad ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val webSearch = shadowOf(search).nextStartedActivity
        assertEquals(Intent.ACTION_WEB_SEARCH, webSearch.action)
        assertEquals("pasta salad", webSearch.getStringExtra(SearchManager.QUERY))
        assertTrue(search.isFinishing)
    }
}
