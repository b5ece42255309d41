/*
 * Drives the MIDlet lifecycle. The constructor registers the MIDlet with AppManager, initialises
 * GlobalState.resources from a table of name/value pairs, and creates a single loader, controller,
 * renderer and engine, which are reached through the static instance. Each start path (startApp,
 * startLoad, startBackground) stores 1, 2 or 3 in the shared ProgressScreen.screenState, shows the
 * loader and then starts its task on a new thread. handleStateChange takes no state argument and
 * reads that shared value to choose which components to unload and load. Banner visibility and
 * platform requests are handled separately by updateAds and launchPlatformRequest.
 */
package com.bf.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.AdManager;
import unnamed.AppManager;
import unnamed.GameConfig;
import unnamed.GameEngine;
import unnamed.GameScreen;
import unnamed.GlobalState;
import unnamed.ProgressScreen;
import unnamed.ScreenRenderer;

public class BF_MIDlet extends MIDlet {
	// all available tasks
	private Runnable startTask = new StartTask(this);
	/**
	 * Every task receives this MIDlet. startApp runs the start and auto tasks, startLoad runs the
	 * load task and startBackground runs the stop task.
	 */
	private Runnable loadTask = new LoadTask(this);
	private Runnable stopTask = new StopTask(this);
	private Runnable autoTask = new AutoTask(this);

	/**
	 * Static, so callers can request the banner without a MIDlet reference; updateAds compares it
	 * with adActive.
	 */
	public static boolean adWanted = false;
	/**
	 * Set to true by each of the three start paths before their thread starts.
	 */
	public boolean busy = false;
	private boolean initialized = false;
	private boolean autoRun = true;

	private boolean paused = false;
	/**
	 * Records whether the banner was last requested as shown, so updateAds acts only on a change.
	 */
	private boolean adActive = false;
	/**
	 * Assigned in the constructor; every static helper below dereferences it, so none may run
	 * before construction.
	 */
	public static BF_MIDlet instance;

	private ProgressScreen loader;
	private GameScreen controller;
	public GameEngine engine;
	private ScreenRenderer renderer;

