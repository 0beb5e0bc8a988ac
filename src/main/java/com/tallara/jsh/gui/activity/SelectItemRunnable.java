/*
 * Marks the recommended good at the stored position as selected and refreshes recommendAdapter.
 * Any exception thrown in the body, such as an out-of-range position, is printed and swallowed,
 * which leaves the selection unchanged.
 */
package com.tallara.jsh.gui.activity;

class SelectItemRunnable implements Runnable {

    final RegisterActivity_4 activity;
    final int position;

    SelectItemRunnable(RegisterActivity_4 activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            int[] location = new int[2];
            activity.dragGrid.getChildAt(activity.dragGrid.getLastVisiblePosition() - activity.dragGrid.getFirstVisiblePosition()).getLocationInWindow(location);
            // position indexes recommendGoods, not the grid's visible children.
            activity.recommendGoods.get(position).setSelected(true);
            activity.recommendAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
