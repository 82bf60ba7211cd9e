/*
 * Edits the style values of one preset and previews the result. load stores the stylesheet and the
 * preset's rule, then in a deferred step fills the state list with "default" plus one entry per
 * declaration and selects index 0. Each state selection reaches dataChanged through selectedIndex,
 * which lists that state's values sorted by name. A click on a value either opens an editor or
 * lists its children for indexed editing. Each store writes into the stylesheet and re-resolves it
 * with refresh, and the closing popup rebuilds the preview and re-lists the values.
 */
package lorviDex.paramedit;

import lorviDex.util.Actions;
import lorviDex.util.Pair;
import lorviDex.param.ArrayParam;
import lorviDex.paramedit.FloatParam;
import lorviDex.param.GlobalParam;
import lorviDex.param.ParamValue;
import lorviDex.util2.ColorUtils;
import lorviDex.widgets.Widget;
import lorviDex.css.Stylesheet;
import lorviDex.preset.PresetInfo;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.task.DeferredAction;
import lorviDex.popup.AbstractPopup;
import lorviDex.popup.ListPopup;
import lorviDex.popup.Dialog;
import lorviDex.fader2.PopupContent;
import lorviDex.geom.Vec2;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.colors.RgbaColor;
import lorviDex.error.ResolveException;
import lorviDex.data.DataAdapter;
import lorviDex.data.NumberAdapter;
import lorviDex.param.FloatRange;
import lorviDex.label2.TextLabel;
import lorviDex.tabs.TabStrip;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.ParamItem;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.lists.SelectableList;
import lorviDex.lists.SelectableListHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Editor for the style parameters of a preset, with a preview of the styled view.
 */
public final class ParameterEditor extends BaseWidget implements SampleHolder, DataListener
{
    /**
     * Colors set and returned through SampleHolder; nothing else in this class reads them.
     */
    private RgbaColor[] elements = null;
    private PresetInfo source;

    private Stylesheet library;
    /**
     * Rule found by the preset's style name; its style is state 0 and its declarations follow from
     * state 1 onward.
     */
    private Stylesheet.Rule presetSet;
    private Widget customView;
    private final TextLabel nameLabel = new TextLabel(game, "");
    private final TextLabel previewLabel = new TextLabel(game, "Preview");
    private final SelectableListHolder<String, BindableButton> stateList = new SelectableListHolder<>(game, new SelectableList<>(game), "States");
    private final SelectableListHolder<String, ParamItem> propertyList = new SelectableListHolder<>(game, new SelectableList<>(game), "Properties");
    private final SelectableListHolder<String, ParamItem> parameterList = new SelectableListHolder<>(game, new SelectableList<>(game), "Parameters");
    /**
     * Declaration picked in the state list. storeLocal writes into it, so dataChanged must have
     * set it before any value is edited.
     */
    private Stylesheet.Declaration currentBank;
    /**
     * Index in the state list: 0 means the rule's own style, and i above 0 means declaration i -
     * 1. Every change is delivered to dataChanged.
     */
    private final Property<Integer> selectedIndex = DataAdapter.ofValue(0);
    /**
     * Values of currentBank sorted by key. The property list is filled in this order, so a clicked
     * row index is also an index into this list.
     */
    private final List<Map.Entry<String, ParamValue>> entries = new ArrayList<>();
    /**
     * Handles a click on a property row. A value without children opens its editor and stores
     * through storeLocal. A value with children fills the parameter list with "name\ntext" rows
     * and routes clicks there to editIndexed with the same children array.
     */
    private final ClickListener rowBuilder = (index) ->
    {
        Map.Entry<String, ParamValue> entry = entries.get(index);
        String name = entry.getKey();
        ParamValue value = entry.getValue();
        // Cleared first so the children of a previously clicked property do not remain.
        parameterList.list.removeAllItems();
        Pair<String, ParamValue>[] pairs;
        if ((pairs = value.getChildren()).length == 0)
        {
            Actions.ValueAction<ParamValue> action = v -> storeLocal(name, v);
            showEditor(name, action, value);
        }
        else
        {
            for(Pair<String, ParamValue> p : pairs)
                parameterList.list.addValue(p.first + "\n" + p.second.getText());
            parameterList.list.clickListener = (position)-> editIndexed(pairs, value, name, position);
        }
    };

