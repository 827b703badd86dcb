/*
 * Null-safe SyndEntry helpers that fall back to archiveId and then to an empty string, plus
 * summary and attribution builders that delegate to ArticleFormatter.
 */
package app.core

import android.content.Context
import com.rometools.rome.feed.synd.SyndEntry

fun SyndEntry.getDescriptionText(archiveId:String?) = description?.value ?: archiveId ?: ""

fun SyndEntry.buildSummary(archiveId:String? = null)
= ArticleFormatter.format(getCleanTitle(),getDescriptionText(archiveId), this.getSourceTitle())


fun SyndEntry.getAttribution(context: Context) = ArticleFormatter.attribution(context,this)

fun SyndEntry.getLinkOrUri() = this.link ?: this.uri ?: ""

fun SyndEntry.getSourceTitle(archiveId:String? = null) = this.source?.title ?: archiveId ?: ""

/**
 * Example: title "Rain - Daily" with source title "Daily" becomes "Rain".
 */
fun SyndEntry.getCleanTitle() = this.title?.replace(" - ${this.getSourceTitle()}","") ?:""
