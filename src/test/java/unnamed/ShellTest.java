/*
 * Starts the emulator once and checks the state start-up leaves. The current screen must be a
 * GameScreen with ProgressScreen.screenState 2. Images 10 and 261 must be loaded, image 100 not,
 * and an ad wanted. The second test checks that the AdManager banner is shown with the menu, comes
 * back after being closed, and follows GameConfig.adMode off and on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bf.midlet.BF_MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The start up to the menu, and the ad banner kept in step with it.
 */
public class ShellTest {
    @BeforeClass
    public static void start() {
        Emu.start();
    }

    @Test
    public void startLoadsTheMenuAndScoreScreenOnly() {
        assertTrue(Emu.current() instanceof GameScreen);
        assertEquals(2, ProgressScreen.screenState);
        assertNotNull(Resources.images[10]);
        assertNotNull(Resources.images[261]);
        assertNull(Resources.images[100]);
        assertTrue(BF_MIDlet.adWanted);
    }

    @Test
    public void bannerShowsWithTheMenuAgainAfterAClose_andHidesWithAdsOff() {
        AdManager ads = AdManager.getInstance();
        Emu.waitFor("the banner", () -> ads.getState() == 1);
        // State 300 marks a banner closed from outside the game; the menu must show it again.
        ads.state = 300;
        Emu.waitFor("the banner shown again", () -> ads.getState() == 1);
        // Each waitFor polls until the banner state follows the mode change.
        GameConfig.adMode = 0;
        Emu.waitFor("the banner hidden", () -> ads.getState() == 0);
        GameConfig.adMode = 1;
        Emu.waitFor("the banner back", () -> ads.getState() == 1);
    }
}
