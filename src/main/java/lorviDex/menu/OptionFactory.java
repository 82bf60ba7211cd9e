/*
 * Turns settings into option rows for the settings screen. Each static factory creates the
 * subclass for one value type, sets its title, its property or both, and returns it for chained
 * setters. bindKey instead creates a stored property under a key in a settings object, with a
 * default of false, 0f or the empty string where one is given. When a screen is built, buildView
 * asks the subclass's createView for a control bound to the property from createState, and wraps
 * it in an OptionItem row with the title and a help button. An option marked by setHidden gets a
 * property guarded by a pro-version check, which is read from the host once, when the view is
 * built.
 */
package lorviDex.menu;

import lorviDex.app.Context;
import lorviDex.bindings.GuardedProperty;
import lorviDex.bindings.IntTextProperty;
import lorviDex.choice.Choice;
import lorviDex.choice.ChoiceOption;
import lorviDex.observe.Property;
import lorviDex.devson.DevsonObject;
import lorviDex.knobs.BodyWidget;
import lorviDex.popup.Dialog;
import lorviDex.delay3.Overlay;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.items.ListItem;
import lorviDex.geom.Vec2;
import lorviDex.notify.NoticeDispatch;
import lorviDex.option.OptionItem;
import lorviDex.choice.Choices;
import lorviDex.routing.RoutingHost;
import lorviDex.widgets.Widget;
import lorviDex.selector.DefaultSelector;
import lorviDex.settings4.BaseSetting;
import lorviDex.dial.RangeSlider;
import lorviDex.stored.StoredBoolean;
import lorviDex.stored.StoredFloat;
import lorviDex.stored.StoredInt;
import lorviDex.stored.StoredString;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;

/** Setting that can build its own option widget. */
public abstract class OptionFactory<T> extends BaseSetting<T> {
    /**
     * Size given to the content widget in buildView. It stays null until setOffset is called, and
     * null leaves the widget at its own size.
     */
    Vec2 offset;

    /**
     * Wraps the widget from {@link #createView} in an {@link OptionItem}.
     */
	public Widget buildView(Context context) {
		// The subclass's control is built first so that the offset below applies to it, not to the
		// surrounding row.
		var value = createView(context);
		var opt = new OptionItem<>(context);
		opt.setContent(value);
		// The group text doubles as help text: a null group keeps the row's help button hidden,
		// and any other value shows the button, whose dialog displays that text.
		opt.setHelpText(group);
		if (title != null) opt.setTitle(title);
		// For example, setOffset(200, 40) makes the inner control 200 by 40, while the row still
		// lays itself out around it.
		if (offset != null) value.setSize(offset.x, offset.y);
		return opt;
	}

    /**
     * Stores the option's value under the key of the settings object. A subclass overrides either
     * this or {@link #bind}; each of the two defaults hands over to the other.
     */
    public OptionFactory<T> bindKey(String jsonKey, DevsonObject target) {
        return bind(jsonKey, target);
    }

    /** Stores the option's value under the key of the settings object; see {@link #bindKey}. */
    public OptionFactory<T> bind(String jsonKey, DevsonObject target) {
        return bindKey(jsonKey, target);
    }

    /**
     * Returns the bare control for this option, normally bound to the property from createState;
     * buildView adds the title and help around it.
     */
    protected abstract Widget createView(Context context);

    public final OptionFactory<T> setOffset(float xOff, float yOff) {
        offset = new Vec2(xOff, yOff);
        return this;
    }

    /**
     * Sets the editable flag, which createState reads to guard the property with the pro-version
     * check; MenuBuilder calls this for settings whose isEditable is true.
     */
    public final OptionFactory<T> setHidden() {
        this.editable = true;
        return this;
    }

    public final OptionFactory<T> setCaption(String hint) {
        super.setHint(hint);
        return this;
    }

    /** Text shown after the option's title (the whole title of an option that has none). */
    public final OptionFactory<T> setSuffix(String suffix) {
        // For example, a title of "Volume" with the suffix "dB" becomes "Volume dB"; with a null
        // title the result is just "dB".
        this.title = title == null ? suffix : title + " " + suffix;
        return this;
    }

    public final OptionFactory<T> setLabel(String label) {
        this.group = label;
        return this;
    }

    /** Read-only text row. */
    public static OptionFactory<String> ofText(String label) {
        // The row has no property until one is bound or provided; TextFactory's buildView then
        // shows only the title.
        var row = new TextFactory();
        row.title = label;
        return row;
    }

