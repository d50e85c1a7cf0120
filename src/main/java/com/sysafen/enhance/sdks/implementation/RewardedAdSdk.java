package com.sysafen.enhance.sdks.implementation;

/**
 * A rewarded ad SDK adapter.
 */
public abstract class RewardedAdSdk extends BaseSdk {
}
