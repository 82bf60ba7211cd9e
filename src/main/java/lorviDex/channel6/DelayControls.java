package lorviDex.channel6;

import lorviDex.annotation.ParamPath;
import lorviDex.datamodel.ContainerNode;
import lorviDex.observe.Property;

public class DelayControls extends ContainerNode {
	public DelayControls() {}

	@ParamPath(path = "dly.on")
	public Property<Boolean> enabled;
	@ParamPath(path = "dly.time")
	public Property<Float> time;
	/**
	 * Coarse and fine parts of the delay a console's section data holds (encoder.SectionWriter);
	 * null unless a console's delay has them, so their values are skipped.
	 */
	public Property<Float> coarse, fine;
	/**
	 * The level of the insert the delay sits in, as a console's snapshot gives it
	 * (reader.CodeReader); null unless a console's delay has one, so the value is skipped.
	 */
	public Property<Float> levelProp;

	/**
	 * The field and the tree entry are set together, so the getters and the node tree stay in
	 * step.
	 */
	public final void setEnabled(Property<Boolean> enabled1) {
		enabled = enabled1;
		addTypedProperty(Params.enabled, enabled1);
	}

	public final void setTime(Property<Float> time1) {
		time = time1;
		addTypedProperty(Params.time, time1);
	}
}