    /** Text row that shows and edits the given property under the title. */
    public static ItemFactory ofProperty(String title, Property<String> property) {
        var row = new ItemFactory();
        row.title = title;
        row.provider = property;
        return row;
    }

    /**
     * Sets only the title; MenuBuilder assigns the provider afterwards for String settings.
     */
    public static ItemFactory ofItem(String itemsHint) {
        var row = new ItemFactory();
        row.title = itemsHint;
        return row;
    }

    public static ItemFactory ofItemList(String itemsHint) {
        // Creates the int-backed subclass, so binding a key stores an int even though the declared
        // return type is ItemFactory.
        var row = new ItemListFactory();
        row.title = itemsHint;
        return row;
    }

    /**
     * Number row: the number is stored as an int under the bound key and edited as text, as with
     * {@link #ofItemList(String)}; {@link ItemFactory#setDropdown} limits what may be typed.
     */
    public static ItemFactory ofNumber(String label) {
        // Built the same way as ofItemList; the two differ only in name.
        var row = new ItemListFactory();
        row.title = label;
        return row;
    }

	/**
	 * The hint is also the button's text. When a scope is set later, a click first asks for
	 * confirmation before the confirmer runs; see ActionFactory.
	 */
	public static OptionFactory<Boolean> ofAction(String title, String hint, ClickListener confirmer) {
		var row = new ActionFactory();
		row.title = title;
		row.hint = hint;
		row.confirmer = confirmer;
		return row;
	}

    /** On/Off button */
    public static OptionFactory<Boolean> ofBoolean(String label) {
        var row = new BoolFactory();
        row.title = label;
        return row;
    }

    /**
     * Slider option.
     */
    public static OptionFactory<Float> ofSlider(Property<Float> shortcut) {
        // No title is set here, so the wrapping row shows none unless a title is assigned later,
        // for example through setSuffix.
        var row = new SliderFactory();
        row.provider = shortcut;
        return row;
    }

	/**
	 * Static overload of bind for boolean properties: unlike the instance bind methods, it takes
	 * the property directly and needs no settings object.
	 */
	public static OptionFactory<Boolean> bind(String title, Property<Boolean> provider) {
		var row = ofBoolean(title);
		row.provider = provider;
		return row;
	}

    public static ChoiceFactory ofChoice(String choiceHint) {
        var row = new ChoiceFactory();
        row.title = choiceHint;
        return row;
    }

	public static ChoiceFactory bindChoice(String choicesHint, Property<Integer> selectionProperty) {
		var row = ofChoice(choicesHint);
		// The hint must not be null, because isEmpty is called on it. An empty hint falls back to
		// the property's name, so a row built from a setting with an empty title still gets a
		// title.
		if (choicesHint.isEmpty()) row.title = selectionProperty.getName();
		row.provider = selectionProperty;
		return row;
	}

	/**
	 * Dropdown row for a stored choice setting: the entries offered are the value type of the
	 * setting, and picking one writes its code into the setting.
	 */
	public static ChoiceFactory ofDropdown(String title, Property<Integer> setting) {
		// Only the property is set here; the entries themselves come from setChoices, and without
		// it the selector gets no options applied.
		var row = ofChoice(title);
		row.provider = setting;
		return row;
	}

	/**
	 * Called from each createView. When the option is editable, every built view gets its own
	 * guarded wrapper; otherwise all views share the provider itself.
	 */
	public final Property<T> createState(Context context) {
		if (editable) {
			// The host must be a RoutingHost. The pro flag is read once here, so views already
			// built don't see a later change of the host's pro state.
			var routingHost = (RoutingHost) context.getHost();
			return new WrapperFactory<>(provider, context, routingHost.isPro());
		}
		// May be null when nothing was bound or provided; TextFactory checks for that, while the
		// other controls receive it as is.
		return provider;
	}

	@Override
	public BaseSetting setHint(String hint) {
		// Overridden only so that it returns this option; each subclass in turn routes setHint
		// through setCaption.
		super.setHint(hint);
		return this;
	}

	@Override
	public BaseSetting setGroup(String group) {
		// Writes the field directly instead of calling super.setGroup, so setGroup and setLabel
		// leave the same state.
		this.group = group;
		return this;
	}

	@Override
	public BaseSetting setProvider(Property shortcut) {
		provider = shortcut;
		return this;
	}

	/**
	 * Takes the property the option shows and edits in place of a settings key, as
	 * {@link #setProvider}, and returns this option for further calls.
	 */
	public final OptionFactory<T> provide(Property<T> property) {
		// Dispatches to the subclass's override of setProvider, which in every subclass here just
		// stores the property.
		setProvider(property);
		return this;
	}

