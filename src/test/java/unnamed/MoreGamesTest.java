/*
 * Checks, through the emulator, the two ways a platform request for the portal address is made. A
 * Message listener gathers every reported text into a buffer. A direct
 * launchPlatformRequest(false) must report the address and leave the MIDlet's context in place.
 * Pressing DOWN twice then FIRE on the running MIDlet must end it and report the same address
 * again.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;

import com.bf.midlet.BF_MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * More games asks the phone to open the portal, then the MIDlet ends. A request without
 * quitAfter leaves it running.
 */
public class MoreGamesTest {
    @Test
    public void moreGamesRequestsThePortalThenEnds() {
        StringBuffer messages = new StringBuffer();
        Message.addListener((level, title, text, thrown) -> messages.append(text));
        BF_MIDlet midlet = Emu.start();
        midlet.launchPlatformRequest(false);
        Emu.waitFor("the platform request", () -> messages.indexOf("http://portal.example/gamecms/go/jpgd") >= 0);
        // The pause gives the MIDlet time to end if the request had ended it, so the non-null
        // check below proves it stayed.
        Emu.sleep(500);
        assertNotNull("a request without quitAfter keeps the MIDlet", MIDletBridge.getMIDletContext(midlet));
        // Emptied so the last wait can only match a request made after the key presses, not the
        // first one.
        messages.setLength(0);
        Emu.press(Emu.DOWN);
        Emu.press(Emu.DOWN);
        Emu.press(Emu.FIRE);
        Emu.waitFor("the MIDlet's end", () -> MIDletBridge.getMIDletContext(midlet) == null);
        Emu.waitFor("the platform request", () -> messages.indexOf("http://portal.example/gamecms/go/jpgd") >= 0);
    }
}
