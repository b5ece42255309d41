package unnamed;

import com.bf.midlet.BF_MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * Job 6: More games asks the phone to open the portal, then the MIDlet ends.
 */
public class MoreGamesTest {
    @Test
    public void moreGamesRequestsThePortalThenEnds() {
        StringBuffer messages = new StringBuffer();
        Message.addListener((level, title, text, thrown) -> messages.append(text));
        BF_MIDlet midlet = Emu.start();
        Emu.press(Emu.DOWN);
        Emu.press(Emu.DOWN);
        Emu.press(Emu.FIRE);
        Emu.waitFor("the MIDlet's end", () -> MIDletBridge.getMIDletContext(midlet) == null);
        Emu.waitFor("the platform request", () -> messages.indexOf("http://portal.example/gamecms/go/jpgd") >= 0);
    }
}
