package co.enhance.core;

/**
 * The user's data consent, as Enhance hands it to the SDKs that require it.
 */
public class DataConsent {

    /**
     * Enhance and every adapter hold null until the user has chosen.
     */
    public enum Status {
        OPTED_IN,
        OPTED_OUT
    }

    public enum Type {
        API
    }
}
