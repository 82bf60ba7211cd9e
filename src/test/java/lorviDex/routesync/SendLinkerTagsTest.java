package lorviDex.routesync;

import static org.junit.jupiter.api.Assertions.*;

import lorviDex.chain.ProcessorLookup;
import lorviDex.channel5.Channel;
import lorviDex.mix2.OfflineConsole;
import org.junit.jupiter.api.Test;

class SendLinkerTagsTest {

    /** A Wing channel in DCA 1 keeps mute group 1 off when its tag list is applied again. */
    @Test
    void reappliedDcaTagLeavesMuteGroupOff() throws Exception {
        OfflineConsole offline = new OfflineConsole(6);
        try {
            ProcessorLookup ch = null;
            for (Channel c : offline.console.channels)
                if (c instanceof ProcessorLookup && c.link != null && ((ProcessorLookup) c).tagList != null) {
                    ch = (ProcessorLookup) c;
                    break;
                }
            assertNotNull(ch, "the Wing has a linked channel");
            ch.link.dcaTargets[0].setValue(true, this);
            String tags = ch.tagList.tags.getValue();
            ch.tagList.tags.setValue("", this);
            ch.tagList.tags.setValue(tags, this);
            assertTrue(ch.link.dcaTargets[0].getValue());
            assertFalse(ch.link.muteTargets[0].getValue(), "tags " + tags);
        } finally {
            offline.service.stop();
        }
    }
}
