package com.belmerix.launcher3.api.news.model;

/**
 * A news story of the news card.
 */
public class FeedItem {
}