    public ParameterEditor(Context c)
    {
        super(c);
        // Preview until rebuild swaps in the view made by the preset; rebuild removes whatever is
        // here first.
        customView = new TabStrip(game);
        addChild(stateList);
        addChild(propertyList);
        addChild(parameterList);
        addChild(nameLabel);
        addChild(previewLabel);
        parameterList.list.clearSelection();
        // Selecting a state writes selectedIndex, and the listener added next turns that into a
        // dataChanged call.
        stateList.list.setSelectionHandler(selectedIndex);
        selectedIndex.addListener(this);
    }

    /**
     * Must run before any editing, because storeLocal, storeGlobal and refresh use the fields set
     * here. The fields are set at once, while the list rebuild is deferred.
     */
    public final void load(PresetInfo source, Stylesheet styleSheet)
    {
        this.library = styleSheet;

        this.source = source;
        // The code below reads this rule's declarations and passes it to source.createView.
        presetSet = styleSheet.getRule(source.styleName);

        nameLabel.setText(source.title);
        new DeferredAction(() ->
        {
            parameterList.list.removeAllItems();
            stateList.list.removeAllItems();
            // Row 0 is always the rule's own style, so declaration rows are offset by one, as
            // dataChanged expects.
            stateList.list.addValue("default");
            if(presetSet.declarations != null)
                for (Stylesheet.Declaration declaration : presetSet.declarations)
                    stateList.list.addValue(declaration.name);
            // Picks the default state, which fills the property list through dataChanged.
            selectedIndex.setValue(0, null);
            rebuild();
        }).schedule();
    }

    /**
     * Replaces the preview with a fresh view from the preset so that edits show. layout runs only
     * once the editor has a width; before that, the first regular layout places the view.
     */
    private void rebuild()
    {
        if(customView != null)
            removeChild(customView);
        customView = source.createView(game, presetSet);
        if(customView != null)
            addChild(customView);
        if(width > 0)
            layout();
    }

    @Override
    public final void layout()
    {
        // States, properties and parameters sit side by side on the left, the preset title is on
        // top, and the preview label and preview fill the center.
        DockLayout dock = new DockLayout(Metrics.gap);
        dock.stackMode = 1;
        LinearLayout outerRow;
        outerRow = new RowLayout(0, Metrics.gap);
        outerRow.addChild(stateList);
        propertyList.setWidth(Metrics.itemWidth * 1.7f);
        outerRow.addChild(propertyList);
        parameterList.setWidth(Metrics.itemWidth * 1.7f);
        outerRow.addChild(parameterList);
        dock.setLeftChild(outerRow.build());
        nameLabel.setHeight(Metrics.itemHeight);
        dock.setTopChild(nameLabel);
        outerRow = new FlexLayout(0, Metrics.gap);
        outerRow.addChild(previewLabel);
        if(customView != null)
        {
            Vec2 size = customView.getSize();
            // When the view reports no size, both components of the returned vector are set to
            // twice the item width and height; for example, an item of 100 by 40 gives 200 by 80.
            if(size.x == 0 && size.y == 0)
            {
                size.x = Metrics.itemWidth * 2;
                size.y = Metrics.itemHeight * 2;
            }
            outerRow.addChild(customView);
        }
        dock.center = outerRow.build();
        dock.getLayout().setBounds(x, y, width, height);
    }

    @Override
    public final void setSamples(RgbaColor[] samples)
    {
        elements = samples;
    }

    @Override
    public final RgbaColor[] getSamples()
    {
        return elements;
    }

    /**
     * A GlobalParam first asks whether to edit the shared value or a local copy; any other value
     * goes straight to editValue.
     */
    private void showEditor(String name, Actions.ValueAction<ParamValue> action, ParamValue value)
    {
        if(value instanceof GlobalParam)
        {
            GlobalParam global = (GlobalParam) value;
            new ListPopup(game, name,
                    new String[]
                            {
                                    "Edit parameter " + global.name + " globally",
                                    "Edit only for this instance"
                            },
                    index ->
                    {
                        // Index 0 edits the shared value itself. Any other index edits a copy, so
                        // the global stays unchanged and the result is stored through the given
                        // action.
                        if(index == 0)
                            editValue(global.name, v -> storeGlobal(global, v), global.value);
                        else
                            editValue(name, action, global.value.copy());
                    }).buildMenu();
        }
        else editValue(name, action, value);
    }

