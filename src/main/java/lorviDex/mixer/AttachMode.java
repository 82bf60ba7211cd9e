package lorviDex.mixer;

/**
 * How a node is attached to a console's data model: STANDARD adds it as a child of the root, as
 * any section is added, without rendering it.
 */
public enum AttachMode {
    /**
     * This is the only constant, so a switch over the mode has no other case.
     */
    STANDARD
}
