/*
 * Holds integer Android resource identifiers for dimensions governing item touch helper
 * drag-scroll speed and swipe escape velocities.
 */
package android.support.v7.recyclerview;

public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230845;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131230846;
    public static final int item_touch_helper_swipe_escape_velocity = 2131230847;
}
