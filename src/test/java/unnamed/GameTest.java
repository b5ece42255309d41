/*
 * Drives a live game in the shared emulator. Each test starts a fresh game through the menu, then
 * presses keys, polls for conditions or edits the engine's fields and vectors directly. Edits to
 * items and bullets are made under the AppManager.instance lock, which the frame loop holds for
 * each frame, so they do not land in the middle of a frame.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bf.midlet.BF_MIDlet;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;

/**
 * Play, game over, pause and the rules of play in the running game, each from a new game started
 * from the menu.
 */
public class GameTest {
    private GameEngine engine;

    @Before
    public void play() {
        engine = Emu.play();
    }

    @Test
    public void playDropsTheMenuAndShowsTheCreatureLeftOfCentreWithoutAds() {
        assertEquals(3, ProgressScreen.screenState);
        // Image 10 belongs to the menu and 100 to the engine, so the load swapped them.
        assertNull(Resources.images[10]);
        assertNotNull(Resources.images[100]);
        assertTrue(engine.creature.getPosition()[0] < BaseScreen.width / 2);
        assertTrue(engine.pendingMessage.isShowing());
        // The banner follows adWanted only on AutoTask's once-a-second tick, so the test waits for
        // it.
        Emu.waitFor("the banner hidden", () -> AdManager.getInstance().getState() == 0);
        Emu.waitFor("the stage message to end", () -> !engine.pendingMessage.isShowing());
    }

    @Test
    public void targetsHurt_deathScoresAndEndsTheGame_andTheScoreScreenShowsIt() {
        Creature creature = engine.creature;
        // Contact costs CONTACT_DAMAGE, which is 10, so health 50 becomes 40.
        touch(creature, 50);
        Emu.waitFor("the hit", () -> creature.getHealth() == 40);
        // Health 10 minus the 10 of contact leaves 0.
        int score = touch(creature, 10);
        Emu.waitFor("the menu", () -> Emu.current() instanceof GameScreen);
        assertFalse(creature.isAlive());
        assertEquals(score + 1, engine.score);
        // The return to the menu unloaded the engine's images but kept the score and stage, which
        // the Score entry then shows.
        assertNull(Resources.images[100]);
        Emu.press(Emu.DOWN);
        Emu.press(Emu.FIRE);
        assertTrue(Emu.current() instanceof ScreenRenderer);
        assertEquals(score + 1, engine.score);
        // Any key goes back, since ScreenRenderer checks isPressed(-1).
        Emu.press(Canvas.KEY_NUM0);
        assertTrue(Emu.current() instanceof GameScreen);
    }

    @Test
    public void hostPauseAndRightSoftKeyStopTheClock_aKeyRestartsIt() throws Exception {
        MIDletAccess host = Emu.host();
        // The clock must stand still after the host pauses and after it resumes, until a key ends
        // GameEngine's pause.
        host.pauseApp();
        assertClockStands();
        host.startApp();
        assertClockStands();
        assertTrue(Emu.current() instanceof GameEngine);
        Emu.press(Canvas.KEY_NUM0);
        long time = GlobalState.time;
        Emu.waitFor("play", () -> GlobalState.time > time);
        // The right soft key is expected to stop the clock. The second press, like any key, ends
        // the pause.
        Emu.press(Emu.RIGHT_SOFT);
        assertClockStands();
        Emu.press(Emu.RIGHT_SOFT);
        Emu.waitFor("play", () -> GlobalState.time > time);
    }

    @Test
    public void twoKeysMoveTheCreatureDiagonally() {
        // Movement keys do nothing until spawnRates[kind][1] game ms have passed, so holding them
        // earlier would prove nothing.
        Emu.waitFor("the start delay", () -> GlobalState.time >= GameTables.spawnRates[engine.creature.kind][1]);
        int[] position = engine.creature.getPosition();
        int x = position[0];
        int y = position[1];
        Emu.hold(300, Emu.RIGHT, Canvas.KEY_NUM2);
        assertTrue(position[0] > x);
        assertTrue(position[1] < y);
    }

    @Test
    public void actionKeysSetTheShot() {
        Emu.press(Canvas.KEY_NUM3);
        assertEquals(1, engine.creature.subtype);
        Emu.press(Canvas.KEY_NUM9);
        assertEquals(3, engine.creature.subtype);
        Emu.press(Canvas.KEY_NUM7);
        assertEquals(2, engine.creature.subtype);
        Emu.press(Canvas.KEY_NUM1);
        assertEquals(0, engine.creature.subtype);
    }

    @Test
    public void shotsFlyAndAreDroppedOffScreen() {
        Emu.waitFor("a shot", () -> engine.bullets.size() > 0);
        Bullet shot;
        synchronized (AppManager.instance) {
            // The frame loop removes shots from bullets, so the first one is read under the lock.
            shot = (Bullet) engine.bullets.firstElement();
        }
        int x = shot.x;
        Emu.sleep(2000);
        // A dropped shot keeps its last x, so this holds whether or not it is still in bullets.
        assertTrue(shot.x > x);
        synchronized (AppManager.instance) {
            for (int i = 0; i < engine.bullets.size(); i++) {
                assertFalse(MessageBanner.instance.isOffScreenX(((Bullet) engine.bullets.elementAt(i)).x));
            }
        }
    }

    @Test
    public void shotsTakeTheShotPower_andFiveKillsAdvanceTheStage() {
        // Health 1000 outlasts several hits, so the damage taken can be measured.
        int[] target = new int[] {BaseScreen.width - 20, 0, 1000};
        synchronized (AppManager.instance) {
            target[1] = engine.creature.getShotOrigin()[1];
            engine.items.addElement(target);
        }
        Emu.waitFor("a hit", () -> target[2] < 1000);
        // Each hit takes exactly getShotPower, so the damage is a multiple of it. Two hits at
        // power 14 leave 972.
        assertEquals(0, (1000 - target[2]) % engine.creature.getShotPower());
        synchronized (AppManager.instance) {
            engine.items.removeAllElements();
            // Score 4 plus one kill of a 1-health target makes 5, a multiple of STAGE_KILLS. The
            // stage becomes 2, where Progression gives one follower.
            engine.score = 4;
            int[] shotOrigin = engine.creature.getShotOrigin();
            engine.items.addElement(new int[] {shotOrigin[0] + 40, shotOrigin[1], 1});
        }
        Emu.waitFor("stage 2", () -> engine.stage == 2);
        assertEquals(1, engine.creature.spawnCount);
        assertTrue(engine.pendingMessage.isShowing());
    }

    /**
     * Clears the field and sets a target on the creature; returns the score before the hit.
     */
    private int touch(Creature creature, int health) {
        synchronized (AppManager.instance) {
            engine.items.removeAllElements();
            engine.bullets.removeAllElements();
            creature.setHealth(health);
            int[] position = creature.getPosition();
            engine.items.addElement(new int[] {position[0], position[1], 1000});
            return engine.score;
        }
    }

    private static void assertClockStands() {
        // The first sleep lets any frame already under way finish before the clock is sampled.
        Emu.sleep(120);
        long time = GlobalState.time;
        Emu.sleep(200);
        assertEquals(time, GlobalState.time);
    }
}
