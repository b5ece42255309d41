/*
 * Models the player-controlled creature. readInput turns held keys into four movement flags and
 * queues at most one action for a pressed key. update moves the creature, drifts it after keys are
 * released, samples its trail and history, and fires shots and companion bursts. draw renders
 * afterimages, the body, its health overlay and up to four companions. update and draw share
 * state: draw sets trailHead from the sampled trail and update fires bursts only once it is set,
 * while setPosition's skipTrail flag suppresses trail-based drawing until the next update.
 */
package unnamed;

import com.bf.midlet.BF_MIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Creature {
    /**
     * Health seen at the last draw; when it differs from health, draw shows the kind's overlay
     * image once and then catches up.
     */
    private int prevHealth;
    private boolean movingUp = false;
    private boolean movingDown = false;
    private boolean movingLeft = false;
    private boolean movingRight = false;

    public int kind = 0;
    private int bulletType = 3;
    public int spawnCount = 0;
    public int variant = 0;
    public int subtype = 0;
    private int[] position = new int[2];
    private int[] shotOrigin = new int[2];
    /**
     * Per-kind offset from position to the shot origin, read by getShotOrigin with kind as the
     * row, so kind must stay within these five rows.
     */
    private int[][] shotOffsets = new int[][]{
        {50, -6},
        {40, -4},
        {40, -8},
        {50, -2},
        {55, 2}
    };
    /**
     * One offset per companion, relative to the older trail sample; there are four rows, and
     * spawnCount selects how many of them are used.
     */
    private int[][] spawnOffsets = new int[][]{
        {10, -50},
        {10, 50},
        {-30, -35},
        {-30, 35}
    };
    /**
     * halfWidth and halfHeight set how far the clamped centre stays from each screen edge, while
     * getRect uses the same numbers as the full width and height of the hit box.
     */
    private int halfWidth = 20;
    private int halfHeight = 30;
    private int[][] rect = new int[][]{{0, 0, halfWidth, halfHeight}};
    private int health = 0;
    private int speed = 0;
    private int margin = 0;
    /**
     * Time threshold taken from GameTables.spawnRates; held-key movement applies only once
     * GlobalState.time has reached it.
     */
    private int limit;
    private int[] target;
    private int attack;

    private long lastStepTime;
    private int stepDelay = 20;
    /** vertical bobbing offsets applied while idle */
    private int[] stepOffsets = new int[]{0, 0, 1, 1, 0, 0, -1, -1};
    private int stepIndex;
    private long lastSpawnTime;
    private int spawnDelay = 20;
    private int[][] runFrames = new int[][]{
        {2, 2, 3, 3},
        {2, 2, 3, 3},
        {2, 2, 3, 3}
    };
    private int[][] baseFrames = new int[][]{
        {1, 1, 2, 2},
        {1, 1, 2, 2},
        {1, 1, 2, 2}
    };
    private int[][] attackFrames = new int[][]{
        {0, 0, 1, 1},
        {0, 0, 1, 1},
        {0, 0, 1, 1}
    };
    private int[][] offsets = new int[][]{
        {-10, -15},
        {-5, -10},
        {-10, -5}
    };
    private int runFrameIndex;
    private int[] comboFrames = new int[]{0, 1};
    private int comboIndex;
    private long lastComboTime;
    private int comboDelay = 100;
    private int frame;
    private Vector trail = new Vector();
    private int[] trailHead;
    private long lastTrailTime;
    private int trailDelay = 10;
    private long lastShotTime;
    private int shotDelay = 150;
    private long lastBurstTime;
    private int burstDelay = 500;
    /**
     * Flags for up, down, left and right held on the last moving update; after release, update
     * keeps nudging the creature along the first flagged direction using stepPattern.
     */
    private int[] directionPending = new int[]{0, 0, 0, 0};
    /**
     * Shrinking nudge sizes for that drift; patternIndex moves on at most once per patternDelay,
     * so each value may apply over several updates.
     */
    private int[] stepPattern = new int[]{3, 3, 3, 3, 2, 2, 2, 1, 1, 1};
    private int patternIndex;
    private long lastPatternTime;
    private int patternDelay = 20;
    private Vector history = new Vector();
    private int[] tempPos;
    private long lastHistoryTime;
    private int historyDelay = 50;
    /**
     * Set by setPosition and cleared at the start of update; while set, draw skips the
     * afterimages, the companions and the trailHead refresh.
     */
    private boolean skipTrail = false;


    /**
     * Clears all four flags on every call, so a released key stops movement at once, and each
     * direction accepts either of two key codes. Only the first pressed key found, in the order
     * checked, queues an action; the early returns keep a second press in the same call from being
     * queued.
     */
    public final void readInput() {
        movingUp = false;
        movingDown = false;
        movingLeft = false;
        movingRight = false;
        if (AppManager.input.isHeld(4) || AppManager.input.isHeld(1024)) {
            movingUp = true;
        }
        if (AppManager.input.isHeld(256) || AppManager.input.isHeld(2048)) {
            movingDown = true;
        }
        if (AppManager.input.isHeld(16) || AppManager.input.isHeld(4096)) {
            movingLeft = true;
        }
        if (AppManager.input.isHeld(64) || AppManager.input.isHeld(8192)) {
            movingRight = true;
        }
        if (AppManager.input.isPressed(2)) {
            BF_MIDlet.instance.engine.queueAction(0);
            return;
        }
        if (AppManager.input.isPressed(8)) {
            BF_MIDlet.instance.engine.queueAction(1);
            return;
        }
        if (AppManager.input.isPressed(128)) {
            BF_MIDlet.instance.engine.queueAction(2);
            return;
        }
        if (AppManager.input.isPressed(512)) {
            BF_MIDlet.instance.engine.queueAction(3);
            return;
        }
        if (AppManager.input.isPressed(262144)) {
            BF_MIDlet.instance.engine.queueAction(4);
        }
    }

    public final void update() {
        skipTrail = false;
        if (isAlive()) {
            if (GlobalState.time >= limit) {
                // target refers to the same array as position, so each offset below is written
                // straight into position, and setClampedPosition then pulls it back within bounds.
                target = position;
                // Diagonals move speed - 1 on each axis; for example, tileSize 4 and margin 2 give
                // a step of 6 straight and 5 per axis diagonally.
                speed = BF_MIDlet.instance.engine.tileSize + margin;
                if (movingUp && movingLeft) {
                    target[0] = target[0] - (speed - 1);
                    target[1] = target[1] - (speed - 1);
                } else if (movingUp && movingRight) {
                    target[0] = target[0] + (speed - 1);
                    target[1] = target[1] - (speed - 1);
                } else if (movingDown && movingLeft) {
                    target[0] = target[0] - (speed - 1);
                    target[1] = target[1] + (speed - 1);
                } else if (movingDown && movingRight) {
                    target[0] = target[0] + (speed - 1);
                    target[1] = target[1] + (speed - 1);
                } else {
                    if (movingUp) {
                        target[1] = target[1] - speed;
                    }
                    if (movingDown) {
                        target[1] = target[1] + speed;
                    }
                    if (movingLeft) {
                        target[0] = target[0] - speed;
                    }
                    if (movingRight) {
                        target[0] = target[0] + speed;
                    }
                }
                if (isMoving()) {
                    setClampedPosition(target[0], target[1]);
                }
            }
            // While keys are held, the drift restarts from the first stepPattern entry and records
            // every held direction.
            if (isMoving()) {
                patternIndex = 0;
                for (int i = 0; i < directionPending.length; i++) {
                    directionPending[i] = 0;
                }
                if (movingUp) {
                    directionPending[0] = 1;
                }
                if (movingDown) {
                    directionPending[1] = 1;
                }
                if (movingLeft) {
                    directionPending[2] = 1;
                }
                if (movingRight) {
                    directionPending[3] = 1;
                }
            } else {
                // After release, only the first flagged direction in up, down, left, right order
                // drifts per call. The break stops the scan, and a direction's flag clears once
                // the pattern wraps, which lets the next direction drift on later calls.
                for (int j = 0; j < directionPending.length; j++) {
                    if (directionPending[j] == 1) {
                        target = position;
                        switch (j) {
                            case 0:
                                target[1] = target[1] - stepPattern[patternIndex];
                                break;
                            case 1:
                                target[1] = target[1] + stepPattern[patternIndex];
                                break;
                            case 2:
                                target[0] = target[0] - stepPattern[patternIndex];
                                break;
                            case 3:
                                target[0] = target[0] + stepPattern[patternIndex];
                                break;
                        }
                        setClampedPosition(target[0], target[1]);
                        if (GlobalState.time - lastPatternTime >= patternDelay) {
                            lastPatternTime = GlobalState.time;
                            patternIndex++;
                            if (patternIndex >= stepPattern.length) {
                                patternIndex = 0;
                                directionPending[j] = 0;
                            }
                        }
                        break;
                    }
                }
            }
            // The trail keeps the two most recent samples, and draw anchors the companions to the
            // older one.
            if (GlobalState.time - lastTrailTime >= trailDelay) {
                lastTrailTime = GlobalState.time;
                trail.addElement(new HistoryPoint(position[0], position[1]));
                if (trail.size() > 2) {
                    trail.removeElementAt(0);
                }
            }
            // Only kind 4 records history, keeping three samples; other kinds never reach the
            // three samples that draw needs for afterimages.
            if (this.kind == 4 && GlobalState.time - lastHistoryTime >= historyDelay) {
                lastHistoryTime = GlobalState.time;
                history.addElement(new HistoryPoint(position[0], position[1]));
                if (history.size() > 3) {
                    history.removeElementAt(0);
                }
            }
            // Shots and bursts are skipped unless items exist or the pending message is showing.
            if (BF_MIDlet.instance.engine.items.size() == 0 && (BF_MIDlet.instance.engine.pendingMessage == null || !BF_MIDlet.instance.engine.pendingMessage.isShowing())) {
                return;
            }
            // getShotOrigin fills and returns a shared array, so both reads here see the same
            // freshly computed point.
            if (GlobalState.time - lastShotTime >= shotDelay) {
                lastShotTime = GlobalState.time;
                BF_MIDlet.instance.engine.bullets.addElement(new Bullet(variant, subtype, getShotOrigin()[0], getShotOrigin()[1]));
            }
            // Bursts need trailHead, which only draw sets, so none fire before the first draw that
            // shows companions.
            if (GlobalState.time - lastBurstTime >= burstDelay && trailHead != null) {
                lastBurstTime = GlobalState.time;
                // Variants 0, 1 and 2 pick bullet types 3, 4 and 5; any other variant keeps 3.
                bulletType = 3;
                switch (variant) {
                    case 0:
                        bulletType = 3;
                        break;
                    case 1:
                        bulletType = 4;
                        break;
                    case 2:
                        bulletType = 5;
                        break;
                }
                // Each companion fires one bullet from its offset shifted by (8, 2) and clamped to
                // the screen rectangle; a spawnCount of 0 fires nothing.
                for (int si = 0; si < spawnCount; si++) {
                    int px = trailHead[0] + spawnOffsets[si][0] + 8;
                    int py = trailHead[1] + spawnOffsets[si][1] + 2;
                    if (px < 0) {
                        px = 0;
                    }
                    if (py < 0) {
                        py = 0;
                    }
                    if (px > BaseScreen.width) {
                        px = BaseScreen.width;
                    }
                    if (py > BaseScreen.height) {
                        py = BaseScreen.height;
                    }
                    BF_MIDlet.instance.engine.bullets.addElement(new Bullet(bulletType, 0, px, py));
                }
            }
        }
    }

    public final void draw(Graphics g) {
        if (isAlive()) {
            // Afterimages need three history samples. i counts down while the index 2 - i counts
            // up, so the oldest sample gets frame 2 and the newest gets frame 0.
            if (!skipTrail && history.size() >= 3) {
                for (int i = 2; i >= 0; i--) {
                    tempPos = ((HistoryPoint) history.elementAt(2 - i)).getPoint();
                    GlobalState.imageDrawer.draw(g, Resources.images[183], tempPos[0], tempPos[1], i, 3, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
            // The chosen frame set only supplies the length at which runFrameIndex wraps.
            int[][] runFramesRef2 = baseFrames;
            if (movingLeft) {
                runFramesRef2 = runFrames;
            } else if (movingRight || movingUp || movingDown) {
                runFramesRef2 = attackFrames;
            }
            // Every spawnDelay, an effect is added 35 pixels left of position with random offsets
            // from GlobalState.random, and runFrameIndex advances.
            if (GlobalState.time - lastSpawnTime >= spawnDelay) {
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(3, (position[0] - 35) + GlobalState.random(5), position[1] - GlobalState.random(20)));
                lastSpawnTime = GlobalState.time;
                runFrameIndex++;
                if (runFrameIndex >= runFramesRef2[0].length) {
                    runFrameIndex = 0;
                }
            }
            // The body frame is frame % 4, and its y position bobs by stepOffsets[stepIndex].
            GlobalState.imageDrawer.draw(g, Resources.images[Resources.kindImages[kind]], position[0], position[1] + stepOffsets[stepIndex], frame % 4, 4, Graphics.HCENTER | Graphics.VCENTER);
            // The overlay draws only on the first draw after health changes, because prevHealth is
            // then brought level with health.
            if (prevHealth != health) {
                prevHealth = health;
                ImageDrawer.draw(g, Resources.images[Resources.kindOverlays[kind]], position[0], position[1] + stepOffsets[stepIndex], Graphics.HCENTER | Graphics.VCENTER);
            }
            // Moving snaps the bob back to the first offset, while idling advances stepIndex and
            // frame once per stepDelay, so the body animates only while idle.
            if (isMoving() && stepIndex != 0) {
                stepIndex = 0;
            } else if (!isMoving() && GlobalState.time - lastStepTime >= stepDelay) {
                lastStepTime = GlobalState.time;
                stepIndex++;
                frame++;
                if (stepIndex >= stepOffsets.length) {
                    stepIndex = 0;
                }
            }
            if (skipTrail || spawnCount <= 0 || trail.size() <= 0) {
                return;
            }
            // The older trail sample becomes trailHead, which update also uses as the burst
            // origin.
            trailHead = ((HistoryPoint) trail.elementAt(0)).getPoint();
            // Companions are drawn at the trail offsets without the (8, 2) shift that update adds
            // to burst bullets, and are clamped to the same screen rectangle.
            for (int si = 0; si < spawnCount; si++) {
                int px = trailHead[0] + spawnOffsets[si][0];
                int py = trailHead[1] + spawnOffsets[si][1];
                if (px < 0) {
                    px = 0;
                }
                if (py < 0) {
                    py = 0;
                }
                if (px > BaseScreen.width) {
                    px = BaseScreen.width;
                }
                if (py > BaseScreen.height) {
                    py = BaseScreen.height;
                }
                GlobalState.imageDrawer.draw(g, Resources.images[Resources.variantImages[variant]], px, py, comboFrames[comboIndex], 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // The two companion frames alternate every comboDelay.
            if (GlobalState.time - lastComboTime >= comboDelay) {
                lastComboTime = GlobalState.time;
                comboIndex++;
                if (comboIndex >= comboFrames.length) {
                    comboIndex = 0;
                }
            }
        }
    }

    public final int[] getPosition() {
        return position;
    }

    /**
     * Fills and returns the same array on every call, so a kept reference changes the next time
     * this is called.
     */
    public final int[] getShotOrigin() {
        shotOrigin[0] = position[0] + shotOffsets[kind][0];
        shotOrigin[1] = position[1] + shotOffsets[kind][1];
        return shotOrigin;
    }

    /**
     * Keeps the centre at least halfWidth and halfHeight from each edge; on a 240-wide screen, x
     * ends up between 20 and 220.
     */
    private void setClampedPosition(int x, int y) {
        if (x < halfWidth) {
            x = halfWidth;
        }
        if (y < halfHeight) {
            y = halfHeight;
        }
        if (x > BaseScreen.width - halfWidth) {
            x = BaseScreen.width - halfWidth;
        }
        if (y > BaseScreen.height - halfHeight) {
            y = BaseScreen.height - halfHeight;
        }
        position[0] = x;
        position[1] = y;
    }

    /**
     * Moves without clamping and sets skipTrail, so a draw that runs before the next update skips
     * the afterimages and companions.
     */
    public final void setPosition(int x, int y) {
        skipTrail = true;
        position[0] = x;
        position[1] = y;
    }

    public final int getHealth() {
        return health;
    }

    /**
     * Values at or below zero become 0. The score and the eight death effects fire only on the
     * change from alive to dead, because isAlive still reads the old health before it is assigned,
     * so repeated zero calls add nothing.
     */
    public final void setHealth(int h) {
        if (h <= 0) {
            h = 0;
            if (isAlive()) {
                BF_MIDlet.instance.engine.score++;
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(6, position[0], position[1]));
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(6, position[0], position[1]));
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(6, position[0], position[1]));
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(7, position[0], position[1]));
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(7, position[0], position[1]));
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(8, position[0], position[1]));
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(9, position[0], position[1]));
                BF_MIDlet.instance.engine.sprites.addElement(new Effect(0, position[0], position[1]));
            }
        }
        health = h;
    }

    public final boolean isAlive() {
        return health > 0;
    }

    /**
     * Turns the centre into the top-left corner of a 20 by 30 box; for example, centre (100, 60)
     * gives (90, 45). The returned array is shared and refreshed on each call.
     */
    public final int[][] getRect() {
        rect[0][0] = position[0] - (rect[0][2] / 2);
        rect[0][1] = position[1] - (rect[0][3] / 2);
        return rect;
    }

    private boolean isMoving() {
        return movingUp || movingDown || movingLeft || movingRight;
    }

    public final void loadStats() {
        kind = Progression.get().pickKind();
        bulletType = BF_MIDlet.instance.engine.stage / 3;
        spawnCount = Progression.get().getSpawnCounts()[0];
        variant = 0;
        subtype = 0;
        int[] stats = Progression.get().getStats(kind);
        // Health is the base plus (stats[1] + stats[2]) * 5; for example, a base of 100 with 2 and
        // 3 gives 125.
        setHealth(Progression.get().getBaseHealth() + ((stats[1] + stats[2]) * 5));
        // margin is added to tileSize to form the move step, and limit gates movement in update.
        margin = GameTables.spawnRates[kind][0] + (stats[3] / 3);
        limit = GameTables.spawnRates[kind][1];
        attack = stats[0];
    }

    public final int getShotPower() {
        // Table power for variant and subtype plus half the attack, rounded down; for example, 10
        // with attack 7 gives 13.
        return GameTables.shotPowers[variant][subtype] + (attack / 2);
    }
}
