package lorviDex.send2;

import lorviDex.bindings.NullGuardBinding;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;

/**
 * A send whose pan slot carries a level. setPan stores into level and getPanParam returns level.
 */
public class GainParam extends SendParam
{
    public Property<Float> level;
    public boolean enabled;
    
    public GainParam(final int n) {
        super(n);
        this.enabled = true;
    }
    
    @Override
    public void refreshParams() {
        // The base refresh passes the pan slot through setPan, which would overwrite the saved level
        // with the empty slot of a disabled send.
        final Property<Float> level = this.level;
        super.refreshParams();
        this.level = NullGuardBinding.wrapNullable(level);
    }
    
    @Override
    public final void setPan(final Property<Float> pan) {
        super.setPan(pan);
        this.level = pan;
    }
    
    @Override
    public final Property<Float> getPanParam() {
        return this.level;
    }
    
    /**
     * Disabling clears only the base slot. level is kept, so enabling again restores it.
     */
    public void setEnabled(final boolean b) {
        if (b) {
            this.setLevelParam(this.level);
        }
        else {
            this.setLevelParam(null);
        }
    }
    
    protected final void setLevelParam(final Property<Float> level) {
        // Compared before the base slot is replaced, so refresh runs only when the property
        // actually changes.
        final boolean b = level != this.pan;
        super.setPan(level);
        if (b) {
            this.refresh();
        }
    }
    
    /** Keeps the given property as the level that enabling restores. */
    protected final void applyLevel(final Property<Float> level) {
        this.level = level;
    }

    /** The property in the pan slot now. */
    protected final Property<Float> currentLevel() {
        return this.pan;
    }

    /** Puts the given property into the pan slot, as setLevelParam. */
    protected final void applyBypass(final Property<Float> level) {
        this.setLevelParam(level);
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
    
    public final void bindTo(final ConsoleBase<?> consoleBase) {
        // index must be a valid channel position, otherwise the array access throws.
        this.setPan(consoleBase.channels[this.index].mixer.panParam);
    }
}
