package com.sysafen.enhance.sdks.implementation;

/**
 * An analytics SDK adapter; it takes the game's events as an EnhanceEvent observer.
 */
public abstract class AnalyticsSdk extends BaseSdk {
    public abstract boolean autoEnable();
}
