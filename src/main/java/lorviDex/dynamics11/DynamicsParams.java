/*
 * Declares the controls a dynamics section reads, so each section class depends only on this
 * interface. CompressorModel implements it and passes itself to every section it builds. The
 * getters there return the model's own Property fields, so a section and the model edit the same
 * state.
 */
package lorviDex.dynamics11;

import lorviDex.channel6.SidechainSource;
import lorviDex.datamodel.ContainerNode;
import lorviDex.control.Controllable;
import lorviDex.model2.FloatValue;
import lorviDex.observe.Property;

public interface DynamicsParams extends Controllable {

    /**
     * The property that picks the section layout (the dynamics mode); the layouts write it when
     * another type is chosen.
     */
    Property<Integer> getModeSelector();

    /** The mode parameter of the dynamics is the mode selector. */
    @Override
    default Property<Integer> getMode() {
        return getModeSelector();
    }

    FloatValue getSidechainMeter();

    Property<Boolean> getEnabled();

    Property<Float> getThreshold();

    Property<Float> getAttack();

    Property<Float> getRelease();

    Property<Float> getRatio();

    Property<Boolean> getKnee();

    ContainerNode getParallelGroup();

    FloatValue getGainMeter();

    /**
     * CompressorModel returns the ParamMapping built by DynamicsPanelFactory here.
     */
    SidechainSource getDetector();

    // ducker
    Property<Float> getDownAttack();

    Property<Float> getDownHold();

    Property<Float> getDownRelease();

    Property<Float> getDownRange();

    Property<Integer> getLevelRatio();

    Property<Boolean> getLevelMode();

    Property<Float> getLevelAttack();

    Property<Float> getLevelRelease();

    Property<Float> getLevelInput();

    Property<Float> getLevelOutput();

    Property<Integer> getOverAttack();

    Property<Integer> getOverRecovery();

    Property<Boolean> getOverTransient();

    Property<Boolean> getOverBurn();

    Property<Boolean> getMiPeak();

    Property<Float> getMiThreshold();

    Property<Float> getMiRelease();

    Property<Float> getMiGain();

    /**
     * CompressorModel returns miGain here as well, so getOutputGain and getMiGain give one
     * property.
     */
    Property<Float> getOutputGain();

}
