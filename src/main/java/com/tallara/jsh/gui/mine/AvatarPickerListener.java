/*
 * Routes the avatar action sheet's choice to MyInfoFragment: position 0 starts the camera,
 * position 1 the gallery, and any other does nothing.
 */
package com.tallara.jsh.gui.mine;

import com.bigkoo.alertview.OnItemClickListener;

class AvatarPickerListener implements OnItemClickListener {
	final MyInfoFragment owner;

	AvatarPickerListener(MyInfoFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(Object o, int position) {
		switch (position) {
		case 0: // Take photo
			owner.takePhoto();
			break;
		case 1: // Choose photo
			owner.pickFromGallery();
			break;
		}
	}
}
