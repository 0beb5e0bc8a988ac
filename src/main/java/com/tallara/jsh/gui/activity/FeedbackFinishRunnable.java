/*
 * Posted by FeedbackCallback two seconds after a successful submit, and closes the feedback screen
 * through the callback's activity.
 */
package com.tallara.jsh.gui.activity;

class FeedbackFinishRunnable implements Runnable{
	final FeedbackCallback callback;

	FeedbackFinishRunnable(FeedbackCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.finish();
	}
}
