// Stand-in for com.bigkoo.alertview.OnItemClickListener of the AlertView library (not served by any
// registry here). Receives the AlertView and the tapped button's position.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
