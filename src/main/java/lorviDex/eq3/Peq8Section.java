/*
 * Shows the slot's two per-channel PEQ processors as panels A and B, reusing the processor each
 * EqModule channel built rather than creating new ones. PeqBandProcessor adds rules for section
 * types 8 to 12: when such a section is off its curve data is zeroed, and its default offset is
 * -20.
 */
package lorviDex.eq3;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedListNode;
import lorviDex.band.InputView;
import lorviDex.section.RangeProvider;
import lorviDex.section.SectionNode;
import lorviDex.effect.EffectItem;
import lorviDex.effects11.ParamGroup;
import lorviDex.layout.PanelLayout;
import lorviDex.curve.CombinedCurve;

import java.util.Arrays;

/**
 * Parametric EQ with multiple band groups (8 bands per section).
 * Each panel wraps a {@link PeqBandProcessor} with an ON switch.
 */
public final class Peq8Section extends ParamGroup<EqModule> {

    private final PeqBandProcessor[] panels;

    public Peq8Section(EqModule aux) {
        super(aux, 1);
        // Fixed at two, matching EqModule.bands; reset reads bands[0] and bands[1].
        this.panels = new PeqBandProcessor[2];
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final void reset() {
        TypedListNode<EffectItem> tree = new TypedListNode<>(EffectItem.class);
        for (int i = 0; i < panels.length; i++) {
            PeqBandProcessor p = unit.bands[i].filter;
            // 65 is 'A', so channel 0 shows "A" and channel 1 "B"; the label is set on the shared
            // processor itself.
            p.getProperty().label = String.valueOf((char) (i + 65));
            this.panels[i] = p;
            tree.addChild(p, false);
        }
        attachGroup(tree, PanelLayout.STANDARD);
    }

    @Override
    public final String getLabel() {
        return "8 Band PEQ";
    }

    @Override
    public final String getCategory() {
        return "EQ";
    }

    public static final class PeqBandProcessor extends InputView implements EffectItem {

        public PeqBandProcessor(RangeProvider paramTable) {
            super(paramTable);
        }

        @Override
        public final boolean render(CombinedCurve b, float[] data, SectionNode sec, int dim, boolean skipFiltering) {
            // Example: a type 9 section that is off gets an all-zero data array and false; a type
            // 9 section that is on, or any type outside 8 to 12, goes to the inherited render.
            if (inPeqRange(dim) && !((Boolean) sec.enabledProperty().getValue()).booleanValue()) {
                Arrays.fill(data, 0.0f);
                return false;
            }
            return super.render(b, data, sec, dim, skipFiltering);
        }

        @Override
        public final float getDefaultOffset(int threshold, int cellType) {
            if (inPeqRange(cellType)) return -20.0f;
            return super.getDefaultOffset(threshold, cellType);
        }

        private static boolean inPeqRange(int type) {
            return type >= 8 && type <= 12;
        }
    }
}
