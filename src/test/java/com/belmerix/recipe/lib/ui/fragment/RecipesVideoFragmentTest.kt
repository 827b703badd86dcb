package com.belmerix.recipe.lib.ui.fragment

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.MainActivity
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecipesVideoFragmentTest {

    @Test
    fun theVideosTabListsRecipeVideos() {
        val server = LocalApiServer.start(8089)
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("nav_tab", "videos")
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.fragments.first { it is RecipesVideoFragment }
            val list = fragment.requireView().requireViewById<RecyclerView>(R.id.G0)
            val end = System.currentTimeMillis() + 10_000
            while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            assertTrue(list.adapter!!.itemCount > 1)
        } finally {
            server.stop()
        }
    }
}
