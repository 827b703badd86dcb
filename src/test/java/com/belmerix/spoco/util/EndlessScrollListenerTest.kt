/*
 * Checks EndlessScrollListener on a bare RecyclerView of 20 rows, each 100 px tall, in a 100 × 500
 * px viewport. The list is laid out by hand, since Robolectric does not lay out views. The
 * callback counts its calls. The test expects one request near the end, no repeat while that load
 * is open, and a new request after finishLoading.
 */
package com.belmerix.spoco.util

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EndlessScrollListenerTest {

    @Test
    fun asksOnceNearTheEndUntilTheLoadFinishes() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 20
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { minimumHeight = 100 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        // Exact measure specs give the list its 100 × 500 size; this is run again after every
        // scroll.
        val layOut = {
            list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 100, 500)
        }
        layOut()
        var asked = 0
        val listener = EndlessScrollListener(list) { asked++; true }

        // items 0-4 are shown: far from the end
        listener.onScrolled(list, 0, 0)
        assertEquals(0, asked)

        // scrollToPosition only asks for the jump; the layout below applies it, leaving items 15
        // to 19 shown.
        list.scrollToPosition(19)
        layOut()
        listener.onScrolled(list, 0, 10)
        // A second scroll while the load is open must not ask again.
        listener.onScrolled(list, 0, 10)
        assertEquals(1, asked)

        listener.finishLoading()
        listener.onScrolled(list, 0, 10)
        // finishLoading allows the next request, so the count reaches two.
        assertEquals(2, asked)
    }
}
