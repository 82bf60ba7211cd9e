package lorviDex.control3;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * List of controls, searchable by uid.
 */
public final class ControlList extends ArrayList<Control> {
    /**
     * uid must not be null; controls whose uid is null never match.
     */
    public final String getUuidByUid(String uid) {
        Iterator<Control> it = iterator();
        while (it.hasNext()) {
            Control next = it.next();
            if (uid.equals(next.getUid())) {
                return next.getUuid();
            }
        }
        return null;
    }

    /**
     * Returns the first control whose uid equals the given uid, or null when none does.
     */
    public final Control findByUid(String uid) {
        Iterator<Control> it = iterator();
        while (it.hasNext()) {
            Control next = it.next();
            if (uid.equals(next.getUid())) {
                return next;
            }
        }
        return null;
    }
}
