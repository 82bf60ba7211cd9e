/*
 * Builds a text label for the console cell at a track's current index and caches it until the next
 * change. It listens to the track index through the base binding and, through ModeChangeListener,
 * to the bypass switch of the shown channel's route, so either change recomputes the label. detach
 * drops the switch listener and the cached text, and writes are ignored.
 */
package lorviDex.bindings;

import lorviDex.binding3.AbstractBinding;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.node.Node2;
import lorviDex.track.Layer;
import lorviDex.track.TrackHost;
import lorviDex.track.TrackSource;
import lorviDex.util.Pair;

public final class ModeLabelParam extends AbstractBinding {
	private final ModeChangeListener modeListener = new ModeChangeListener();
	private final ConsoleBase<?> modes;
	private final TrackHost track;
	private Property<Boolean> observed;
	private String label;

	public ModeLabelParam(ConsoleBase modes, TrackSource track) {
		super(track.getIndexProperty());
		this.modes = modes;
		this.track=track;
	}
	
	@Override
	public final void detach() {
		super.detach();
		if(observed!=null) {
			observed.removeListener(modeListener);
			observed=null;
		}
		label=null;
	}
	
	/**
	 * The label is cached before the base dataChanged runs, so anything it triggers reads the new
	 * text.
	 */
	public final void updateLabel(Integer newObj, Object origin) {
		label = computeLabel((int)newObj);
		super.dataChanged(newObj, origin);
	}

	private String computeLabel(int index) {
		Layer layer=track.getLayer();
		if(track.getActiveProperty().getValue()==false && !layer.isActive()) {
			return	"LR Mix";
		}
		Node2 node = modes.getCell(index);
		if(node==null) {
			return "N/A";
		}
		if(node.isChannel()) {
			Channel channel = (Channel)node;
			Property<Boolean> linkSource=null;
			if(channel.route!=null) {
				linkSource=channel.route.bypass;
			}
			// Only one switch is watched at a time: when the shown channel's switch differs, the
			// listener moves from the old switch to the new one, or is dropped when the channel
			// has no route.
			if(linkSource!=observed) {
				if(observed!=null) {
					observed.removeListener(modeListener);
				}
				if(linkSource!=null) {
					linkSource.addListener(modeListener);
				}
				observed=linkSource;
			}
			if(linkSource!=null && linkSource.getValue()) {
				Pair<Channel, Channel> assign=((Channel)node).route.getRoutes();
				if(assign!=null) {
					return assign.first.toString()+" / " + assign.second.toString();			
				}
			}
		}
		return node.toString();
	}

	/**
	 * Refreshes the label when the observed link switch changes.
	 */
	final class ModeChangeListener implements DataListener {
		@Override
		public final void dataChanged(Object newValue, Object origin) {
			updateLabel((Integer)source.getValue(),origin);
		}
	}
	
	@Override
	public final void dataChanged(Object newObj, Object origin) {
		updateLabel((Integer)newObj, origin);
	}

	@Override
	public final Object getValue() {
		// With no cached label, each read recomputes it, which can also move the switch listener.
		if(label==null) {
			return computeLabel((Integer)source.getValue());
		}
		return label;
	}

	/**
	 * Can't set directly, update the underlying parameter
	 */
	@Override
	public final void setValue(Object v, Object origin) {}
}
