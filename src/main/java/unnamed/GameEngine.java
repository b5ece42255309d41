/*
 * Runs play one frame at a time. update advances the game clock by the real time elapsed and
 * applies the queued action. It then moves the creature, shots and targets, settles hits and
 * contact, spawns targets, and returns to the menu once the creature is dead and its effects are
 * gone. paint draws the result in layers. load must run before the engine is shown, because update
 * and paint use creature and pendingMessage, which unload sets to null.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game: the creature shoots the targets that come in from the right. Its clock is
 * GlobalState.time, which stands still while play is paused.
 */
public final class GameEngine extends BaseScreen {
    private static final int[] IMAGES = {31, 85, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 122, 125, 126, 127, 128, 129, 183};
    /** a target is int[] {x, y, health}, drawn as image 129, TARGET_SIZE square */
    private static final int TARGET_SIZE = 24;
    private static final int TARGET_DELAY = 800;
    /** targets destroyed for each stage */
    private static final int STAGE_KILLS = 5;
    private static final int CONTACT_DAMAGE = 10;

    public int tileSize = 4;
    public int score;
    public int stage;
    public Vector items = new Vector();
    public Vector bullets = new Vector();
    /** the Effects */
    public Vector sprites = new Vector();
    public MessageBanner pendingMessage;
    Creature creature;
    private boolean paused;
    private int action = -1;
    private long lastFrameTime;
    private long lastTargetTime;

    public GameEngine() {
        GlobalState.gameEngine = this;
    }

    public final void load() {
        Resources.load(IMAGES);
        stage = 1;
        score = 0;
        GlobalState.time = 0;
        // With both at 0, the first target appears once 800 game ms have passed.
        lastTargetTime = 0;
        // Starting from now keeps the first update from adding the loading time to the clock.
        lastFrameTime = System.currentTimeMillis();
        creature = new Creature();
        creature.loadStats();
        creature.setPosition(width / 3, height / 2);
        pendingMessage = new MessageBanner();
        pendingMessage.show("Stage " + stage);
    }

    /**
     * Score and stage stay for the score screen.
     */
    public final void unload() {
        Resources.unload(IMAGES);
        items.removeAllElements();
        bullets.removeAllElements();
        sprites.removeAllElements();
        creature = null;
        pendingMessage = null;
    }

    /**
     * No ad banner in play.
     */
    public final void show() {
        BF_MIDlet.adWanted = false;
        super.show();
    }

    /**
     * Action 0 to 3 sets the creature's subtype, 4 pauses.
     */
    public final void queueAction(int a) {
        action = a;
    }

    public final void pause() {
        paused = true;
    }

    public final void update() {
        long now = System.currentTimeMillis();
        // elapsed is measured even while paused, so lastFrameTime keeps moving and a resume adds
        // only one frame's time, not the whole pause.
        long elapsed = now - lastFrameTime;
        lastFrameTime = now;
        if (paused) {
            // -1 covers every key bit, so any key pressed this frame ends the pause. The clock
            // does not advance in a paused frame.
            paused = !AppManager.input.isPressed(-1);
            return;
        }
        GlobalState.time += elapsed;
        creature.readInput();
        // The action is read once and then cleared, so it acts in one frame only. A later
        // queueAction before that frame replaces an earlier one.
        int queued = action;
        action = -1;
        if (queued == 4) {
            pause();
            return;
        }
        if (queued >= 0) {
            creature.subtype = queued;
        }
        creature.update();
        MessageBanner banner = MessageBanner.instance;
        // Walks backwards so that removeElementAt(i) skips no shot. Each shot moves 10 px a frame
        // and hits as a point. A target of 30 health hit at power 14 drops to 16, then 2, then
        // -12, so it dies on the third hit.
        for (int i = bullets.size() - 1; i >= 0; i--) {
            Bullet b = (Bullet) bullets.elementAt(i);
            b.x += 10;
            int[] target = targetAt(b.x, b.y, 0, 0);
            if (target != null) {
                bullets.removeElementAt(i);
                target[2] -= creature.getShotPower();
                if (target[2] <= 0) {
                    destroy(target);
                }
            } else if (banner.isOffScreenX(b.x) || banner.isOffScreenY(b.y)) {
                bullets.removeElementAt(i);
            }
        }
        for (int i = sprites.size() - 1; i >= 0; i--) {
            if (((Effect) sprites.elementAt(i)).isDone()) {
                sprites.removeElementAt(i);
            }
        }
        // Targets drift 3 px left each frame and are dropped once isOffScreenX reports their x.
        for (int i = items.size() - 1; i >= 0; i--) {
            int[] target = (int[]) items.elementAt(i);
            target[0] -= 3;
            if (banner.isOffScreenX(target[0])) {
                items.removeElementAt(i);
            }
        }
        // Contact is tested against the first rect from getRect. A hit removes the target, costs
        // CONTACT_DAMAGE health and starts the banner. A dead creature takes no more contact.
        int[] rect = creature.getRect()[0];
        int[] target = targetAt(rect[0], rect[1], rect[2], rect[3]);
        if (target != null && creature.isAlive()) {
            items.removeElement(target);
            creature.setHealth(creature.getHealth() - CONTACT_DAMAGE);
            banner.start();
        }
        // A new target starts just past the right edge at x = width + 12. Its y runs from 12 to
        // height - 13 through random(height - 24), and its health is 20 + stage * 10, which is 30
        // at stage 1.
        if (GlobalState.time - lastTargetTime >= TARGET_DELAY) {
            lastTargetTime = GlobalState.time;
            items.addElement(new int[] {width + TARGET_SIZE / 2, TARGET_SIZE / 2 + GlobalState.random(height - TARGET_SIZE), 20 + stage * 10});
        }
        // Dead, and the burst has played: back to the menu, once, as the frame's last act.
        if (!creature.isAlive() && sprites.size() == 0) {
            BF_MIDlet.instance.startLoad();
        }
    }

