package lorviDex.themedata;

import lorviDex.colors.RgbaColor;
import lorviDex.devson.DevsonObject;
import lorviDex.scheme.ColorScheme;
import lorviDex.style.BoxStyle;
import lorviDex.style.DiagramStyle;
import lorviDex.style.FaderAreaStyle;
import lorviDex.style.FaderStyle;
import lorviDex.style.KnobStyle;
import lorviDex.style.MeterStyle;
import lorviDex.style.PopupStyle;
import lorviDex.style.RootStyle;
import lorviDex.style.SelectionGridStyle;
import lorviDex.style.SliderStyle;
import lorviDex.style.ToggleStyle;
import lorviDex.style.TopNavStyle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The colours of a theme file of the older format, which a theme styler puts onto a stylesheet.
 * The file's layout is this program's own plain form: one group per part of the
 * colour scheme under the scheme's name for it (e.g. "topNav", "fader"), holding its colours
 * under the style's field names (e.g. "slot"), nested styles as groups of their own (e.g.
 * "items" with "normal" and "enabled"), and the two single colours "label" and "scrollbar";
 * each colour is a packed RGBA number. A colour the file leaves out stays null, which keeps the
 * stylesheet's own.
 */
public final class InternalTheme implements ColorScheme<RgbaColor> {
	private final TopNavStyle<RgbaColor> topNav = new TopNavStyle<>();
	private final ToggleStyle<RgbaColor> area = new ToggleStyle<>();
	private final PopupStyle<RgbaColor> popup = new PopupStyle<>();
	private final BoxStyle<RgbaColor> table = new BoxStyle<>();
	private final ToggleStyle<RgbaColor> input = new ToggleStyle<>();
	private final ToggleStyle<RgbaColor> button = new ToggleStyle<>();
	private final FaderStyle<RgbaColor> fader = new FaderStyle<>();
	private final ToggleStyle<RgbaColor> mute = new ToggleStyle<>();
	private final ToggleStyle<RgbaColor> solo = new ToggleStyle<>();
	private final FaderAreaStyle<RgbaColor> faderArea = new FaderAreaStyle<>();
	private final MeterStyle<RgbaColor> meter = new MeterStyle<>();
	private final KnobStyle<RgbaColor> knob = new KnobStyle<>();
	private final DiagramStyle<RgbaColor> diagram = new DiagramStyle<>();
	private final SelectionGridStyle<RgbaColor> selectionGrid = new SelectionGridStyle<>();
	private RgbaColor label;
	private final RootStyle<RgbaColor> root = new RootStyle<>();
	private final ToggleStyle<RgbaColor> indicator = new ToggleStyle<>();
	private final SliderStyle<RgbaColor> slider = new SliderStyle<>();
	private RgbaColor scrollbar;

	/** Reads the colours of a theme file's content, as laid out above. */
	public static InternalTheme read(DevsonObject data) {
		InternalTheme theme = new InternalTheme();
		theme.label = colour(data, "label");
		theme.scrollbar = colour(data, "scrollbar");
		for (Field field : InternalTheme.class.getDeclaredFields()) {
			if (!Modifier.isFinal(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			DevsonObject group = data.getGroup(field.getName());
			if (group != null) {
				try {
					fill(field.get(theme), group);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return theme;
	}

	/** Sets the colour fields of the style from the group, and the nested styles from its groups. */
	private static void fill(Object style, DevsonObject group) throws IllegalAccessException {
		for (Field field : style.getClass().getFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			if (Modifier.isFinal(field.getModifiers())) {
				DevsonObject nested = group.getGroup(field.getName());
				if (nested != null) {
					fill(field.get(style), nested);
				}
			} else {
				RgbaColor colour = colour(group, field.getName());
				if (colour != null) {
					field.set(style, colour);
				}
			}
		}
	}

	private static RgbaColor colour(DevsonObject group, String key) {
		return group.getValue(key) == null ? null : RgbaColor.fromRgba((int) group.getLong(key));
	}

	@Override
	public TopNavStyle<RgbaColor> topNav() {
		return topNav;
	}

	@Override
	public ToggleStyle<RgbaColor> area() {
		return area;
	}

	@Override
	public PopupStyle<RgbaColor> popup() {
		return popup;
	}

	@Override
	public BoxStyle<RgbaColor> table() {
		return table;
	}

	@Override
	public ToggleStyle<RgbaColor> input() {
		return input;
	}

	@Override
	public ToggleStyle<RgbaColor> button() {
		return button;
	}

	@Override
	public FaderStyle<RgbaColor> fader() {
		return fader;
	}

	@Override
	public ToggleStyle<RgbaColor> mute() {
		return mute;
	}

	@Override
	public ToggleStyle<RgbaColor> solo() {
		return solo;
	}

	@Override
	public FaderAreaStyle<RgbaColor> faderArea() {
		return faderArea;
	}

	@Override
	public MeterStyle<RgbaColor> meter() {
		return meter;
	}

	@Override
	public KnobStyle<RgbaColor> knob() {
		return knob;
	}

	@Override
	public DiagramStyle<RgbaColor> diagram() {
		return diagram;
	}

	@Override
	public SelectionGridStyle<RgbaColor> selectionGrid() {
		return selectionGrid;
	}

	@Override
	public RgbaColor label() {
		return label;
	}

	@Override
	public RootStyle<RgbaColor> root() {
		return root;
	}

	@Override
	public ToggleStyle<RgbaColor> indicator() {
		return indicator;
	}

	@Override
	public SliderStyle<RgbaColor> slider() {
		return slider;
	}

	@Override
	public RgbaColor scrollbar() {
		return scrollbar;
	}
}