	private String[] resourceTable = { "0.png", "2486", "1.png", "190", "10.png", "44005", "100.png", "671", "101.png", "647", "102.png", "625", "103.png", "738", "104.png", "653", "105.png", "600", "106.png", "581", "107.png", "13899", "108.png", "12898", "109.png", "18064", "11.png", "571", "110.png", "1924", "111.png", "13399", "112.png", "11498",
			"113.png", "13177", "114.png", "859", "115.png", "19966", "116.png", "12211", "117.png", "9577", "118.png", "2209", "119.png", "16576", "12.png", "4684", "120.png", "3493", "121.png", "7902", "122.png", "2942", "123.png", "13205", "124.png", "13020", "125.png", "11727", "126.png", "3217", "127.png", "8269", "128.png", "2751", "129.png", "7622", "13.png",
			"2845", "130.png", "2204", "131.png", "13667", "132.png", "3455", "133.png", "1936", "134.png", "2177", "135.png", "10701", "136.png", "8920", "137.png", "18947", "138.png", "2315", "139.png", "1488", "14.png", "845", "140.png", "1797", "141.png", "1704", "142.png", "1465", "143.png", "2023", "144.png", "2533", "145.png", "1402", "146.png", "4379",
			"147.png", "235", "148.png", "185", "149.png", "189", "15.png", "863", "150.png", "193", "151.png", "197", "152.png", "252", "153.png", "399", "154.png", "3506", "155.png", "363", "156.png", "438", "157.png", "459", "158.png", "744", "159.png", "908", "16.png", "244", "160.png", "879", "161.png", "648", "162.png", "1592", "163.png", "2033", "164.png",
			"433", "165.png", "3406", "166.png", "10070", "167.png", "1084", "168.png", "4299", "169.png", "6963", "17.png", "2433", "170.png", "1541", "171.png", "3584", "172.png", "366", "173.png", "4827", "174.png", "5093", "175.png", "5076", "176.png", "1004", "177.png", "255", "178.png", "266", "179.png", "277", "18.png", "230", "180.png", "360", "183.png",
			"3771", "184.png", "502", "185.png", "376", "186.png", "297", "187.png", "294", "188.png", "351", "189.png", "1745", "19.png", "192", "190.png", "773", "191.png", "990", "192.png", "1407", "193.png", "888", "194.png", "1483", "195.png", "1481", "196.png", "1102", "197.png", "1195", "198.png", "1117", "199.png", "1225", "2.png", "240", "20.png", "2452",
			"200.png", "1695", "201.png", "629", "204.png", "10633", "205.png", "758", "206.png", "528", "207.png", "205", "208.png", "628", "209.png", "1755", "21.png", "2738", "210.png", "9472", "211.png", "1252", "212.png", "1201", "213.png", "1151", "214.png", "1115", "215.png", "1534", "216.png", "900", "217.png", "2240", "218.png", "548", "219.png", "1075", "22.png",
			"2596", "220.png", "700", "221.png", "142", "222.png", "142", "223.png", "2916", "224.png", "1921", "225.png", "1879", "226.png", "1853", "227.png", "412", "228.png", "436", "229.png", "463", "23.png", "2607", "230.png", "423", "231.png", "509", "232.png", "6115", "233.png", "3403", "234.png", "2592", "235.png", "3167", "236.png", "1897", "237.png", "463", "238.png", "767",
			"239.png", "2220", "24.png", "2455", "240.png", "6899", "241.png", "5669", "242.png", "6705", "243.png", "6929", "244.png", "387", "245.png", "318", "246.png", "331", "247.png", "336", "248.png", "344", "249.png", "331", "25.png", "2544", "250.png", "338", "251.png", "356", "252.png", "324", "253.png", "334", "254.png", "331", "255.png", "333", "256.png", "1873", "257.png", "769", "258.png", "704",
			"259.png", "927", "26.png", "2574", "260.png", "1247", "261.png", "33827", "262.png", "598", "263.png", "1539", "264.png", "854", "265.png", "2283", "266.png", "2416", "267.png", "2376", "268.png", "2298", "269.png", "2421", "27.png", "1678", "270.png", "1965", "28.png", "1795", "29.png", "386", "3.png", "173", "30.png", "1060", "31.png", "1060", "32.png",
			"2032", "33.png", "799", "34.png", "177", "35.png", "200", "36.png", "2674", "37.png", "462", "38.png", "435", "39.png", "1612", "4.png", "2288", "40.png", "360", "41.png", "172", "42.png", "211", "44.png", "4328", "45.png", "898", "46.png", "795", "47.png", "1543", "48.png", "2073", "49.png", "908", "5.png", "576", "50.png", "789", "51.png", "904", "52.png",
			"946", "53.png", "793", "54.png", "894", "55.png", "855", "56.png", "3244", "57.png", "203", "58.png", "179", "59.png", "2453", "6.png", "549", "60.png", "2542", "61.png", "2192", "62.png", "3716", "63.png", "1268", "64.png", "2622", "65.png", "1778", "66.png", "2557", "67.png", "2664", "69.png", "3938", "7.png", "593", "70.png", "952", "71.png", "3288",
			"72.png", "460", "73.png", "474", "74.png", "6709", "75.png", "3506", "76.png", "3300", "77.png", "586", "78.png", "962", "79.png", "961", "8.png", "590", "80.png", "3167", "81.png", "2428", "82.png", "2809", "83.png", "2619", "84.png", "2982", "85.png", "167", "86.png", "257", "87.png", "16800", "88.png", "1401", "89.png", "1349", "9.png", "584",
			"90.png", "1698", "91.png", "802", "92.png", "1673", "93.png", "1313", "94.png", "1021", "95.png", "1018", "96.png", "1163", "97.png", "551", "98.png", "649", "99.png", "627" };
	/**
	 * Only modes 1 and 2 reach GlobalState.resources.init in the constructor; any other value
	 * skips resource initialisation.
	 */
	private int mode = 2;

	/**
	 * Constructor.
	 */
	public BF_MIDlet() {
		GlobalState.enabled = false;

		switch (mode) {
		case 1:
		case 2:
			GlobalState.resources.init(mode, resourceTable);
			break;
		}

		AppManager.instance.setMidlet(this);
		AppManager.instance.setFrameRate(20);

		// instance is set before the null checks, so instance.loader and the other fields here
		// refer to this object's still-null fields, and each component is created once.
		instance = this;

		// loader
		if (instance.loader == null) {
			instance.loader = new ProgressScreen();
		}

		// controller
		if (controller == null) {
			controller = new GameScreen();
		}

		// renderer
		if (instance.renderer == null) {
			instance.renderer = new ScreenRenderer();
		}

		// engine
		if (instance.engine == null) {
			instance.engine = new GameEngine();
		}
	}

