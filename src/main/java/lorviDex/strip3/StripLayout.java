/*
 * Splits a strip's length among its bound controls. Fixed items take their dp size converted to
 * pixels, and proportional items take their heightP share. The first filling item gets what is
 * left. A 2 dp gap for each pair of neighbours, counted over all bindings, is taken off first.
 */
package lorviDex.strip3;

import lorviDex.ui3.Metrics;
import lorviDex.strip.LayoutItem;

import java.util.List;

/**
 * Calculate size for this strip's items, which could be affected by the strip settings
 */
public final class StripLayout {
    public float totalWidth;
    public float[] widths;
    private final boolean visibleOnly;
    public float gap;

    public StripLayout(boolean visibleOnly) {
        this.visibleOnly = visibleOnly;
    }

    public final void layout(List<ControlBinding<?>> bindings, float width) {
        totalWidth = width;
        // The array is reused when the item count is unchanged.
        if (widths == null || widths.length != bindings.size()) {
            widths = new float[bindings.size()];
        }
        float knobTotal = 0.0f;
        boolean fillUsed = false;
        // frame spacing
        gap = Metrics.dp * 2;
        // Example: width 100 with 3 bindings leaves 96. An item of height 24 at dp 1 gets 24
        // (share 0.25), one with heightP 0.5 gets 48, and a fill item gets 96 × 0.25 = 24.
        width -= gap * (bindings.size() - 1);
        for (int i = 0; i < widths.length; i++) {
            ControlBinding<?> binding = bindings.get(i);
            if (visibleOnly && !binding.element.isVisible()) continue;
            LayoutItem config = binding.control.channelConfig;
            float prop;
            // Only the first filling item is held back for the second pass; any later one is sized
            // like the rest.
            if (config.shouldFill() && !fillUsed) {
                fillUsed = true;
                continue;
            }
            if ((prop = config.heightP) <= 0) {
                float size = config.height * Metrics.dp;
                prop = size / width;
                widths[i] = size;
            } else {
                widths[i] = config.heightP * width;
            }
            knobTotal += prop;
        }
        float remainingKnobsHeight = (1 - knobTotal);
        for (int i = 0; i < widths.length; i++) {
            ControlBinding<?> binding = bindings.get(i);
            if (visibleOnly && !binding.element.isVisible()) continue;
            LayoutItem config = binding.control.channelConfig;
            if (!config.shouldFill()) continue;
            widths[i] = width * remainingKnobsHeight;
            break;
        }
    }
}
