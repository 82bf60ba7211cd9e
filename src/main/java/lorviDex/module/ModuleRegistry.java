package lorviDex.module;

import lorviDex.actions2.ActionSet;
import lorviDex.app3.MainFrame;
import lorviDex.canvas.Layout;
import lorviDex.element.ElementModel;
import lorviDex.elements.ElementBank;
import lorviDex.layer.Parameter2;
import lorviDex.lookup.Component;

import java.util.List;

/**
 * Finds the owner of action sets by the id the action editor was given: a layout element, or an
 * action inside an element's sets that carries action sets of its own.
 */
public final class ModuleRegistry {

    private final MainFrame frame;

    public ModuleRegistry(MainFrame frame) {
        this.frame = frame;
    }

    /** The owner with the given id, or null when the layouts hold none. */
    public ModuleEntry findModule(String id) {
        // No tree watcher: there is nothing to search, so null.
        if (frame.treeWatcher == null) {
            return null;
        }
        // A component found directly by the id wins before any action set is searched.
        Component component = frame.treeWatcher.findComponent(id);
        if (component instanceof ModuleEntry) {
            return (ModuleEntry) component;
        }
        for (Layout layout : frame.treeWatcher.layouts) {
            ModuleEntry entry;
            // In each layout lItems is searched before pItems; the first match in any layout is
            // returned.
            if ((entry = findIn(layout.lItems, id)) != null || (entry = findIn(layout.pItems, id)) != null) {
                return entry;
            }
        }
        return null;
    }

    private static ModuleEntry findIn(ElementBank bank, String id) {
        // A layout may lack either bank; a null bank holds nothing to find.
        if (bank == null) {
            return null;
        }
        for (ElementModel element : bank.getElements()) {
            Parameter2 found = findIn(element.getActionSets(), id);
            // The first matching action in the element's sets wins; the action itself is the owner
            // returned.
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Walks the sets and the sets of their actions for the action with the given uuid. */
    private static Parameter2 findIn(List<ActionSet> sets, String id) {
        for (ActionSet set : sets) {
            for (Parameter2 action : set.items) {
                // The id must not be null; an action whose uuid is null never matches.
                if (id.equals(action.getUuid())) {
                    return action;
                }
                // Depth first: an action's own nested sets are searched before its next sibling.
                Parameter2 found = findIn(action.getActions(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
