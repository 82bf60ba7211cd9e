package lorviDex.track;

import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.OutputTarget;
import lorviDex.node.Node2;
import lorviDex.observe.Property;
import lorviDex.binding7.RouteEntry;
import lorviDex.routing.RouteTable;
import lorviDex.surface.Section;

import java.util.List;

/**
 * A TrackHost that hands every call on to the host it wraps. Subclasses override the parts they
 * change, such as {@link LayerSelector} for the layer choice and the pinned channel.
 */
public class HostWrapper implements TrackHost {

	/**
	 * Every call that is not overridden goes to the wrapped host unchanged. A subclass that
	 * changes the layer choice must also override the methods that read it, such as getLayer,
	 * getStart and getEnd, or they keep reporting the wrapped host's choice.
	 */
	protected final TrackHost host;

	public HostWrapper(TrackHost host) {
		this.host = host;
	}

	@Override
	public void reset() {
		host.reset();
	}

	@Override
	public void initDefault() {
		host.initDefault();
	}

	@Override
	public void addListener(Listener l) {
		// Listeners are registered on the wrapped host, so they also hear changes made to it
		// outside this wrapper.
		host.addListener(l);
	}

	@Override
	public void removeListener(Listener l) {
		host.removeListener(l);
	}

	@Override
	public LayerRouter getRouter() {
		return host.getRouter();
	}

	@Override
	public TrackLayer getTrackLayer() {
		return host.getTrackLayer();
	}

	@Override
	public LayerBase getDefaultLayer() {
		return host.getDefaultLayer();
	}

	@Override
	public Layer getLayer() {
		return host.getLayer();
	}

	@Override
	public Property<Integer> getChooserProperty() {
		return host.getChooserProperty();
	}

	@Override
	public List<Layer> createLayers(List<ChannelSpec> spacers, RouteTable<RouteEntry> options) {
		return host.createLayers(spacers, options);
	}

	@Override
	public int countLayers(boolean hidden) {
		return host.countLayers(hidden);
	}

	@Override
	public Property<Integer> getOffsetProperty() {
		return host.getOffsetProperty();
	}

	@Override
	public Layer getLayerAt(int selected) {
		return host.getLayerAt(selected);
	}

	@Override
	public int size() {
		return host.size();
	}

	@Override
	public List<Layer> getLayers() {
		return host.getLayers();
	}

	@Override
	public List<OutputTarget> getTargets() {
		return host.getTargets();
	}

	@Override
	public List<ChoiceOption<Node2>> getChoices() {
		return host.getChoices();
	}

	@Override
	public List<Section> getSections() {
		return host.getSections();
	}

	@Override
	public boolean hasLayers() {
		return host.hasLayers();
	}

	@Override
	public int getEnd() {
		return host.getEnd();
	}

	@Override
	public int getEndFor(int offset) {
		return host.getEndFor(offset);
	}

	@Override
	public void setActive(boolean toggled) {
		host.setActive(toggled);
	}

	@Override
	public void selectPrevious(Object owner) {
		host.selectPrevious(owner);
	}

	@Override
	public void selectNext(Object owner) {
		host.selectNext(owner);
	}

	@Override
	public Property<Integer> getLinkedProperty() {
		return host.getLinkedProperty();
	}

	@Override
	public java.util.List<ChoiceOption<lorviDex.send2.SendParam>> getSendOptions() {
		return host.getSendOptions();
	}

	@Override
	public Property<Integer> getLevelProperty() {
		return host.getLevelProperty();
	}

	@Override
	public Property<Boolean> getEnabledProperty() {
		return host.getEnabledProperty();
	}

	@Override
	public Property<Integer> getSourceProperty(int value) {
		return host.getSourceProperty(value);
	}

	@Override
	public LayerCursor getLayerCursor() {
		return host.getLayerCursor();
	}

	@Override
	public int getChannelsPerLayer() {
		return host.getChannelsPerLayer();
	}

	@Override
	public int getStart() {
		return host.getStart();
	}

	@Override
	public int getStartFor(int value) {
		return host.getStartFor(value);
	}

	@Override
	public void invalidate() {
		// This reaches the wrapped host's listeners, which include every listener added through
		// this wrapper.
		host.invalidate();
	}
}
