package lorviDex.eq4;

import lorviDex.channel5.Channel;
import lorviDex.page.PageContext;
import lorviDex.pages.ViewPage;

/**
 * One step of the EQ matching screens. The steps are pages with consecutive ids, and
 * {@link #pageIndex} is the step's place among them (0 for the first). A later step takes the
 * settings and the channel of the step before it when it comes on screen, and back returns to
 * that step.
 */
public abstract class BaseScreen extends ViewPage {

    /** Target mode that matches the channel's parametric EQ. */
    public static final int MODE_PEQ = 0;
    /** Target mode that matches the channel's graphic EQ. */
    public static final int MODE_GEQ = 1;

    /** Place of this step among the screens, 0 for the first. */
    protected int pageIndex;
    /** The choices of the matching run, shared by all steps; null until the first step sets them. */
    protected EqSettings settings;
    /** The channel the run started from. */
    protected Channel channel;

    /**
     * Leaves pageIndex at 0. A subclass that is not the first step sets its place after this call.
     */
    protected BaseScreen(PageContext context, int id) {
        super(context, id);
    }

    /** The step before this one, or null for the first step. */
    protected final BaseScreen previousStep() {
        // The first step has no step before, whatever page sits at id - 1. Later steps rely on
        // consecutive ids, so the step before has this id minus one.
        if (pageIndex <= 0) return null;
        ViewPage page = context.getPage(id - 1);
        // A page at that id that is not a step counts as no step before.
        return page instanceof BaseScreen ? (BaseScreen) page : null;
    }

    /**
     * Takes the settings and the channel of the step before, so every step works on the same run.
     * The first step keeps its own.
     */
    @Override
    public void onEnter() {
        super.onEnter();
        BaseScreen previous = previousStep();
        if (previous != null) {
            // Copies the references, so all steps share one settings object and a write on one
            // step is seen by every step.
            settings = previous.settings;
            channel = previous.channel;
        }
    }

    /** Frees what the step built when it is left. */
    @Override
    public void onExit() {
        super.onExit();
        // Runs after the base exit, so subclasses store their choices back as the step is left.
        release();
    }

    /**
     * Back on a later step shows the step before and counts as handled; on the first step the
     * default back handling runs.
     */
    public boolean onBackPressedHandled() {
        BaseScreen previous = previousStep();
        // False lets the caller run the default back handling.
        if (previous == null) return false;
        context.showPage(previous);
        return true;
    }

    /**
     * Called when the step is left; subclasses store the choices made on it and drop the views
     * they built. Nothing by default.
     */
    public void release() {
    }
}
