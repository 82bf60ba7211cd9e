/*
 * Generic value binding for ValueWidgets. Load sets the key as text, then shows "Unassigned" when
 * there is no model. Otherwise, for a model of type 2, it attaches a ChannelMapper fed from the
 * model's source value on the host console. It then binds a FloatProperty with the resolved
 * choices and display text. The three hooks below serve ValueBinding's activation handling.
 */
package lorviDex.binding;

import lorviDex.element.ElementModel;
import lorviDex.util3.Promise;
import lorviDex.app.Context;
import lorviDex.choice.Choices;
import lorviDex.channels.ChannelMapper;
import lorviDex.data.DataAdapter;
import lorviDex.options.ChoiceResolver;
import lorviDex.options.OptionList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.property.FloatProperty;
import lorviDex.control.ValueWidget;

public class TypedValueBinding<T extends ValueWidget, C extends ElementModel>
    extends ValueBinding<T, C> {

    public TypedValueBinding(Context context, C model, T widget) {
        super(context, model, widget);
    }

    @Override
    public Promise<Void> load() {
        return super.load().then(v -> {
            widget.setText(key);
            if (model == null) {
                showUnassigned();
                return;
            }

            if (model.getType() == 2) {
                ChannelMapper channelMapper = new ChannelMapper();
                ConsoleBase<?> console = channel.getHost().getConsole();
                // The mapper gets a method reference, so it reads the source value through the
                // model instead of being handed a value now.
                channelMapper.bind(model::getSourceValue, console);
                widget.sourceMapper = channelMapper;
            }

            Choices range = ChoiceResolver.resolve(model.getRange(), channel.formatter, channel.unit);
            FloatProperty p = new FloatProperty(model);
            widget.bind(p, range, channel.getDisplayText());
        });
    }

    @Override
    protected final void setValue(Choices range) {
        widget.setValue(range);
    }

    @Override
    protected final void setText(String text) {
        widget.setText(text);
    }

    @Override
    protected final void showUnassigned() {
        widget.dispose();
        widget.bind(DataAdapter.ofValue(0F), new OptionList("Unassigned"));
    }
}