	/**
	 * Toggle row for a boolean. bindKey stores the value under the key with false as the default,
	 * and setHint and setGroup are routed through setCaption and setLabel, as in the other
	 * subclasses.
	 */
	static class BoolFactory extends OptionFactory<Boolean> {
		@Override
		protected Widget createView(Context context) {
			var toggle = new BindableButton.OnOffButton(context);
			// Binds the property, which may be guarded, so toggling an editable option without pro
			// is refused by the guard's check.
			toggle.bindValue(createState(context));
			return toggle;
		}

		@Override
		public final BaseSetting setProvider(Property shortcut) {
			provider = shortcut;
			return this;
		}

		@Override
		public final OptionFactory<Boolean> bindKey(String jsonKey, DevsonObject target) {
			provider = new StoredBoolean(jsonKey, target, false);
			return this;
		}

		@Override
		public final BaseSetting setHint(String hint) {
			// setCaption calls BaseSetting's setHint through super, so this override does not end
			// up calling itself.
			return super.setCaption(hint);
		}

		@Override
		public final BaseSetting setGroup(String group) {
			return super.setLabel(group);
		}
	}

	/**
	 * Property wrapper whose check, passed to GuardedProperty, lets values through only in the pro
	 * version; otherwise the check reports a notice and returns false.
	 */
	static final class WrapperFactory<T> extends GuardedProperty<T> {
		public WrapperFactory(Property<T> provider, Context context, boolean pro) {
			super(provider, (value) -> {
				// pro is the value captured in createState, so the answer stays the same for the
				// life of this wrapper.
				if (!pro) {
					NoticeDispatch.report(context, "Only available in pro version", 0);
					return false;
				} else return true;
			});
		}
	}

	static final class ActionFactory extends BoolFactory {
		/**
		 * Called with the clicked button's index, either directly or after the user confirms with
		 * Yes.
		 */
		public ClickListener confirmer;

		@Override
		protected Widget createView(Context context) {
			var button = new Button(context, hint, 0);
			// A non-null scope means the action needs confirmation: the dialog is built in that
			// scope, and its title is "Confirm " followed by the hint.
			if (scope != null) {
				button.clickListener = (index) -> {
                    var dialog = new Dialog(context, scope);
                    dialog.setTitle("Confirm " + hint);
                    // No gets no handler, so only Yes reaches the confirmer.
                    dialog.addButton("No", null);
                    // The index passed on is the one from the original button click, not the
                    // dialog's own which.
                    dialog.addButton("Yes", (which) -> confirmer.onClick(index));
                    dialog.buildMenu();
                };
			} else button.clickListener = confirmer;
			return button;
		}

		@Override
		public boolean hasProvider() {
			// An action with a confirmer counts as having a provider even when no property is
			// bound.
			return super.hasProvider() || confirmer != null;
		}
	}

    /**
     * Slider row drawn as a RangeSlider, with a meter fed by the given Choices; bindKey stores a
     * float with 0 as the default.
     */
    public static final class FloatFactory extends OptionFactory<Float> {
        private final Choices shader;

        public FloatFactory(Choices shader) {
            this.shader = shader;
        }

        @Override
        public final BaseSetting setProvider(Property shortcut) {
            provider = shortcut;
            return this;
        }

        @Override
        public OptionFactory<Float> bindKey(String jsonKey, DevsonObject target) {
            provider = new StoredFloat(jsonKey, target, 0f);
            return this;
        }

        @Override
        protected Widget createView(Context context) {
            var effect = new RangeSlider(context);
            effect.bindWithMeter(createState(context), shader);
            return effect;
        }

		@Override
		public BaseSetting setHint(String hint) {
			return super.setCaption(hint);
		}

		@Override
		public BaseSetting setGroup(String group) {
			return super.setLabel(group);
		}
	}

    /**
     * Float row drawn as a BodyWidget; this is the class that ofSlider, and through it
     * MenuBuilder, uses for Float settings.
     */
    static final class SliderFactory extends OptionFactory<Float> {
        @Override
        public final BaseSetting setProvider(Property shortcut) {
            provider = shortcut;
            return this;
        }

        @Override
        public OptionFactory<Float> bindKey(String jsonKey, DevsonObject target) {
            provider = new StoredFloat(jsonKey, target, 0f);
            return this;
        }

        @Override
        protected Widget createView(Context context) {
            var effect = new BodyWidget(context);
            effect.bind(createState(context));
            return effect;
        }

		@Override
		public BaseSetting setHint(String hint) {
			return super.setCaption(hint);
		}

		@Override
		public BaseSetting setGroup(String group) {
			return super.setLabel(group);
		}
	}

