package lorviDex.menu;

import lorviDex.settings4.BaseSetting;

import java.util.List;

public final class MenuBuilder extends lorviDex.settings4.ItemList<BaseSetting<?>> {
    /** The heading shown above the menu's options: its name. */
    public final String title;
    /** The options of the menu in the order they were added; every item of a menu is one. */
    @SuppressWarnings("unchecked")
    public final List<OptionFactory<?>> options = (List<OptionFactory<?>>) (List<?>) items;

    public MenuBuilder(String title) {
        super(title);
        this.title = title;
    }

    /**
     * Creates one MenuBuilder per group, keeping the group name and items in list order. The
     * returned list's action stays null.
     */
    public static ItemList fromList(List<lorviDex.settings4.ItemList<BaseSetting<?>>> exa) {
        var collated = new ItemList();
        for (var groups : exa) {
            var result = new MenuBuilder(groups.name);
            result.addItems(groups.items);
            collated.add(result);
        }
        return collated;
    }

    public final MenuBuilder addOption(OptionFactory<?> row) {
        super.add(row);
        return this;
    }

    /** Creates an option for each setting, chosen by the type of its current value. */
	public final void addItems(List<BaseSetting<?>> exa) {
		// The type of the setting's current value picks the widget. A Boolean with a hint becomes
		// an action button that sets true, and values of any other type are skipped.
		for (BaseSetting param : exa) {
			OptionFactory<?> option;
			var value = param.provider.getValue();
			if (value instanceof Boolean) {
				if (param.hint != null) {
					option = OptionFactory.ofAction(param.title, param.hint, index -> param.provider.setValue(true, this));
				} else {
					option = OptionFactory.bind(param.title, param.provider);
				}
			} else if (value instanceof Float) {
				option = OptionFactory.ofSlider(param.provider);
			} else if (value instanceof Integer) {
				option = OptionFactory.bindChoice(param.title, param.provider);
			} else if (value instanceof String) {
				var item = OptionFactory.ofItem(param.title);
				item.provider = param.provider;
				option = item;
			} else continue;
			// isEditable maps to setHidden, which sets editable, so createState will wrap the
			// provider in the pro check.
			if (param.isEditable()) option.setHidden();
			option.setCaption(param.hint);
			option.setLabel(param.getGroup());
			option.setScope(param.getScope());
			items.add(option);
		}
	}

	@Override
	public final lorviDex.settings4.ItemList<BaseSetting<?>> add(BaseSetting r) {
		var row = (OptionFactory<?>) r;
		super.add(row);
		return this;
	}
}
