package lorviDex.ui3;

/**
 * Content of a window that tells the window how it may be shown: docked beside other content or
 * not, what its help key does and what closing it does.
 */
public interface DockContent {

    /** Whether the content may be docked beside other content. */
    boolean isDockable();

    /** Shows the help of the content; whether it had any to show. */
    boolean onHelp();

    /** What closing the content does, as an action code. */
    int getCloseAction();
}