    /**
     * The first target that overlaps the rect; a rect of size 0 is a point.
     */
    private int[] targetAt(int x, int y, int w, int h) {
        // Edges are strict: a target at x 100 covers the points from 89 to 111.
        int half = TARGET_SIZE / 2;
        for (int i = 0; i < items.size(); i++) {
            int[] t = (int[]) items.elementAt(i);
            if (x < t[0] + half && t[0] - half < x + w && y < t[1] + half && t[1] - half < y + h) {
                return t;
            }
        }
        return null;
    }

    private void destroy(int[] target) {
        items.removeElement(target);
        sprites.addElement(new Effect(6, target[0], target[1]));
        score++;
        // Every fifth kill raises the stage, so scores 5, 10 and 15 give stages 2, 3 and 4. The
        // creature's stats are then reloaded for the new stage.
        if (score % STAGE_KILLS == 0) {
            stage++;
            creature.loadStats();
            pendingMessage.show("Stage " + stage);
        }
    }

    public final void paint(Graphics g) {
        // Painted back to front: background, targets, shots, creature and effects, then the score,
        // the messages and the pause label on top.
        g.setColor(0x103060);
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < items.size(); i++) {
            int[] t = (int[]) items.elementAt(i);
            ImageDrawer.draw(g, Resources.images[129], t[0], t[1], Graphics.HCENTER | Graphics.VCENTER);
        }
        for (int i = 0; i < bullets.size(); i++) {
            ((Bullet) bullets.elementAt(i)).draw(g);
        }
        creature.draw(g);
        for (int i = 0; i < sprites.size(); i++) {
            ((Effect) sprites.elementAt(i)).draw(g);
        }
        GlobalState.textRenderer.drawText(g, "Score " + score, originX + 4, originY + 4, 232, 20, 0xffffff, 0, 0, 0);
        pendingMessage.drawMessage(g);
        MessageBanner.instance.draw(g);
        if (paused) {
            GlobalState.textRenderer.drawText(g, "Paused", originX, originY + 150, 240, 20, GameTables.highlightColor, 0, 1, 0);
        }
    }

    /**
     * The message box: x, y, w, h filled with colors from the edge in, a shine line along its top
     * and img centred on each corner.
     */
    public final void drawImage(Graphics g, Image img, int shine, int[] colors, int x, int y, int w, int h, int mode) {
        // Each color is a rect inset 2 px further on every side. With two colors, the second
        // covers x + 2, y + 2, w - 4, h - 4 over the first.
        for (int i = 0; i < colors.length; i++) {
            g.setColor(colors[i]);
            g.fillRect(x + i * 2, y + i * 2, w - i * 4, h - i * 4);
        }
        g.setColor(shine);
        g.drawLine(x + 2, y + 2, x + w - 3, y + 2);
        int anchor = Graphics.HCENTER | Graphics.VCENTER;
        ImageDrawer.draw(g, img, x, y, anchor);
        ImageDrawer.draw(g, img, x + w, y, anchor);
        ImageDrawer.draw(g, img, x, y + h, anchor);
        ImageDrawer.draw(g, img, x + w, y + h, anchor);
    }
}
