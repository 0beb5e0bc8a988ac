/*
 * Holds the integer Android resource identifier for the item touch helper's previous-elevation id.
 */
package android.support.v7.recyclerview;

public final class R$id {
    public static final int item_touch_helper_previous_elevation = 2131492871;
}
