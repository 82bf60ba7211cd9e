/*
 * Drives one console FX slot. The constructor binds one ParamFactory per slot to the sender's
 * parameter ids, creates input and output level meters, and routes mode changes through sendValue,
 * which moves the slot in the console's SlotEditor. getModule turns an effect type number into its
 * effect module, and loadData parses a stored block into the mode and parameter values before
 * sending the same bytes to the console while the engine runs.
 */
package lorviDex.equalizer2;

import lorviDex.bindings.ExecParam;
import lorviDex.bytes.ByteReader;
import lorviDex.effect.EffectNode;
import lorviDex.effect.ParameterInfo;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.devices.FeedbackDelay;
import lorviDex.devices.HypabassDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.effects5.SlotEditor;
import lorviDex.effects4.AdtDoubler;
import lorviDex.effects4.Flanger;
import lorviDex.effects4.GatedReverb;
import lorviDex.effects4.Phaser;
import lorviDex.effects4.SmrClassic;
import lorviDex.effects4.SmrEmt250;
import lorviDex.effects4.SmrHall;
import lorviDex.effects4.SmrRoom;
import lorviDex.effects4.SymphChorus;
import lorviDex.console2.MixerController;
import lorviDex.choice.Choices;
import lorviDex.param.ParamFactory;
import lorviDex.presets2.PresetManager;
import lorviDex.observe.Property;
import lorviDex.property.PropertyListener;
import lorviDex.messages.BytePayloadSender;
import lorviDex.message4.SysexMessageSender;
import lorviDex.transport4.Transport;
import lorviDex.effects3.BucketBrigadeDefaults;
import lorviDex.effects3.BucketBrigadeDelay;
import lorviDex.effects3.DimensionChorus;
import lorviDex.effects3.EchoEffect;
import lorviDex.effects3.TransientController;

import java.io.IOException;

public class PresetModule extends EqModuleBase {
	
	public final Property<Float> outputLevel, inputLevel;
	
	protected final ConsoleBase<?> dataSource;
	protected final SysexMessageSender dataTarget;
	
	public PresetModule(ModuleGroup mi, int modIndex,
		int slotIndex, SysexMessageSender aq, ConsoleBase<?> console, int params, Property global) {
		
		super(mi, modIndex, slotIndex, new ParamFactory[params]);
		
		dataSource = console;
		valueParam = global;
		dataTarget = aq;
		Dispatcher disp = console.getConnection();
		// The console's selection for this slot is read from the sender id plus /4096.
		Property<Integer> slotSelector = console.metering.createInt(dataTarget.objectId() + "/4096", 0);
		// Slot selections reported by the console are mirrored into modeParameter.
		slotSelector.addListener((v, tr) -> modeParameter.setValue(v, tr));
		disp.onRemoved(slotSelector);
		// Parameters
		for (int i = 0; i < slots.length; i++) {
			ParamFactory pf = new ParamFactory(disp, aq.objectId() + "/" + aq.paramId(i), 0f);
			slots[i] = pf;
			disp.onRemoved(pf);
		}
		// Both level meters use the console's pPathLvl choices as their scale.
		Choices pathValues = console.controls.getParam("pPathLvl");
		outputLevel = console.metering.createFloatWith(dataTarget.objectId() + '/' + aq.outputLevelId(), 0f, pathValues);
		disp.onRemoved(outputLevel);
		inputLevel = console.metering.createFloatWith(dataTarget.objectId() + '/' + aq.inputLevelId(), 0f, pathValues);
		disp.onRemoved(inputLevel);
		// Replaces the mode parameter with an ExecParam that calls sendValue, then registers this
		// module as its listener.
		modeParameter = new ExecParam<>(0, null, this::sendValue);
		modeParameter.addListener((PropertyListener) this);
		
		// Starts the slot in mode 3 through the new parameter.
		modeParameter.setValue(3, null);
	}
	
	protected void sendValue(int v) {
		// Without a SlotEditor registered under PresetManager the value is only set locally; a
		// failed move is printed and not retried.
		SlotEditor se = dataSource.timer
			.lookup(PresetManager.class, SlotEditor.class);
		if (se == null) {
			modeParameter.setValue(v, null);
			return;
		}
		try {
			se.moveSlot(slotIndex, v);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public EffectNode<?> getModule(int i) {
		// Maps an effect type number to its module; unknown numbers give an empty module slot.
		switch (i) {
		case 13:
			return new BucketBrigadeDefaults(this);
		case 21:
			return new BucketBrigadeDelay(this);
		case 23:
			return new EchoEffect(this);
		case 24:
			return new DimensionChorus(this);
		case 20:
			return new TransientController(this);
		case 22:
			return new FeedbackDelay<>(this);
		case 6:
			return new Flanger(this);
		case 2:
			return new SmrClassic(this);
		case 5:
			return new SmrRoom(this);
		case 4:
			return new SmrEmt250(this);
		case 3:
			return new SmrHall(this);
		case 11:
			return new GatedReverb(this);
		case 7:
			return new lorviDex.effects4.Chorus(this);
		case 12:
			return new Phaser(this);
		case 9:
			return new SymphChorus(this);
		case 8:
			return new AdtDoubler(this);
		case 10:
			return new HypabassDevice(this);
		default: return new lorviDex.effect.ModuleSlot(this);
		}
	}
	
	@Override
	public ParameterInfo[] getPorts() {
		// Lists 0 plus every type number getModule handles; 0 falls to the default empty module
		// slot.
		return toPorts(new int[] { 0, 3, 4, 22, 2, 5, 8, 7, 6, 12, 9, 11, 10, 13, 21, 23, 24, 20 });
	}
	
	public final void loadData(final byte[] data) {
		// Values are always parsed into this module first; sending happens only while the engine
		// runs and the sender accepts byte payloads.
		parseData(data);
		if (dataSource.isEngineStopped()) return;
		dataSource.runOnEngine(en -> {
			Transport tr = ((MixerController) en).getTransport();
			if (!(dataTarget instanceof BytePayloadSender)) {
				return;
			}
			// The unchanged input bytes are sent, not a re-encoding of the parsed values.
			dataTarget.sendPacket(null, data, tr);
		});
	}

	protected void parseData(byte[] data) {
		// Layout: a leading short that is skipped, one unsigned byte giving the slot page, 19
		// skipped bytes, then one short per parameter.
		ByteReader br = new ByteReader(data);
		br.readShort();
		int slotPage = br.readByte() & 0xFF;
		br.skip(19);
		// Everything after the header counts as parameter values, two bytes each; an odd trailing
		// byte is dropped by the integer division.
		int cached = (data.length - br.position()) / 2;
		modeParameter.setValue(slotPage, null);
		// Params
		ParamFactory[] ps = slots;
		// Values beyond the slot count are ignored, and slots beyond the values keep their old
		// value.
		int count = Math.min(ps.length, cached);
		for (int i = 0; i < count; i++)
			ps[i].setValue((Object) Integer.valueOf(br.readShort()), (Object) null);
	}
}
