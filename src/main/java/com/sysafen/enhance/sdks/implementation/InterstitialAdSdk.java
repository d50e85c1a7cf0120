package com.sysafen.enhance.sdks.implementation;

/**
 * An interstitial ad SDK adapter.
 */
public abstract class InterstitialAdSdk extends BaseSdk {
}
