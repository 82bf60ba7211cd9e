/*
 * Reorderable row of labels, one per send option of the track, each bound through a DataFactory to
 * the track's selected property at the option's index. With a pro console and fewer than two
 * options the row hides itself and adds no labels. When the console is not pro, every binding is
 * read-only.
 */
package lorviDex.mixer29;

public final class SendFaderRow extends lorviDex.lists.ReorderableList
{
    public SendFaderRow(lorviDex.app.Context game, lorviDex.prefs.SettingsView prefs, lorviDex.track.TrackHost trackIndex)
    {
        super(game);
        lorviDex.base.Grouper im = new lorviDex.base.Grouper(game);
        lorviDex.mixer7.ConsoleBase<?> console = im.mainFrame.console;
        java.util.List<lorviDex.choice.ChoiceOption<lorviDex.send2.SendParam>> sendOptions = trackIndex.getSendOptions();
        if (console.config.pro
                && sendOptions.size() < 2)
        {
            setVisible(false);
            return;
        }
        lorviDex.observe.Property<Object> trackSelection = trackIndex.getSelectedProperty();
        boolean readOnlyState = !console.config.pro;
        for (lorviDex.choice.ChoiceOption<lorviDex.send2.SendParam> item : sendOptions)
        {
            // Each binding ties the label to the selection property at this option's index, with
            // -1 as the other value.
            lorviDex.bindings.DataFactory<Object> readOnly = new lorviDex.bindings.DataFactory<>(trackSelection, item.index, -1);
            // For the option with index -2 when routing is not pro, a listener undoes any change
            // that turns it on.
            if (item.index == -2
                    && !im.routing.isPro())
            {
                readOnly.addListener(new lorviDex.observe.DataListener()
                {
                    @Override
                    public final void dataChanged(Object oldValue, Object newValue)
                    {
                        // The first argument is read as the toggle state; when it is true a notice
                        // is shown and the binding is set back to false.
                        boolean enabled = (Boolean) oldValue;
                        if (enabled)
                        {
                            lorviDex.notify.NoticeDispatch.report(game, "Only available in pro version", 0);
                            readOnly.setValue(Boolean.FALSE, this);
                        }
                    }
                });
            }
            readOnly.readOnly = readOnlyState;
            // The option label is cast to Node2 to take the title and style shown on the label.
            lorviDex.nodes.Node2<?> option = (lorviDex.nodes.Node2<?>) item.label;
            lorviDex.widget3.TextLabel bindable = new lorviDex.widget3.TextLabel(game, "");
            bindable.setText(option.getTitle());
            bindable.setStyle(option.getConfig().getStyle());
            bindable.bind(readOnly);
            lorviDex.widgets.Widget bound = bindable;
            // With flashing on, the label is wrapped in a BoundWidget toggled by the same binding,
            // and the wrapper is what gets added.
            if (prefs.isFlashingSendsOnFader())
            {
                lorviDex.widget3.BoundWidget actor = new lorviDex.widget3.BoundWidget<>(game, bindable);
                bound = actor;
                actor.bindToggle(readOnly);
            }
            addItem(bound);
        }
    }
}
