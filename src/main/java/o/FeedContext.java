package o;

/**
 * What the feed rows share; the rows only pass it on.
 */
public class FeedContext {
}
