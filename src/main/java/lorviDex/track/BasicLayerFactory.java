/*
 * Makes filter layers for the owner console. The enabled flag is read when create runs, so layers
 * made earlier keep their behaviour. While it is set, each new layer presets an added entry's
 * visibility to -99; FilterLayer.add may still change it to -1.
 */
package lorviDex.track;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.entry.LayerEntry;

final public class BasicLayerFactory implements LayerFactory {

	private final ConsoleBase<?> owner;
	private boolean enabled;

	public BasicLayerFactory(ConsoleBase<?> owner) {
		this.owner = owner;
	}

	@Override
	public Layer create() {
		if (enabled)
			return new FilterLayer(owner) {

				@Override
				public int add(LayerEntry item) {
					item.visibility = -99;
					super.add(item);
					return 0;
				}
			};
		else
			return new FilterLayer(owner);
	}

	@Override
	public void setEnabled(boolean value) {
		enabled = value;
	}
}
