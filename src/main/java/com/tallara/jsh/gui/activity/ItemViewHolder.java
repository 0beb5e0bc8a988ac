/*
 * Public fields for the name, phone and address text views and the default-address icon and layout
 * of one list item; it holds no logic.
 */
package com.tallara.jsh.gui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * item布局的ViewHolder
 *
 */
public class ItemViewHolder {
	public TextView nameText;
	public TextView phoneText;
	public TextView addressText;
	public ImageView defaultIcon;
	public LinearLayout defaultLayout;
}
