/*
 * Exposes three parameters whose keys stay fixed per column slot, while their values follow
 * whichever PreampSettings in a list an index property selects. A listener on that index rebinds
 * all three KeyedParameters on each change.
 */
package lorviDex.channel10;

import lorviDex.channel9.ChannelTrack;
import lorviDex.mixer7.PreampSettings;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.List;

/**
 * Channel configuration for a selectable (indexed) channel strip.
 * Provides three parameters that track a source channel list,
 * re-binding to the selected index when it changes.
 *
 * @see KeyedParameter
 * @see PreampSettings
 */
public final class IndexedChannelParams extends PreampSettings implements DataListener
{
	private final List<PreampSettings> channels;
	final KeyedParameter<Float> levelParam;
	final KeyedParameter<Boolean> muteParam;
	final KeyedParameter<Boolean> soloParam;

	public IndexedChannelParams(ChannelTrack column, Property<Integer> indexHolder, List<PreampSettings> holders)
	{
		channels = holders;

		levelParam = new KeyedParameter<>("6/9/" + column.slot, column.factory);
		column.factory.onRemoved(levelParam);
		muteParam = new KeyedParameter<>("6/15/" + column.slot, column.factory);
		column.factory.onRemoved(muteParam);
		soloParam = new KeyedParameter<>("6/16/" + column.slot, column.factory);
		column.factory.onRemoved(soloParam);

		// The first updateFromIndex call gives each parameter a delegate before the parameters are
		// passed to the setters below.
		indexHolder.addListener(this);
		updateFromIndex(indexHolder.getValue());

		setPhantomState(soloParam);
		setGain(levelParam);
		setPhantom(muteParam);
	}

	private void updateFromIndex(Integer selectedIndex)
	{
		// An index outside 0 to size-1 leaves each parameter on its previous delegate. For slot 3
		// and index 5, levelParam's name becomes 6/9/3/5.
		if(selectedIndex < 0 || selectedIndex >= channels.size())
			return;
		PreampSettings match = channels.get(selectedIndex);
		levelParam.rebind(match.gain, selectedIndex);
		muteParam.rebind(match.phantom, selectedIndex);
		soloParam.rebind(match.getPhantomState(), selectedIndex);
	}

	@Override
	public void dataChanged(Object newValue, Object origin)
	{
		updateFromIndex((Integer) newValue);
	}
}
