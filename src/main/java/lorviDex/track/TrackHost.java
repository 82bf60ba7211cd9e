package lorviDex.track;

import lorviDex.choice.ChoiceOption;
import lorviDex.mixer7.OutputTarget;
import lorviDex.surface.Section;
import lorviDex.node.Node2;
import lorviDex.observe.Property;
import lorviDex.binding7.RouteEntry;
import lorviDex.routing.RouteTable;

import java.util.List;

public interface TrackHost {

	void reset();

	/** Fills the host with its default layers; used when nothing was loaded. */
	void initDefault();

	/** The index of the layer on screen: the chooser's selection. */
	default int getScreenIndex() {
		return getChooserProperty().getValue();
	}

	/** The number of tracks (layers) the host holds, as {@link #size()}. */
	default int getTrackCount() {
		return size();
	}

	void addListener(Listener l);

	void removeListener(Listener l);

	LayerRouter getRouter();

	TrackLayer getTrackLayer();

	LayerBase getDefaultLayer();

	Layer getLayer();

	Property<Integer> getChooserProperty();

	List<Layer> createLayers(List<ChannelSpec> spacers, RouteTable<RouteEntry> options);

	/**
	 * Counts hidden layers too.
	 */
	default int countLayers() {
		return countLayers(true);
	}

	int countLayers(boolean hidden);

	Property<Integer> getOffsetProperty();

	Layer getLayerAt(int selected);

	int size();

	List<Layer> getLayers();

	/** The targets in listed order: a passive target holds a layer, an active one is a spacer. */
	List<OutputTarget> getTargets();

	List<ChoiceOption<Node2>> getChoices();

	List<Section> getSections();

	boolean hasLayers();

	int getEnd();

	int getEndFor(int offset);

	void setActive(boolean toggled);

	/**
	 * Steps backward and wraps to the last layer, stopping at the first enabled one. If none is
	 * enabled, it ends back at the start index. Needs at least one layer.
	 */
	default void selectPrevious(Property<Integer> offset, Object owner) {
		int index;

		List<Layer> list = getLayers();
		index = offset.getValue();
		int initial = index, next = index - 1;

		do {
			if (next < 0)
				next = size() - 1;
			if (list.get(next).getState().enabled)
				break;
		} while ((next = next > 0 ? next - 1 : size() - 1) != initial);

		index = next;

		offset.setValue(index, owner);
	}

	void selectPrevious(Object owner);

	/**
	 * Steps forward and wraps past size() - 1 to 0. If no layer is enabled, it returns to the
	 * start index.
	 */
	default void selectNext(Property<Integer> offset, Object owner) {
		int index;

		List<Layer> list = getLayers();
		index = offset.getValue();
		int initial = index, next = index + 1;

		int max = size() - 1;
		do {
			if (next > max)
				next = 0;
			if (list.get(next).getState().enabled)
				break;
		} while ((next = next < max ? next + 1 : 0) != initial);

		index = next;

		offset.setValue(index, owner);
	}

	void selectNext(Object owner);

	Property<Integer> getLinkedProperty();

	/**
	 * The sends a row of send buttons offers to put on the faders: the sends every channel has,
	 * each by its slot, which the linked cell takes ({@link #getLinkedProperty()}).
	 */
	List<ChoiceOption<lorviDex.send2.SendParam>> getSendOptions();

	/** The linked cell ({@link #getLinkedProperty()}) as the send rows take it. */
	@SuppressWarnings("unchecked")
	default Property<Object> getSelectedProperty() {
		return (Property<Object>) (Property<?>) getLinkedProperty();
	}

	/** Puts a mix's sends on the faders: the mix, counted from 0, becomes the linked cell. */
	interface SendsOnFader {
		void update(int mix, Object origin);
	}

	/** The sends-on-fader switch a pad's send items use ({@link #getLinkedProperty()}). */
	default SendsOnFader getEffects() {
		return (mix, origin) -> getLinkedProperty().setValue(mix, origin);
	}

	/**
	 * How the selector of the host's pinned cell ({@link #getLevelProperty()}) is shown: its key
	 * and title. Nothing gives another name for it, so it takes the plain one: "pin",
	 * titled "Pin".
	 */
	default lorviDex.descriptor.Descriptor getModeInfo() {
		lorviDex.descriptor.Descriptor info = new lorviDex.descriptor.Descriptor();
		info.key = "pin";
		info.title = "Pin";
		return info;
	}

	Property<Integer> getLevelProperty();

	Property<Boolean> getEnabledProperty();

	/** Whether the host is pinned to a cell, as {@link #getEnabledProperty()}. */
	default Property<Boolean> getActiveProperty() {
		return getEnabledProperty();
	}

	/** The switch that puts the pinned cell's sends on the faders, as {@link #getEnabledProperty()}. */
	default Property<Boolean> getFaderProperty() {
		return getEnabledProperty();
	}

	/** The cell the host is pinned to (-1 none), as {@link #getLevelProperty()}. */
	default Property<Integer> getModeSource() {
		return getLevelProperty();
	}

	Property<Integer> getSourceProperty(int value);

	/**
	 * The channel in focus and the layer it was chosen in; channel pages step through that layer
	 * when layers are used for channel switching.
	 */
	LayerCursor getLayerCursor();

	/** The channels-per-layer value that shows each layer's own entries ("Fit to screen"). */
	int FIT_TO_CONTENT = 200;

	/** The strips shown per layer; {@link #FIT_TO_CONTENT} shows as many as the layer holds. */
	int getChannelsPerLayer();

	/** Whether the strip row is sized to the entries of the layer rather than to a fixed count. */
	default boolean isFitToContent() {
		return getChannelsPerLayer() == FIT_TO_CONTENT;
	}

	/** The strip slots of the current layer: the channels per layer, or the layer's own size. */
	default int getCount() {
		return isFitToContent() ? getLayer().size() : getChannelsPerLayer();
	}

	/** The most strips any layer of the host shows at once. */
	default int getCapacity() {
		if (!isFitToContent())
			return getChannelsPerLayer();
		int most = getLayer().size();
		for (Layer layer : getLayers())
			most = Math.max(most, layer.size());
		return most;
	}

	/**
	 * The source index strips show for entries without their own (-99): the cell whose sends are
	 * on the faders while the pin is on ({@link #getLinkedProperty()}), otherwise -1, the
	 * channel's own strip.
	 */
	default int getDefaultType() {
		Integer cell = getLinkedProperty().getValue();
		return cell != null ? cell : -1;
	}

	int getStart();

	int getStartFor(int value);

	void invalidate();

	/**
	 * Takes the track layers made from the catalog as the host's tracks and hands back the layers
	 * to show; a host that keeps no tracks of its own shows them as made.
	 */
	default List<Layer> bindTracks(List<Layer> layers, lorviDex.routing.RouteCatalog catalog) {
		return layers;
	}
}
