/*
 * A popup for naming a scene entry and saving it at one slot. The constructor fills the name field
 * with the set's layer items and binds it to presetName. When the slot holds a selectable scene,
 * it prefills that scene's label and titles the page as an overwrite; otherwise the page is titled
 * as a new entry. SaveAction stores the name at the slot and closes, and buildMenu runs it at once
 * when the set is not movable.
 */
package lorviDex.fxlibrary;

import lorviDex.items.ListItem;
import lorviDex.data.DataAdapter;
import lorviDex.delay3.Overlay;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.Property;
import lorviDex.app.Context;
import lorviDex.popup.AbstractPopup;
import lorviDex.tabs.Spacer;
import lorviDex.timeline.SceneItem;
import lorviDex.timeline.SceneSet;
import lorviDex.widget3.Button;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;

public final class PresetSavePage extends AbstractPopup
{
    /**
     * Holds the entered name; SaveAction reads it on save.
     */
    private final Property<String> presetName = DataAdapter.named("");
    private final TextLabel nameLabel = new TextLabel(context, "Name", Alignment.LEFT);
    private final Overlay nameField = new Overlay(context, "Name");
    private final Button saveButton = new Button(context, "Save", 0);
    private final int rackIndex;
    private final SceneSet presetStore;

    public PresetSavePage(Context ctx, int slot, SceneSet scenes)
    {
        super(ctx);
        rackIndex = slot;
        presetStore = scenes;

        for(ListItem li : scenes.createLayers())
            nameField.addItem(li);
        nameField.bind(presetName);
        SceneItem preset;
        // The slot check comes first, so getScene is never called with a negative slot; a scene
        // that is not selectable is treated as a new entry.
        if(slot >= 0 && (preset  = scenes.getScene(slot)).isSelectable())
        {
            // Prefills the current label, and the title carries the scene's display number.
            presetName.setValue(preset.getLabel().getValue(), this);
            setTitle("Overwrite "+preset.getDisplayNumber().getValue());
        }
        else
            setTitle("New "+scenes.getSingularName());
        saveButton.listener = new SaveAction();
        addWidget(nameLabel);
        addWidget(nameField);
        addWidget(saveButton);
    }

    @Override
    public final void buildMenu()
    {
        super.buildMenu();
        // For a set that is not movable, the save fires right after the build with the current
        // name, prefilled or empty, and the page closes.
        if(!presetStore.isMovable())
        {
            saveButton.listener.onClick(0);
            close();
        }
    }

    @Override
    public final float scaleHeight(float windowW, float windowH)
    {
        // At most five units and at most 90% of the window: with unit 80 and a 300-high window,
        // min(400, 270) gives 270.
        return Math.min(Metrics.unit * 5, windowH * 0.9f);
    }

    @Override
    public final void layoutContent(float x, float y, float w, float h)
    {
        LinearLayout row = new FlexLayout(4, Metrics.gap);
        row.crossSizeMode = 1;
        row.addChild(nameLabel);
        row.addChild(nameField);
        // A spacer sits between the name field and Save.
        row.addChild(new Spacer(context));
        row.addChild(saveButton);
        row.getLayout();
        row.setBounds(x, y, w, h);
    }

    /**
     * Save handler, also called directly by buildMenu; the id is ignored.
     */
    final class SaveAction implements ClickListener
    {
        @Override
        public final void onClick(int id)
        {
            presetStore.setName(rackIndex, presetName.getValue());
            close();
        }
    }
}
