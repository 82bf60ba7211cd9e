/*
 * Edits a mixer's HiQNet address. The digits-only text field is bound to a string property, and
 * this panel listens to that property. Each text change is parsed and clamped in dataChanged. Only
 * a value that parses and already lies in range is passed to a FreezableBinding over the stored
 * int "hiqnetAddr" of the mixer connection. bindMixer must run before onAttach, because onAttach
 * commits through the binding that bindMixer creates.
 */
package lorviDex.dynamics;

import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.filters.DigitsFilter;
import lorviDex.bindings.FreezableBinding;
import lorviDex.stored.StoredInt;
import lorviDex.data.DataAdapter;
import lorviDex.delay3.Overlay;
import lorviDex.geom.Vec2;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.mixer4.MixerEditor;
import lorviDex.mixer8.Mixer;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.prefs.MixerInfo;
import lorviDex.ui3.Metrics;

public final class HiQNetAddressPanel extends MixerEditor implements DataListener {

    private final Property<String> addressText = DataAdapter.named("");
    public final TextLabel appAddressField = new TextLabel(game, "App HiQNet address", Alignment.LEFT);
    public final Overlay hiqnetAddressField = new Overlay(game, "HiQNet address");
    private FreezableBinding<Integer> addressValue;

    public HiQNetAddressPanel(Context ctx) {
        super(ctx);
        // The digit filter keeps keyboard input numeric, but dataChanged still handles text that
        // fails to parse, since the property can be set from code.
        hiqnetAddressField.setFilter(new DigitsFilter());
        hiqnetAddressField.setText("1337");
        addWidget(appAddressField);
        addWidget(hiqnetAddressField);
        addressText.addListener(this);
    }

    @Override
    public final void bindMixer(MixerInfo model, Mixer mixer) {
        super.bindMixer(model, mixer);
        addressValue = new FreezableBinding<>(new StoredInt("hiqnetAddr", model.connection, 1337));
        // The field starts from the stored value, or from 1337 when the connection has no
        // "hiqnetAddr" entry yet.
        addressText.setValue(String.valueOf(model.connection.getInt("hiqnetAddr", 1337)), null);
        hiqnetAddressField.bind(addressText);
    }

    @Override
    public final void buildLayout(LinearLayout layout, Vec2 size) {
        FlexLayout temp;

        hiqnetAddressField.setSize(size.x, size.y);
        temp = new FlexLayout(0, 0.0F * Metrics.padding);
        temp.mainAxis = 1;
        temp.addChild(appAddressField);
        temp.addChild(hiqnetAddressField);
        temp.getLayout();

        layout.addChild(temp);
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        // addressValue is null until bindMixer has run, so attaching earlier fails here.
        addressValue.commit((BaseWidget) this);
    }

    @Override
    public final void dataChanged(Object value, Object cookie) {
        String text = (String) value;
        int port, res;
        boolean portOk;
        portOk = true;

        // Empty or null text is reset to "1337" and nothing is stored on this call.
        if (text == null || text.equals("")) {
            addressText.setValue("1337", null);
            return;
        }
        try {
            port = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // Text that cannot be parsed, such as a number too large for int, becomes 1337 and is
            // marked bad so that it gets written back.
            port = 1337;
            portOk = false;
        }

        // Clamp into the valid range; corrected input is written back to the text field.
        res = Math.min(port, 0xFFFE);
        res = Math.max(res, 1);
        // For example, "70000" clamps to 0xFFFE and "0" clamps to 1; both are written back as text
        // instead of being stored. Text like "500" is in range and goes straight to addressValue.
        if (res != port || !portOk) {
            addressText.setValue(String.valueOf(res), null);
        } else {
            addressValue.setValue(res, null);
        }
    }

}
