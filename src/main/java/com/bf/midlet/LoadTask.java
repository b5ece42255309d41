package com.bf.midlet;

import unnamed.AppManager;

/**
 * State 2: drops the engine, loads the menu and the score screen, then shows the menu.
 */
final class LoadTask implements Runnable {
	private final BF_MIDlet midlet;

	LoadTask(BF_MIDlet midlet) {
		this.midlet = midlet;
	}

	public final void run() {
		synchronized (AppManager.instance) {
			BF_MIDlet.handleStateChange(midlet);
		}
		midlet.busy = false;
		BF_MIDlet.showController();
	}
}