	public static void showController() {
		instance.controller.show();
	}

	public final void startLoad() {
		busy = true;
		// The state is written before the thread starts, so the task thread can see 2 when it
		// runs.
		ProgressScreen.screenState = 2;
		showLoader();
		Thread thread = new Thread(instance.loadTask);
		thread.start();
	}

	public static void showRenderer() {
		instance.renderer.show();
	}

	public final void startBackground() {
		busy = true;
		// State 3 makes handleStateChange unload the controller resources and the renderer, and
		// then load the engine.
		ProgressScreen.screenState = 3;
		showLoader();
		Thread thread = new Thread(instance.stopTask);
		thread.start();
	}

	public static void showEngine() {
		instance.engine.show();
	}

	private static void showLoader() {
		instance.loader.show();
	}

	public static void quit() {
		try {
			instance.destroyApp(true);
		} catch (MIDletStateChangeException ex) {
			ex.printStackTrace();
		}
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		// Clearing the current displayable before notifyDestroyed leaves nothing on screen while
		// the MIDlet ends.
		Display.getDisplay(instance).setCurrent(null);
		this.notifyDestroyed();
	}

	protected void pauseApp() {
		// Once set, this flag stops startApp from repeating the loader and task startup.
		paused = true;
		instance.engine.pause();
	}

	protected void startApp() {
		if (!paused) {
			busy = true;
			ProgressScreen.screenState = 1;
			showLoader();
			Thread thread = new Thread(instance.startTask);
			thread.start();
			// autoRun is true, so the auto task runs on its own thread at the same time as the
			// start task.
			if (autoRun) {
				Thread autoThread = new Thread(instance.autoTask);
				autoThread.start();
			}
		}
	}

	// keeps the banner in sync with adWanted while ads are enabled in the config
	public final void updateAds() {
		// The banner is shown or hidden only when adWanted differs from adActive, so repeated
		// calls do not repeat the same request.
		boolean adsEnabled = GameConfig.adMode == 1;
		if (adsEnabled) {
			if (adActive != adWanted) {
				adActive = adWanted;
				if (adActive) {
					AdManager.getInstance().getBanner().show(0, 40);
				} else {
					AdManager.getInstance().getBanner().hide();
				}

			}

			// While the banner should be visible and reports state 300, show is requested again on
			// each call, even when adActive did not change.
			if (adActive && AdManager.getInstance().getBanner().getState() == 300) {
				AdManager.getInstance().getBanner().show(0, 40);
			}
			return;
		}

		// When ads are off in the config, a banner still marked active is hidden once and the flag
		// is cleared.
		if (adActive) {
			adActive = false;
			AdManager.getInstance().getBanner().hide();
		}
	}

	private static Thread redirectThread;

	public final void launchPlatformRequest(boolean quitAfter) {
		// Any earlier request thread is interrupted and replaced, so the static field holds only
		// the most recent one.
		if (redirectThread != null) {
			redirectThread.interrupt();
			redirectThread = null;
		}

		redirectThread = new Thread(new PlatformLauncher(this, quitAfter));
		redirectThread.start();
	}

	static void handleStateChange(BF_MIDlet midlet) {
		int state = ProgressScreen.screenState;

		// The manager is reset on every state change, before any component is unloaded or loaded.
		GlobalState.manager.reset();
		// Worked cases: with state 1, the controller resources, renderer and engine are all
		// unloaded and nothing is loaded. With state 2, the engine is unloaded, then the
		// controller and renderer are loaded. With state 3, the controller resources and renderer
		// are unloaded and the engine is reloaded.
		if (state != 2) {
			GameScreen.releaseResources();
			instance.renderer.unload();
		}

		if (state != 3) {
			instance.engine.unload();
		}

		// Any value other than 1, 2 or 3 ends after the unloads, with nothing loaded.
		switch (state) {
		case 1:
			return;
		case 2:
			instance.controller.load();
			instance.renderer.load();
			return;
		case 3:
			instance.engine.load();
			break;
		default:
			break;
		}
	}
}