    @SuppressWarnings("unchecked")
    private void editValue(String name, Actions.ValueAction<ParamValue> action, ParamValue value)
    {
        // Only ArrayParam and FloatParam open an editor; any other value type does nothing here.
        if(value instanceof ArrayParam)
        {
            ArrayParam param = (ArrayParam) value;
            // The colors are edited through an adapter, and a new ArrayParam is built from the
            // adapter's value when the popup closes.
            DataAdapter adapter = DataAdapter.ofValue((RgbaColor[]) param.getValue());
            AbstractPopup popup = new ColorEditor(game, this, adapter);
            popup.setTitle(name);
            popup.setCloseListener((c) ->
            {
                action.exec(new ArrayParam((RgbaColor[]) adapter.getValue()));
                rebuild();
                // After storing, the property list is rebuilt by re-sending the current state
                // index. Its scroll position is saved before and restored after, so the list does
                // not jump.
                Vec2 scroll = propertyList.list.getLayoutState();
                selectedIndex.setValue(selectedIndex.getValue(), this);
                propertyList.list.setLayoutState(scroll);
            });
            popup.buildMenu();
        }
        else if(value instanceof FloatParam)
        {
            FloatParam param = (FloatParam) value;
            // Only the first element of the array is edited, and the stored FloatParam holds that
            // single value.
            float[] arr = param.getValue();
            FloatRange range = new FloatRange(0, 20, 0.01F, "", 2, name, 0);
            NumberAdapter adapter = DataAdapter.ofNumber(arr[0], range);
            PopupContent popup = new PopupContent(game);
            popup.setTitle(name);
            popup.bind(adapter);
            popup.setCloseListener((c) ->
            {
                action.exec(new FloatParam(((Float) adapter.getValue()).floatValue()));
                rebuild();
                Vec2 scroll = propertyList.list.getLayoutState();
                selectedIndex.setValue(selectedIndex.getValue(), this);
                propertyList.list.setLayoutState(scroll);
            });
            popup.buildMenu();
        }
    }


    /**
     * Clears the resolved cache and resolves the whole stylesheet again so that edits take effect.
     * A ResolveException is shown in a dialog and not rethrown, so the value already stored stays
     * in place.
     */
    private void refresh()
    {
        try
        {
            library.resolved.clear();
            library.resolve();
        }
        catch (ResolveException e)
        {
            Dialog.show(game,"Error", "Could not resolve: " + e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void dataChanged(Object newValue, Object origin)
    {
        // For example, with the states default, hover and pressed, index 2 picks
        // declarations.get(1).
        int valueIndex = (int) newValue;
        // Without a loaded rule there is nothing to list.
        if (presetSet != null)
        {
            currentBank = valueIndex == 0 ? presetSet.style : presetSet.declarations.get(valueIndex - 1);
            entries.clear();
            entries.addAll(currentBank.values.entrySet());
            // Sorting by key keeps the row order stable and matching what rowBuilder indexes.
            Collections.sort(entries, (e1, e2) -> e1.getKey().compareTo(e2.getKey() ));

            parameterList.list.removeAllItems();
            propertyList.list.removeAllItems();
            propertyList.list.clickListener = rowBuilder;
            int index = 0;
            for (Map.Entry<String, ParamValue> property : entries)
            {
                String text = property.getKey() + "\n";
                ParamValue val = property.getValue();
                // Swatch color: the packed first color of an array value, or 0 for other values
                // and for an empty array.
                float r = 0;
                Object o = val.getValue();
                text += val.getText();
                if (o instanceof RgbaColor[])
                {
                    RgbaColor[] s = (RgbaColor[]) o;
                    if (s.length > 0)
                        r = ColorUtils.packColor(s[0]);
                }
                ParamItem pr = new ParamItem(game, text);
                // The slot is the row's position in entries.
                pr.slot = index++;
                pr.setColor(r);
                propertyList.list.addItem(pr);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void editIndexed(Pair<String, ParamValue>[] pairs, ParamValue value, String name, int position)
    {
        // The edit goes into the parent value's child at this position, and then the stylesheet is
        // re-resolved.
        Pair<String, ParamValue> p = pairs[position];
        Actions.ValueAction<ParamValue> action = (v)->
        {
            value.setChild(position, (ParamValue) v);
            refresh();
        };
        showEditor(name, action, p.second);
    }

    private void storeLocal(String name, ParamValue v)
    {
        // currentBank is the selected state's declaration, so the value changes only for that
        // state.
        currentBank.setProperty(name, v);
        refresh();
    }

    /**
     * Used when the user chooses to edit the shared value itself in showEditor.
     */
    private void storeGlobal(GlobalParam global, ParamValue v)
    {
        global.value = v;

        // The new value is also stored in the root rule, if there is one
        Stylesheet.Rule root = library.getRule("root");
        if(root != null)
            root.style.setProperty(global.name, v);
        refresh();
    }
}
