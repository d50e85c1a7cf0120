package fgl.com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK's errors, an ad service's, as repackaged for this game.
 */
public class CBError {

    /**
     * Fewer values than the SDK's enum.
     */
    public enum CBImpressionError {
        INTERNAL,
        NO_AD_FOUND
    }

    public enum CBClickError {
        URI_INVALID
    }
}
