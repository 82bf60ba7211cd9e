/*
 * Base for surface layouts that map control uids to Assignable bindings. Subclasses fill
 * assignables in declareAssignments(); assignAll() redeclares them and, in declaration order,
 * hands each one the control found under its uid, while assign(key) does the same for a single
 * uid.
 */
package lorviDex.surface4;

import lorviDex.action4.ValueBinder;
import lorviDex.control3.Control;
import lorviDex.control3.ControlList;
import lorviDex.driver.DeviceController;
import lorviDex.mix2.MixContext;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class SurfaceBase
{
    public final String name;
    public final ValueBinder context;
    protected final ControlList device;
    protected Map<String, Assignable> assignables = new LinkedHashMap<>();

    public SurfaceBase(DeviceController controller, MixContext context)
    {
        this.name = controller.id;
        this.context = new ValueBinder(context);
        this.device = controller.settings.controls;
    }

    public void assignAll()
    {
        // Clearing first drops entries a subclass no longer declares.
        assignables.clear();
        declareAssignments();

        for (var entry : assignables.entrySet())
        {
            String key = entry.getKey();
            var control = device.findByUid(key);

            Assignable assignable = entry.getValue();
            assignable.assign(control);
        }
    }

    public void assign(String key)
    {
        // Declares lazily on first use; if nothing is declared, this runs again on every call.
        if (assignables.isEmpty())
        {
            declareAssignments();
        }

        var assignable = assignables.get(key);
        if (assignable == null)
        {
            // Unknown uids are ignored.
            return;
        }

        var control = device.findByUid(key);
        assignable.assign(control);
    }

    public abstract static class Binding implements Assignable
    {
        /**
         * Index given at construction, kept for subclasses.
         */
        protected final int index;

        public Binding(int index)
        {
            this.index = index;
        }
    }

    public interface Assignable
    {
        public void assign(Control control);
    }

    protected abstract void declareAssignments();
}
