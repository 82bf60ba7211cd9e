/*
 * Defines the shared parameter set of reverb devices that use slot-bound float properties.
 * Subclasses assign the fields in createParameters. reset clears the node's children and then
 * calls createParameters, so every reset builds a new set of Property objects. buildGroups reads
 * the protected fields as they stand when it is called and sorts them into "Echoes", "Decay" and
 * "Level" groups. Before createParameters has run, those groups hold null entries.
 */
package lorviDex.effects4;

import lorviDex.devices.DeviceBase;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.util.KeyedList;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractReverb extends DeviceBase<EffectBase> {

	public AbstractReverb(EffectBase fx) {
		super(fx);
	}

	public Property<Float> lowCut;

	public Property<Float> hiCut;

	public Property<Float> predelay;

	public Property<Float> decay;
	public Property<Float> hfDecay;
	public Property<Float> hfSlope;

	protected Property<Float> echo1;
	protected Property<Float> echo1Level;
	protected Property<Float> echo2;
	protected Property<Float> echo2Level;
	protected Property<Float> bodyDiffusion;

	protected Property<Float> tailDiffusion;
	protected Property<Float> modDepth;
	protected Property<Float> modSpeed;
	protected Property<Float> lfDecay;
	protected Property<Float> lfXOver;
	protected Property<Float> color;
	protected Property<Float> colorFreq;

	protected Property<Float> refLevel;
	protected Property<Float> decayLevel;

	/**
	 * Returns a new mutable list on each call. Subclasses insert groups at index 0 or replace
	 * items by position, so the order of the groups and of the items within them is part of the
	 * contract.
	 */
	public List<KeyedList<Property<Float>>> buildGroups() {
		List<KeyedList<Property<Float>>> ret = new ArrayList<>();
		ret.add(new KeyedList<Property<Float>>("Echoes").add(echo1).add(echo1Level).add(echo2).add(echo2Level));
		ret.add(new KeyedList<Property<Float>>("Decay").add(bodyDiffusion).add(tailDiffusion).add(modDepth)
				.add(modSpeed).add(lfDecay).add(lfXOver).add(color).add(colorFreq));
		ret.add(new KeyedList<Property<Float>>("Level").add(refLevel).add(decayLevel));
		return ret;
	}

	/**
	 * Assigns the parameter fields and adds the parameters to this node.
	 */
	public abstract void createParameters();

	/**
	 * Drops the parameters added before and creates them again.
	 */
	@Override
	public void reset() {
		// Must run before createParameters so that the node holds only the properties created by
		// this reset.
		children.clear();
		createParameters();
	}

	@Override
	public final String getCategory() {
		return "Reverb";
	}
}
