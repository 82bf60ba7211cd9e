/*
 * Describes one page a channel can show: its page type id, default order, label, optional property
 * key, and a check deciding whether a channel offers it. Static factories build the fixed modes as
 * anonymous subclasses. Their createNode builds the mode's page, several of them on the channel
 * selected in the mix service, or returns null. Modes made with a key are offered when the
 * channel's properties contain that key, while the others use their own check. orderChannels
 * reorders the first run of keyed modes in a list by a preferred key order.
 */
package lorviDex.views;

import lorviDex.channel5.Channel;
import lorviDex.channel6.Params;
import lorviDex.automix2.UtilityNode;
import lorviDex.automix2.SettingsNode;
import lorviDex.automix2.ValueNode;
import lorviDex.automix2.EqualizerDevice;
import lorviDex.automix2.GateNode;
import lorviDex.automix2.GeqNode;
import lorviDex.automix2.InsertDevice;
import lorviDex.automix2.LimiterDevice;
import lorviDex.automix2.MainDevice;
import lorviDex.automix2.MixSendsScreen;
import lorviDex.ordering.OrderEntry;
import lorviDex.strings.StringTable;
import lorviDex.app.Context;
import lorviDex.mix2.MixService;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ViewMode implements lorviDex.scene.SceneSource {

    public interface FeatureCheck {
        boolean hasFeature(Channel channel);
	}
	public final int typeId;
	public final int order;
	public final FeatureCheck feature;
	public final String label;
	/**
	 * Null for modes built with an explicit feature check; orderChannels treats a null key as the
	 * edge of the keyed run.
	 */
	public String key;
	/**
	 * A scratch value written by orderChannels just before sorting; unmatched modes get
	 * Integer.MAX_VALUE.
	 */
	public int sortIndex;
	/**
	 * Null except for insert modes, where it holds the DSP index; it takes part in equals.
	 */
	public int[] indices;
	
	public ViewMode(int typeId, int order, String label, FeatureCheck feature) {
		
		this.indices = null;
		this.typeId = typeId;
		this.order = order;
		this.label = label;
		this.key = null;
		this.feature = feature;
	}

    public ViewMode(int typeId, int order, String label, final String key) {

        this.indices = null;
        this.typeId = typeId;
        this.order = order;
        this.label = label;
        this.key = key;
        // The channel offers the mode exactly when its property set has an entry for this key.
        this.feature = new FeatureCheck() {
            @Override
            public boolean hasFeature(Channel channel) {
                return (channel.properties.find(key) != null);
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewMode)) return false;
        ViewMode viewMode = (ViewMode) o;
        // Compares type id, order, label, key and indices; the feature check and sortIndex are
        // ignored, so modes with equal fields but different checks are equal.
        return typeId == viewMode.typeId &&
                order == viewMode.order &&
                Objects.equals(label, viewMode.label) &&
                Objects.equals(key, viewMode.key) &&
                Objects.deepEquals(indices, viewMode.indices);
    }

    public abstract UtilityNode createNode(Context context);

    /** The page a view of this mode opens: its type id. */
    @Override
    public int getPageId() {
        return typeId;
    }

    /** Whether the channel offers this mode: its feature check. */
    @Override
    public boolean isOffered(Channel channel) {
        return feature.hasFeature(channel);
    }

    /**
     * The channel a page made here opens on: the channel selected in the application's mix service,
     * the selection the pages bound to one channel follow (as screen.PageView.getChannelIndex reads it).
     */
    protected static int getChannelIndex(Context context) {
        return ((MixService) context.app.getService2()).selection.channel.getValue();
    }

	/**
	 * Offered only on mono channels; it builds no page node, and its order becomes 69 on stereo
	 * channels instead of 6.
	 */
	public static ViewMode overview() {
		return new ViewMode(8, 6, "OVERVIEW", new FeatureCheck() {

            @Override
			public boolean hasFeature(Channel channel) {
				if (!channel.isStereo()) {
					return true;
				}
				return false;
			}
		}) {

            @Override
			public final UtilityNode createNode(Context context) {
                return null;
			}

            @Override
			public final int getOrder(Channel channel) {
				if (channel.isStereo()) {
					return 69;
				}
				return super.getOrder(channel);
			}
		};
	}
	
	public static ViewMode config() {
		return new ViewMode(9, 8, "CONFIG", new FeatureCheck() {

            @Override
			public boolean hasFeature(Channel channel) {
				if (!channel.isStereo()) {
					return true;
				}
				return false;
			}
		}) {

            @Override
			public final UtilityNode createNode(Context context) {
				return new SettingsNode(context.pageContext, getChannelIndex(context));
			}
		};
	}
	
	public static ViewMode assignment() {
		return new ViewMode(69, 8, "ASSIGNMENT", new FeatureCheck() {

            @Override
			public boolean hasFeature(Channel channel) {
				// Hidden only for a mono channel with no assignment targets; a stereo channel
				// always offers it.
				if (channel.routeInfo.assignment.targets.isEmpty() && !channel.isStereo()) {
					return false;
				}
				return true;
			}
		}) {

            @Override
			public final UtilityNode createNode(Context context) {
                return null;
			}
		};
	}

    public static ViewMode insert(int dspIndex, String label) {
        final int index = dspIndex;
        // The key joins the insert key with the DSP index, so INS A and INS B differ by key and by
        // indices as well as by label.
        ViewMode mode = new ViewMode(68, 8, label, Params.InsertParams.insertX.key + "." + dspIndex) {
			public final UtilityNode createNode(Context context) {
				InsertDevice page = new InsertDevice(context.pageContext, getChannelIndex(context));
				// Tells the insert page which DSP slot to show, using the index captured when the
				// mode was made.
				page.onArgs(index);
				return page;
			}
		};
		mode.indices = new int[] { dspIndex };
		return mode;
	}
	
	/**
	 * The channel's input (its config, "cfg"). Nothing gives the mode a page or type id of its own:
	 * its id is its place in the list the consoles make of their modes (1), its page the generic
	 * mode page.
	 */
	public static ViewMode input() {
		return new ViewMode(1, 8, "INPUT", "cfg") {
			public final UtilityNode createNode(Context context) {
				return new lorviDex.modeview.ModeView(context, this);
			}
		};
	}

	/**
	 * The channel's preamp ("preamp"). As {@link #input()}, its id is its place in the list of modes
	 * (2) and its page the generic mode page.
	 */
	public static ViewMode preamp() {
		return new ViewMode(2, 8, "PREAMP", "preamp") {
			public final UtilityNode createNode(Context context) {
				return new lorviDex.modeview.ModeView(context, this);
			}
		};
	}

	public static ViewMode gate() {
		return new ViewMode(10, 8, "GATE", "gate") {
			public final UtilityNode createNode(Context context) {
				return new GateNode(context.pageContext, getChannelIndex(context));
			}
		};
	}
	
	public static ViewMode equalizer() {
		return new ViewMode(11, 8, "EQ", "peq") {
			public final UtilityNode createNode(Context context) {
				return new EqualizerDevice(context.pageContext, getChannelIndex(context));
			}
		};
	}

    public static ViewMode greaterOrEqual() {
        // Shares the label EQ with equalizer(); the type id 40 and the key geq tell them apart.
        return new ViewMode(40, 8, "EQ", "geq") {
            public final UtilityNode createNode(Context context) {
                return new GeqNode(context.pageContext, getChannelIndex(context));
            }
        };
    }
	
	public static ViewMode dynamic() {
		// The label is read from string table entry 1 and upper-cased on each call.
		return new ViewMode(12, 8, StringTable.get(1).toUpperCase(), "dyn") {
			public final UtilityNode createNode(Context context) {
				return new ValueNode(context.pageContext, getChannelIndex(context));
			}
		};
	}
	
	public static ViewMode limiter() {
		return new ViewMode(72, 8, "Limiter", Params.limiterProfile.key) {
			public final UtilityNode createNode(Context context) {
				return new LimiterDevice(context.pageContext, getChannelIndex(context));
			}
		};
	}
	
	public static ViewMode sends() {
		return new ViewMode(13, 8, "SENDS", new FeatureCheck() {

            @Override
			public boolean hasFeature(Channel channel) {
				return channel.hasLinkedChannels();
			}
		}) {

            @Override
			public final UtilityNode createNode(Context context) {
				return new MixSendsScreen(context.pageContext, getChannelIndex(context));
			}
		};
	}
	
	public static ViewMode main() {
		return new ViewMode(14, 8, "MAIN", new FeatureCheck() {

            @Override
			public boolean hasFeature(Channel channel) {
				if (!channel.isStereo()) {
					return true;
				}
				return false;
			}
		}) {

            @Override
			public final UtilityNode createNode(Context context) {
				return new MainDevice(context.pageContext, getChannelIndex(context));
			}
		};
	}
	
	/**
	 * Returns the default order; overview() overrides this for stereo channels.
	 */
	public int getOrder(Channel channel) {
		return order;
	}
	
	// Sorts the first run of keyed modes (ended by a mode without key) by the position of their key in keys.
	public static void orderChannels(List<ViewMode> items, List<OrderEntry> keys) {
		// Both bounds stay -1 until found; sectionEnd becomes the first unkeyed mode after the
		// keyed run has started.
		int sectionStart = -1;
		int sectionEnd = -1;
		for (int index = 0; index < items.size(); index++) {
			if (items.get(index).key == null) {
				if (sectionStart != -1) {
					sectionEnd = index;
					break;
				}
				continue;
			}
			if (sectionStart != -1) {
				continue;
			}
            sectionStart = index;
		}
		
		// Nothing is sorted if no mode has a key, or if the keyed run reaches the end of the list
		// with no unkeyed mode after it.
		if (sectionStart != -1 && sectionEnd != -1) {
			List<ViewMode> subList = items.subList(sectionStart, sectionEnd);
			
			for (int idx = 0; idx < subList.size(); idx++) {
				ViewMode item = subList.get(idx);
				boolean found = false;
				for (int k = 0; k < keys.size(); k++) {
					
					// If keys repeats a key, the first matching position wins; a null entry key
					// never matches.
					if (item.key.equals(keys.get(k).key)) {
						item.sortIndex = k;
						found = true;
						break;
					}
				}
				if (!found) {
					item.sortIndex = Integer.MAX_VALUE;
				}
			}
			
			// Sorting the subList reorders items in place, and the sort is stable, so unmatched
			// modes keep their relative order at the end. Example: keys [dyn, gate] and the run
			// gate, peq, dyn give indices 1, MAX_VALUE and 0, so the run becomes dyn, gate, peq.
			// All indices are non-negative, so the subtraction cannot overflow.
			Collections.sort(subList, (ViewMode o1, ViewMode o2) -> o1.sortIndex - o2.sortIndex);
			return;
		}
	}
}
