/*
 * Runs a platform request for a fixed address on its own thread, then optionally quits the MIDlet.
 */
package com.bf.midlet;

import javax.microedition.io.ConnectionNotFoundException;

final class PlatformLauncher implements Runnable {
	private final boolean quitAfter;

	PlatformLauncher(BF_MIDlet midlet, boolean quitFlag) {
		this.quitAfter = quitFlag;
	}

	public final void run() {
		try {
			BF_MIDlet.instance.platformRequest("http://portal.example/gamecms/go/jpgd");
		} catch (ConnectionNotFoundException ex) {
			ex.printStackTrace();
		}
		// The quit happens only after the request has returned or its exception has been printed.
		if (this.quitAfter) {
			BF_MIDlet.quit();
		}
	}
}
