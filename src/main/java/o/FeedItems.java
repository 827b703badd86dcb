package o;

/**
 * The feed's rows.
 */
public class FeedItems {

    /**
     * One row of the feed, of one of the feed's row types.
     */
    public static class AdapterItem {

        private final FeedContext feedContext;
        private final int type;

        public AdapterItem(FeedContext feedContext, int type) {
            this.feedContext = feedContext;
            this.type = type;
        }
    }
}
