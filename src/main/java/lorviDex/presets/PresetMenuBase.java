/*
 * Drives a preset list: it listens for clicks and activations on rows whose value is a Strip and
 * opens the matching load, save, overwrite or delete popup. Subclasses supply the titles and names
 * and carry out the actual load, save and delete. Activating a named preset asks to load it, and
 * clicking one opens a Save/Delete menu; activating an unnamed preset goes straight to the save
 * dialog. The offline flag only blocks saving.
 */
package lorviDex.presets;

import lorviDex.table.ItemListener;
import lorviDex.rows.Row;
import lorviDex.app.Context;
import lorviDex.util.ByteStrings;
import lorviDex.sections.DefaultSection;
import lorviDex.channel20.LibraryBank;
import lorviDex.channel20.Strip;
import lorviDex.notify.NoticeDispatch;
import lorviDex.popup.Dialog;
import lorviDex.popup.ListPopup;
import lorviDex.popup.PopupBuilder;

public abstract class PresetMenuBase implements ItemListener {
    
    protected final LibraryBank presets;
    private final Context context;
    /**
     * When true, save attempts are reported and dropped instead of reaching savePreset.
     */
    private final boolean offline;
    
    public PresetMenuBase(LibraryBank presets, Context context, boolean offline) {
        this.presets = presets;
        this.context = context;
        this.offline = offline;
    }

    protected abstract String getLoadTitle();
    
    protected abstract String getSaveDefaultName();
    
    protected abstract String getPresetName(Strip preset);
    
    protected abstract void loadPreset(Strip preset);
    
    protected abstract void savePreset(Strip preset, String name);
    
    protected abstract void deletePreset(Strip preset);
    
    
    /**
     * replace chooses between a new save, prefilled from getSaveDefaultName, and an overwrite,
     * prefilled from getPresetName with the current name as the message.
     */
    private void showSaveDialog(Strip preset, boolean replace) {
        
        PopupBuilder builder = new PopupBuilder(context, context.app.getLauncher().getGraphicsConfig());
        builder.setInputType(16);
        builder.addItem(new DefaultSection());
        
        if (!replace) {
            builder.detail = getSaveDefaultName();
            builder.title = "Save preset";
        } else {
            builder.detail = getPresetName(preset);
            builder.title = "Overwrite preset";
            builder.message = preset.nameSetting.getValue();
        }
        
        builder.show((name) -> {
            
            // An empty name is rejected by returning false, the only path that does so; the other
            // two paths return true.
            if (!ByteStrings.hasText(name)) {
                NoticeDispatch.report(context, "Name can't be empty", 0);
                return false;
            }
            
            // Checked after the name, so an empty name is reported first even when offline.
            if (offline) {
                NoticeDispatch.report(context, "You must be connected to a mixer", 0);
                return true;
            }
            
            savePreset(preset, name);
            
            return true;
        });
    }
    
    @Override
    public final void onItemClick(int button, Object o) {
        // Every item must be a Row holding a Strip, otherwise these casts throw
        // ClassCastException.
        Row row = (Row) o;
        Strip preset = (Strip) row.value;
        // Clicks on unnamed presets do nothing; those slots are filled through activation instead.
        if (preset.hasName()) {
            String[] items = new String[] { "Save", "Delete" };
            new ListPopup (context, "Preset "+preset.nameSetting.getValue(), items,
                    (int index) -> {
                        
                        // The index matches the items array: 0 is Save, which reopens the save
                        // dialog in overwrite mode, and 1 is Delete.
                        if (index == 0) {
                            
                            showSaveDialog(preset, true);
                            
                        } else if (index == 1) {
                            
                            String name = preset.nameSetting.getValue();
                            Dialog dialog = new Dialog(context);
                            dialog.setTitle("Delete Preset");
                            dialog.setLabelText("Delete preset "+name+"?");
                            // deletePreset runs only from Yes, because the No button has no
                            // handler.
                            dialog.addButton("Yes", (int btn) -> {
                                deletePreset(preset);
                            });
                            
                            dialog.addButton("No", null);
                            dialog.buildMenu();
                        }
                        
            }).buildMenu();
        }
    }
    
    @Override
    public final void onItemChanged(int button, int index, Object o) {
        Row row = (Row) o;
    }

    @Override
    public final void onItemActivated(int index, Object o) {
        Row row = (Row) o;
        Strip preset = (Strip) row.value;
        // An unnamed slot has no preset to load, so activating it opens the save dialog for that
        // slot instead.
        if (preset.hasName()) {
            Dialog dialog = new Dialog(context, getLoadTitle());
            dialog.setTitle("Load preset "+preset.nameSetting.getValue()+"?");
            dialog.addButton("Yes", (int btn) -> {
                loadPreset(preset);
            });

            dialog.addButton("No", null);
            dialog.buildMenu();
        } else {
            showSaveDialog(preset, false);
        }
    }
}