	/**
	 * Read-only text row that builds its own label in place of the OptionItem wrapper, so it has
	 * no help button and setOffset has no effect on it.
	 */
	static final class TextFactory extends OptionFactory<String> {

		@Override
		public BaseSetting setProvider(Property shortcut) {
			provider = shortcut;
			return this;
		}

		@Override
		public OptionFactory<String> bindKey(String jsonKey, DevsonObject target) {
			provider = new StoredString(jsonKey, target, "");
			return this;
		}

		@Override
		public Widget buildView(Context context) {
			var label = new TextLabel(context, title, Alignment.LEFT);
			// Goes through createState, so the text is guarded like that of any editable option.
			// Without a property no binding is made, and the label keeps the title it was created
			// with.
			var shortcut = createState(context);
			if (shortcut != null) label.bindText(shortcut);
			label.setWidth(-1.0f);
			// Uses the standard row height so that the label lines up with the wrapped rows.
			label.setHeight(Metrics.rowHeight);
			return label;
		}

		@Override
		protected Widget createView(Context context) {
			return null;
		}

		@Override
		public boolean hasProvider() {
			// Always reports a provider, so a text row counts as bound even when it has no
			// property.
			return true;
		}

		@Override
		public BaseSetting setHint(String hint) {
			return super.setCaption(hint);
		}

		@Override
		public BaseSetting setGroup(String group) {
			return super.setLabel(group);
		}
	}

    /**
     * Text-input row drawn as an Overlay; when a dropdown is set, it is handed to the Overlay as
     * the filter for typed text.
     */
    public static class ItemFactory extends OptionFactory<String> {
        /**
         * Copied to the Overlay when the view is built, so changing it afterwards doesn't affect
         * views that already exist.
         */
        public boolean showDividers;
        public ListItem dropdown;

        /** Sets what the typed text must be accepted by (e.g. a port range); returns this. */
        public final ItemFactory setDropdown(ListItem dropdown) {
            this.dropdown = dropdown;
            return this;
        }

        @Override
        public final BaseSetting setProvider(Property shortcut) {
            provider = shortcut;
            return this;
        }

        @Override
        public OptionFactory<String> bindKey(String jsonKey, DevsonObject target) {
            provider = new StoredString(jsonKey, target, "");
            return this;
        }

        @Override
        protected final Widget createView(Context context) {
            var label = new Overlay(context, title);
            if (dropdown != null) label.setFilter(dropdown);
            label.showDividers = showDividers;
            label.bind(createState(context));
            return label;
        }

		@Override
		public final BaseSetting setHint(String hint) {
			return super.setCaption(hint);
		}

		@Override
		public final BaseSetting setGroup(String group) {
			return super.setLabel(group);
		}
	}

    /**
     * Text row over an int: bindKey wraps the stored int in an IntTextProperty so that the Overlay
     * edits it as text.
     */
    public static final class ItemListFactory extends ItemFactory {
        @Override
        public OptionFactory<String> bindKey(String jsonKey, DevsonObject target) {
            provider = new IntTextProperty(new StoredInt(jsonKey, target));
            return this;
        }
    }

    /**
     * Selector row over an int index; the selector takes its title from the option's title.
     */
    public static final class ChoiceFactory extends OptionFactory<Integer> {
		/** The options offered; plain choice options as well as {@link Choice} entries. */
		public ChoiceOption<String>[] choices;

		/** Sets the options offered, in the order shown; returns this for chaining. */
		@SuppressWarnings("unchecked")
		public final ChoiceFactory setChoices(ChoiceOption<?>... choices) {
			// The cast checks no elements at runtime, because generic types are erased, so entries
			// of other value types reach the selector as they are.
			this.choices = (ChoiceOption<String>[]) choices;
			return this;
		}

        @Override
        public final BaseSetting setProvider(Property shortcut) {
            provider = shortcut;
            return this;
        }

        @Override
        public OptionFactory<Integer> bindKey(String jsonKey, DevsonObject target) {
            // Unlike the other bindKey overrides, this one passes no default value.
            provider = new StoredInt(jsonKey, target);
            return this;
        }

        @Override
        protected Widget createView(Context context) {
            var selector = new DefaultSelector(context, title);
            selector.setSelection(createState(context));
            // Without setChoices, no options are applied to the selector.
            if (choices != null) selector.applyOptions(choices);
            return selector;
        }

		@Override
		public BaseSetting setHint(String hint) {
			return super.setCaption(hint);
		}

		@Override
		public BaseSetting setGroup(String group) {
			return super.setLabel(group);
		}
	}
}
