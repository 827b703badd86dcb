package com.belmerix.launcher3.search

import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.core.ToastHelper
import com.home.recipes.food.drink.R
import timber.log.Timber

/**
 * The launcher's search screen: one query field whose search action hands the query to the
 * device's web search. Opened from the feed's search bar and by a double press of Home.
 */
class LauncherSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher_search)
        Timber.d("onCreate: source = [%s]", intent.getStringExtra(EXTRA_SOURCE))

        val queryField = findViewById<EditText>(R.id.launcher_search_query)!!
        intent.getStringExtra(EXTRA_QUERY)?.let { query ->
            queryField.setText(query)
            // A selected initial query is replaced by the first key typed.
            if (intent.getBooleanExtra(EXTRA_SELECT_QUERY, false)) {
                queryField.selectAll()
            } else {
                queryField.setSelection(query.length)
            }
        }
        queryField.setOnEditorActionListener { field, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(field.text.toString())
                true
            } else {
                false
            }
        }
    }

    private fun search(query: String) {
        // A blank query stays on the screen.
        if (query.isBlank()) {
            return
        }
        try {
            startActivity(Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query.trim()))
            finish()
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show(this, R.string.activity_not_available)
        }
    }

    companion object {
        private const val EXTRA_QUERY = "query"
        private const val EXTRA_SELECT_QUERY = "select_query"
        private const val EXTRA_SOURCE = "source"

        @JvmStatic
        fun start(context: Context, query: String?, selectInitialQuery: Boolean, source: String) {
            context.startActivity(
                Intent(context, LauncherSearchActivity::class.java)
                    .putExtra(EXTRA_QUERY, query)
                    .putExtra(EXTRA_SELECT_QUERY, selectInitialQuery)
                    .putExtra(EXTRA_SOURCE, source)
            )
        }
    }
}
