package fgl.android.support.annotation;

/**
 * Stand-in for the support library's Nullable annotation as repackaged for this game.
 */
public @interface Nullable {
}
