package unnamed;

import static org.junit.Assert.assertTrue;

import com.bf.midlet.BF_MIDlet;

import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs BF_MIDlet in the headless emulator, once for each test JVM, and drives it as the host does.
 */
final class Emu {
    static final int UP = -1;
    static final int DOWN = -2;
    static final int RIGHT = -4;
    static final int FIRE = -5;
    static final int RIGHT_SOFT = -7;

    /**
     * Starts the MIDlet if it isn't running and waits for the menu or the game.
     */
    static BF_MIDlet start() {
        if (BF_MIDlet.instance == null) {
            Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml", "--appclassloader", "system", "com.bf.midlet.BF_MIDlet"});
        }
        waitFor("the menu", () -> current() instanceof GameScreen || current() instanceof GameEngine);
        return BF_MIDlet.instance;
    }

    /**
     * A new game, started from the menu's Play entry.
     */
    static GameEngine play() {
        start();
        if (current() instanceof GameEngine) {
            BF_MIDlet.instance.startLoad();
            waitFor("the menu", () -> current() instanceof GameScreen);
        }
        while (((GameScreen) current()).selected != 0) {
            press(UP);
        }
        press(FIRE);
        waitFor("the game", () -> current() instanceof GameEngine);
        return BF_MIDlet.instance.engine;
    }

    static BaseScreen current() {
        return AppManager.instance.current;
    }

    static MIDletAccess host() {
        return MIDletBridge.getMIDletAccess(BF_MIDlet.instance);
    }

    /**
     * Holds the keys down together for ms, as the emulator's key events.
     */
    static void hold(int ms, int... keys) {
        DisplayAccess display = host().getDisplayAccess();
        for (int key : keys) {
            display.keyPressed(key);
        }
        sleep(ms);
        for (int key : keys) {
            display.keyReleased(key);
        }
        sleep(60);
    }

    static void press(int key) {
        hold(120, key);
    }

    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }
}
