/*
 * Tests the rules of play by driving Creature and MessageBanner directly and setting
 * GlobalState.time by hand. Results are read as single pixels drawn into blank 240x320 images. The
 * emulator starts once for the class. The engine's lists, the pending message and the held keys
 * are shared across tests, so each test clears them afterwards. The helpers build a creature at
 * (100, 160) for a stage, step it in 20 ms frames and sample colours.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bf.midlet.BF_MIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of play: Creature and MessageBanner on a clock the test sets, while the menu
 * runs and leaves the clock alone.
 */
public class RulesTest {
    private static GameEngine engine;
    private static AppManager keys;

    @BeforeClass
    public static void start() {
        engine = Emu.start().engine;
        keys = AppManager.instance;
        // Loads the images these rules draw; start-up alone leaves index 100 unloaded, as
        // ShellTest asserts.
        Resources.load(new int[] {31, 85, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 183});
    }

    @After
    public void clear() {
        // Held keys, bullets, sprites and any banner would otherwise carry into the next test's
        // counts and pixels.
        keys.reset();
        engine.items.removeAllElements();
        engine.bullets.removeAllElements();
        engine.sprites.removeAllElements();
        engine.pendingMessage = null;
    }

    @Test
    public void movesOnlyAfterTheLimit_diagonalsOneLess_keptOnScreen() {
        Creature creature = creature(1);
        int[] p = creature.getPosition();
        keys.keyPressed(Emu.RIGHT);
        // At time 0 the creature has not passed its start delay, so a held key must not move it
        // yet.
        GlobalState.time = 0;
        creature.readInput();
        creature.update();
        assertEquals(100, p[0]);
        GlobalState.time = 1000;
        step(creature, 1);
        // The per-frame speed is measured rather than fixed, so the diagonal checks work for any
        // speed above 1.
        int speed = p[0] - 100;
        assertTrue(speed > 1);
        keys.keyPressed(Emu.UP);
        step(creature, 1);
        // A diagonal moves one pixel less per axis: with speed 3, x goes 103 to 105 and y goes 160
        // to 158.
        assertEquals(100 + speed + speed - 1, p[0]);
        assertEquals(160 - (speed - 1), p[1]);
        // A hundred frames is enough to reach the bounds, which hold x at width - 20 and y at 30.
        step(creature, 100);
        assertEquals(BaseScreen.width - 20, p[0]);
        assertEquals(30, p[1]);
        keys.reset();
        // Number keys are read as well; with 4 and 8 held, the creature ends at x 20 and y height
        // - 30.
        keys.keyPressed(Canvas.KEY_NUM4);
        keys.keyPressed(Canvas.KEY_NUM8);
        step(creature, 100);
        assertEquals(20, p[0]);
        assertEquals(BaseScreen.height - 30, p[1]);
    }

    @Test
    public void glides21PixelsAfterRelease() {
        Creature creature = creature(1);
        keys.keyPressed(Canvas.KEY_NUM6);
        step(creature, 1);
        int x = creature.getPosition()[0];
        keys.keyReleased(Canvas.KEY_NUM6);
        // After release it keeps gliding for 20 frames, covering 21 pixels in all.
        step(creature, 20);
        assertEquals(x + 21, creature.getPosition()[0]);
    }

    @Test
    public void firesOnlyWithTargetsOrAMessage_andFourFollowersBurstAtStage9() {
        Creature creature = creature(9);
        // Thirty frames with no targets and no message must fire nothing.
        step(creature, 30);
        assertEquals(0, engine.bullets.size());
        engine.pendingMessage = new MessageBanner();
        engine.pendingMessage.show("Stage 9");
        pixel(creature, 0, 0);
        step(creature, 1);
        // One bullet from the creature and one from each of the four followers it has at stage 9.
        assertEquals(1 + 4, engine.bullets.size());
    }

    @Test
    public void deathScoresAndBurstsOnce() {
        Creature creature = creature(1);
        int score = engine.score;
        // A second lethal value must not score or burst again, and health is held at 0, not -5.
        creature.setHealth(0);
        creature.setHealth(-5);
        assertEquals(score + 1, engine.score);
        assertEquals(8, engine.sprites.size());
        assertEquals(0, creature.getHealth());
        assertFalse(creature.isAlive());
    }

