package lorviDex.eq3;

import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.TypedListNode;
import lorviDex.equalizer2.GraphicEqModel;
import lorviDex.effect.EffectItem;
import lorviDex.effects11.ParamGroup;
import lorviDex.layout.PanelLayout;

/**
 * Builds a graphic EQ effect panel from a module slot.
 * Each channel (A, B) is represented as a panel with switch and gain properties.
 */
public class Eq31Section extends ParamGroup<EqModule> {

    private final BandPanel[] panels;

    public Eq31Section(EqModule aux, int panelCount) {
        super(aux, 1);
        // panelCount must not exceed bands.length (2), or reset indexes past unit.bands.
        this.panels = new BandPanel[panelCount];
    }

    static final class BandPanel extends GraphicEqModel implements EffectItem {
        BandPanel() {
            super(GraphicEqModel.frequencies);
        }
    }

    @Override
    public final void reset() {
        TypedListNode<EffectItem> tree = new TypedListNode<>(EffectItem.class);
        for (int i = 0; i < panels.length; i++) {
            EqModule.BandState ch = unit.bands[i];
            BandPanel p = new BandPanel();
            // Labels channels with letters: index 0 gives "A", index 1 gives "B".
            p.getProperty().label = String.valueOf((char) (i + 65));
            p.bindOnSwitch(ch.onSwitch);
            p.setGains(ch.gains);
            this.panels[i] = p;
            // Each reset builds new panels and replaces the earlier ones in the array.
            tree.addChild(p, false);
        }
        attachGroup(tree, PanelLayout.STANDARD);
    }

    @Override
    public String getLabel() {
        return "31 GEQ";
    }

    @Override
    public final String getCategory() {
        return "EQ";
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
