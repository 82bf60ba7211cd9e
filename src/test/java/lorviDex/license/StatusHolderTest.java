package lorviDex.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import lorviDex.events.EventBus;
import org.junit.jupiter.api.Test;

class StatusHolderTest {

    /**
     * Reaches the protected setStatus through a single failure entry point.
     */
    static final class Holder extends StatusHolder {
        Holder(EventBus bus) {
            super(bus);
        }

        void fail(Exception e) {
            setStatus(new LicenseStatus(e));
        }
    }

    @Test
    void failureIsStoredBeforeItIsPostedOnEventThree() {
        EventBus bus = new EventBus();
        Holder holder = new Holder(bus);
        // A new holder starts at code 0.
        assertEquals(0, holder.getStatus().code);

        List<Integer> seenCodes = new ArrayList<>();
        List<Object> posted = new ArrayList<>();
        // The listener reads the holder while the event is posted, which shows the status is
        // stored before posting.
        bus.register(3, (id, value) -> {
            posted.add(value);
            seenCodes.add(holder.getStatus().code);
        });
        IOException error = new IOException("no access");
        holder.fail(error);

        assertEquals(1, posted.size());
        LicenseStatus status = (LicenseStatus) posted.get(0);
        // The posted status is the stored object itself and keeps the original exception.
        assertSame(status, holder.getStatus());
        assertEquals(2, status.code);
        assertSame(error, status.error);
        // A listener reading back the status already sees the new one.
        assertEquals(List.of(2), seenCodes);
    }
}