    @Test
    public void drawsOverlayAfterAHealthChange_followerOnTheTrail_bobbing_andKind4Afterimages() {
        Creature creature = creature(2);
        step(creature, 1);
        int body = colour(Resources.kindImages[creature.kind]);
        int overlay = colour(Resources.kindOverlays[creature.kind]);
        // The first draw shows the overlay colour and the next shows the body. After a health
        // change the overlay shows once more.
        assertEquals(overlay, pixel(creature, 100, 160));
        assertEquals(body, pixel(creature, 100, 160));
        creature.setHealth(creature.getHealth() - 10);
        assertEquals(overlay, pixel(creature, 100, 160));
        // At stage 2 a follower is drawn at (110, 110) in the first variant image's colour.
        assertEquals(colour(Resources.variantImages[0]), pixel(creature, 100 + 10, 160 - 50));
        boolean top = false;
        boolean clear = false;
        // The pixel 20 above the centre is body in some of eight frames and blank white in others,
        // which shows the bob.
        for (int i = 0; i < 8; i++) {
            GlobalState.time += 20;
            int edge = pixel(creature, 100, 160 - 20);
            top |= edge == body;
            clear |= edge == 0xffffff;
        }
        assertTrue(top && clear);

        // Stage 5 gives kind 4; after nine frames moving right, its afterimage colour must appear
        // somewhere on row 160.
        Creature kind4 = creature(5);
        assertEquals(4, kind4.kind);
        keys.keyPressed(Emu.RIGHT);
        step(kind4, 9);
        keys.reset();
        Image image = draw(kind4);
        int afterimage = colour(183);
        boolean seen = false;
        for (int x = 0; x < BaseScreen.width; x++) {
            seen |= rgb(image, x, 160) == afterimage;
        }
        assertTrue(seen);
    }

    @Test
    public void messageStaysItsTime_andAnEmptyOneIsIgnored() {
        MessageBanner banner = new MessageBanner();
        Graphics g = Image.createImage(240, 320).getGraphics();
        GlobalState.time = 0;
        banner.show("123456789012345678901234567890");
        // The empty text must not replace the 30-character message, which then lasts exactly 2500
        // ms from time 0.
        banner.show("");
        GlobalState.time = 2499;
        banner.drawMessage(g);
        assertTrue(banner.isShowing());
        GlobalState.time = 2500;
        banner.drawMessage(g);
        assertFalse(banner.isShowing());
    }

    @Test
    public void flashBlacksTheScreenOnceThenStops() {
        MessageBanner.instance.start();
        int black = 0;
        int last = 0;
        // Over six 20 ms frames, exactly one frame's corner is black and the last frame is white
        // again.
        for (int i = 0; i < 6; i++) {
            GlobalState.time += 20;
            Image image = Image.createImage(240, 320);
            MessageBanner.instance.draw(image.getGraphics());
            last = rgb(image, 0, 0);
            black += last == 0 ? 1 : 0;
        }
        assertEquals(1, black);
        assertEquals(0xffffff, last);
    }

    /**
     * A creature at (100, 160) at the given stage, on a clock past its start delay.
     */
    private static Creature creature(int stage) {
        // Set before the creature loads its stats, which depend on the stage, as creature(5)
        // having kind 4 shows.
        engine.stage = stage;
        Creature creature = new Creature();
        creature.loadStats();
        creature.setPosition(100, 160);
        GlobalState.time = 1000;
        return creature;
    }

    private static void step(Creature creature, int frames) {
        for (int i = 0; i < frames; i++) {
            // The clock moves first, so input and update in each frame see 20 ms more time.
            GlobalState.time += 20;
            creature.readInput();
            creature.update();
        }
    }

    private static Image draw(Creature creature) {
        Image image = Image.createImage(240, 320);
        creature.draw(image.getGraphics());
        return image;
    }

    private static int pixel(Creature creature, int x, int y) {
        return rgb(draw(creature), x, y);
    }

    private static int colour(int image) {
        // Each image's top-left pixel is taken as its colour.
        return rgb(Resources.images[image], 0, 0);
    }

    private static int rgb(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off so results compare with plain RGB values such as 0xffffff.
        return rgb[0] & 0xffffff;
    }
}
