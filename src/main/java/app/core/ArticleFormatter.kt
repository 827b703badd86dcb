package app.core

import android.content.Context
import com.rometools.rome.feed.synd.SyndEntry

/**
 * Text of feed entries: a one-line summary and the attribution line.
 */
object ArticleFormatter {

    /**
     * "title - description (source)"; empty parts are left out.
     */
    fun format(title: String, description: String, source: String): String {
        val text = listOf(title, description).filter { it.isNotEmpty() }.joinToString(" - ")
        return if (source.isEmpty()) text else "$text ($source)"
    }

    /**
     * The entry's source title, followed by its author when there is one.
     */
    fun attribution(context: Context, entry: SyndEntry): String {
        val source = entry.getSourceTitle()
        val author = entry.author
        return if (author.isNullOrEmpty()) source else if (source.isEmpty()) author else "$source, $author"
    }
}
