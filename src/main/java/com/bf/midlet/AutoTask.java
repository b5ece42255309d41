package com.bf.midlet;

/**
 * Keeps the ad banner in step with the screens: updateAds once a second while the MIDlet runs.
 */
final class AutoTask implements Runnable {
	private final BF_MIDlet midlet;

	AutoTask(BF_MIDlet midlet) {
		this.midlet = midlet;
	}

	public final void run() {
		while (true) {
			midlet.updateAds();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				return;
			}
		}
	}
}
