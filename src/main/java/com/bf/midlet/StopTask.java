package com.bf.midlet;

import unnamed.AppManager;

/**
 * State 3: drops the menu and the score screen, loads the engine, then shows the game.
 */
final class StopTask implements Runnable {
	private final BF_MIDlet midlet;

	StopTask(BF_MIDlet midlet) {
		this.midlet = midlet;
	}

	public final void run() {
		synchronized (AppManager.instance) {
			BF_MIDlet.handleStateChange(midlet);
		}
		midlet.busy = false;
		BF_MIDlet.showEngine();
	}
}
