/*
 * Panel that places a strip editor and its add button in one padded row. The editor is bound to
 * the model, the main frame's console and the app settings before the AddButton is built, because
 * the button copies the editor's model and catalog in its constructor.
 */
package lorviDex.channel29;

public final class StripPanel extends lorviDex.base.BaseWidget
{
    private final StripEditor list;
    private final StripEditor.AddButton addButton;

    public StripPanel(lorviDex.app.Context game, lorviDex.strip3.StripList model)
    {
        super(game);
        list = new StripEditor(game);
        addChild(list);
        lorviDex.base.Grouper im = new lorviDex.base.Grouper(game);
        list.bindModel(model, im.mainFrame.console, im.mainFrame.globalSettings.appSettings);
        addButton = new StripEditor.AddButton(game, list);
        addChild(addButton);
    }

    @Override
    public final void layoutChildren()
    {
        lorviDex.layout8.LinearLayout rowBuilder = new lorviDex.layout8.RowLayout(0, lorviDex.ui3.Metrics.gap);
        rowBuilder.append(addButton);
        rowBuilder.append(list);
        new lorviDex.layout8.PaddedItem(rowBuilder.getLayout()).getLayout().setBounds(this.x, this.y, this.width, this.height);
    }
}
