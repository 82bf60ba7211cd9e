/*
 * Models one send effect strip. It creates 37 addressed parameter slots for its connection index
 * and a mode parameter whose callback either stores the choice itself or asks a slot editor to
 * move the slot. It also provides a factory that builds a device object for a numeric effect type.
 * Each device built by getModule keeps this strip as its module and reads its controls from these
 * slots by index. getPorts lists the type codes the factory handles, plus 0.
 */
package lorviDex.sends;

import lorviDex.bindings.ExecParam;
import lorviDex.choice.ChoiceOption;
import lorviDex.preamp.PreampDevice;
import lorviDex.data.DataAdapter;
import lorviDex.devices.ChorusDevice;
import lorviDex.devices.ChorusModule;
import lorviDex.devices.DeEsserDevice;
import lorviDex.devices.DoublerDevice;
import lorviDex.devices.DynEqDevice;
import lorviDex.devices.FeedbackDelay;
import lorviDex.devices.HypabassDevice;
import lorviDex.devices.MultibandDynamics;
import lorviDex.devices.MultibandDynamics3;
import lorviDex.devices.MultibandDynamics4;
import lorviDex.devices.ReverbDevice;
import lorviDex.devices.SmrEmtModule;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ModuleSlot;
import lorviDex.effect.ParameterInfo;
import lorviDex.effects4.Flanger;
import lorviDex.effects4.SmrClassic;
import lorviDex.effects4.SmrHall;
import lorviDex.effects4.SmrRoom;
import lorviDex.effects5.FxPresetBank;
import lorviDex.effects5.SlotEditor;
import lorviDex.reader.TextFormatter;
import lorviDex.fx.EffectBase;
import lorviDex.observe.Property;
import lorviDex.param.ParamFactory;

import java.io.IOException;

public final class SendStrip extends EffectBase {
    /**
     * Both selectors start at 0 and are not tied to any slot address.
     */
    public Property<Integer> sourceSelect = DataAdapter.<Integer>ofValue(0);
    public Property<Integer> targetSelect = DataAdapter.<Integer>ofValue(0);

    public SendStrip(SendBank chain, int connectionIndex, PreampDevice displayModel, Property mixParam) {
        // The 37-entry array sets slots.length for the loop below. The connection index is passed
        // twice.
        super(chain, connectionIndex, connectionIndex, new ParamFactory[37]);
        valueParam = mixParam;
        Dispatcher ep = displayModel.getConnection();
        TextFormatter tp = displayModel.params;

        int i = 0;
        for (int slotLen = this.slots.length; i < slotLen; i++) {
            // Each slot's address is formatted from 5897, the strip's connection index and the
            // slot index, so strip 2, slot 5 gets the triple (5897, 2, 5). Its initial value is 0.
            ParamFactory param = new ParamFactory(ep, tp.formatTriple(5897, connectionIndex, i), 0.0f);
            slots[i] = param;
            // Registered with the connection's onRemoved, as the bank does for its mix parameter.
            ep.onRemoved(param);
        }

        // Handles a new mode choice. While the engine is stopped, it stores the value itself.
        // Otherwise it does not set the value and asks the SlotEditor to move this strip to the
        // chosen index. If no editor is found it does nothing, and an IOException is only printed.
        modeParameter = new ExecParam<>(0, null, (selection) -> {
            if (displayModel.isEngineStopped()) {
                modeParameter.setValue(selection, null);
            } else {
                SlotEditor editor;
                if ((editor = displayModel.timer.lookup(FxPresetBank.class, SlotEditor.class)) == null) {
                    return;
                }
                try {
                    editor.moveSlot(connectionIndex, selection.intValue());
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        });
        modeParameter.addListener(this);
        // The initial value is 4, which is also the type code getModule maps to SmrEmtModule and
        // the first entry of getPorts.
        modeParameter.setValue(4, null);
    }

    @Override
    public final EffectNode<?> getModule(int index) {
        EffectNode<?> itf;
        switch (index) {
            case 2:
                itf = new SmrClassic(this);
                break;
            case 3:
                itf = new SmrHall(this);
                break;
            case 4:
                itf = new SmrEmtModule(this);
                break;
            case 5:
                itf = new SmrRoom(this);
                break;
            case 7:
                itf = new Flanger(this);
                break;
            case 8:
                itf = new ChorusDevice(this);
                break;
            case 9:
                itf = new DoublerDevice(this);
                break;
            case 12:
                itf = new ChorusModule(this);
                break;
            case 13:
                itf = new HypabassDevice(this);
                break;
            case 14:
                itf = new ReverbDevice(this);
                break;
            case 21:
                itf = new DeEsserDevice(this);
                break;
            case 28:
                itf = new DynEqDevice(this, new DynEqDevice.BandIndexMapper());
                break;
            case 29:
                itf = new MultibandDynamics4(this, new MultibandDynamics.DefaultBandIndexing());
                break;
            case 30:
                itf = new MultibandDynamics3(this, new MultibandDynamics.DefaultBandIndexing());
                break;
            case 35:
                itf = new FeedbackDelay<>(this);
                break;
            default:
                ModuleSlot sl = new ModuleSlot(this);
                itf = sl;
                break;
        }
        return itf;
    }

    @Override
    public final ParameterInfo[] getPorts() {
        // Sixteen codes: the fifteen the factory handles, in a different order, then 0, which
        // getModule turns into a ModuleSlot.
        return toPorts(new int[]{4, 3, 2, 5, 35, 9, 8, 7, 12, 14, 13, 21, 28, 30, 29, 0});
    }

    public static ChoiceOption<String>[] getSourceOptions() {
        // Built fresh on each call. The four labels pair with the values 0, 21, 15 and 5, in that
        // order.
        return new ChoiceOption[]{ChoiceOption.of("No src", 0), ChoiceOption.of("FX send", 21), ChoiceOption.of("Mix->Return", 15), ChoiceOption.of("Insert", 5)};
    }

}
