package lorviDex.spill;

import lorviDex.binding3.AbstractBinding;
import lorviDex.channel5.Channel;
import lorviDex.mix2.MixSelection;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.track.TrackHost;
import lorviDex.track.TrackSource;

/**
 * On/off state of the spill: true while the host shows its spilled track layer (layer index
 * {@link TrackSource#TRACK_LAYER}). Switching it on spills the selected channel (a group's
 * members or a stereo channel's sources) into the track layer and shows that layer; switching it
 * off brings back the layer chosen before.
 */
public final class SpillProperty extends AbstractBinding<Boolean, Integer> {
	private final TrackHost tracks;
	private final ConsoleBase<?> console;
	private final MixSelection selection;

	public SpillProperty(TrackHost tracks, ConsoleBase<?> console, MixSelection selection) {
		// The chooser is the source, so every layer change is reported as a spill change.
		super(tracks.getChooserProperty());
		this.tracks = tracks;
		this.console = console;
		this.selection = selection;
	}

	@Override
	protected Boolean fromSource(Integer layerIndex) {
		// A null layer index counts as off; the null check comes first, so the Integer is never
		// unboxed while null.
		return layerIndex != null && layerIndex == TrackSource.TRACK_LAYER;
	}

	@Override
	public void setValue(Boolean on, Object origin) {
		// Null counts as off. Switching off only deactivates the track layer; the selection is not
		// read.
		if (on == null || !on) {
			tracks.setActive(false);
			return;
		}
		// The selected channel is spilled; a channel that can't spill (neither a group nor stereo)
		// leaves the layers as they are.
		Channel selected = getSelectedChannel();
		// The layer is shown only when addSource accepts the channel; a null or rejected channel
		// leaves the layers as they are.
		if (selected != null && tracks.getTrackLayer().addSource(selected))
			tracks.setActive(true);
	}

	@Override
	public void writeValue(Boolean on, Object origin) {
		// A write does exactly what a set does, spilling included.
		setValue(on, origin);
	}

	/** The channel the selection points at, or null if the index is outside the console. */
	private Channel getSelectedChannel() {
		Integer index = selection.channel.getValue();
		Channel[] channels = console.channels;
		// With 48 channels an index of 48 or -1 gives null rather than an
		// ArrayIndexOutOfBoundsException; a null index or channel array also gives null.
		if (index == null || channels == null || index < 0 || index >= channels.length)
			return null;
		return channels[index];
	}
}
