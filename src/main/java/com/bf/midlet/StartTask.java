package com.bf.midlet;

import unnamed.AppManager;

/**
 * State 1: drops every screen's resources, then starts the load of the menu.
 */
final class StartTask implements Runnable {
	private final BF_MIDlet midlet;

	StartTask(BF_MIDlet midlet) {
		this.midlet = midlet;
	}

	public final void run() {
		// The frame loop holds this lock for each frame, so no frame runs on half-loaded screens.
		synchronized (AppManager.instance) {
			BF_MIDlet.handleStateChange(midlet);
		}
		midlet.busy = false;
		midlet.startLoad();
	}
}
