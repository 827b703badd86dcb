package app.core

import java.util.Locale

/**
 * Text of like counts and of names shown in lists.
 */
object LikesFormatter {

    @JvmStatic
    fun format(likes: Long): String = likes.toString()

    /**
     * The name with its first letter in upper case; null gives "".
     */
    @JvmStatic
    fun format(name: String?): String =
        name?.replaceFirstChar { it.titlecase(Locale.getDefault()) } ?: ""

    /**
     * Every word of the title with its first letter in upper case; null gives "".
     */
    @JvmStatic
    fun titlize(title: String?): String =
        title?.split(" ")?.joinToString(" ") { format(it) } ?: ""
}
