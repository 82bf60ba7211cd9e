package lorviDex.control3;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * List of controls, searchable by uid.
 */
public final class ControlList extends ArrayList<Control> {
    /**
     * str must not be null; controls whose uid is null never match.
     */
    public final String getUuidByUid(String str) {
        Iterator<Control> it = iterator();
        while (it.hasNext()) {
            Control next = it.next();
            if (str.equals(next.getUid())) {
                return next.getUuid();
            }
        }
        return null;
    }

    /**
     * Returns the first control whose uid equals str, or null when none does.
     */
    public final Control findByUid(String str) {
        Iterator<Control> it = iterator();
        while (it.hasNext()) {
            Control next = it.next();
            if (str.equals(next.getUid())) {
                return next;
            }
        }
        return null;
    }
}
