package unnamed;

import com.bf.midlet.BF_MIDlet;

/**
 * What the creature is at the engine's current stage.
 */
public final class Progression {
    private static Progression instance = new Progression();

    public static Progression get() {
        return instance;
    }

    private static int stage() {
        return BF_MIDlet.instance.engine.stage;
    }

    /**
     * Each stage brings the next of the five kinds.
     */
    public final int pickKind() {
        return (stage() - 1) % 5;
    }

    /**
     * [0] is the follower count: one more each stage from stage 2, four at most.
     */
    public final int[] getSpawnCounts() {
        return new int[] {Math.min(stage() - 1, 4)};
    }

    /**
     * {attack, vitality, vitality, speed}
     */
    public final int[] getStats(int kind) {
        int stage = stage();
        return new int[] {stage * 4, stage + kind, stage, stage + kind};
    }

    public final int getBaseHealth() {
        return 100;
    }
}
