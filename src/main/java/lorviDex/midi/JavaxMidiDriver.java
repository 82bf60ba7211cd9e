package lorviDex.midi;

import lorviDex.choice.ChoiceItem;
import lorviDex.driver.CommandEncoder;
import lorviDex.driver.DriverSlot;
import lorviDex.driver.ForwardingSink;
import lorviDex.driverutil.EntryList;
import lorviDex.filter2.ChildPrefixFilter;
import lorviDex.logging.LogBroadcaster;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;

/**
 * The desktop midi driver: the devices that javax.sound.midi gives. Each device that can send
 * becomes an input slot driven by a {@link MidiInPort}, each device that can receive an output
 * slot driven by a {@link MidiOutPort}; both ports of one device share its
 * {@link MidiDeviceHandle}. A slot's label and serial are the device's name, so a device
 * controller finds its stored ports again by that name.
 */
public final class JavaxMidiDriver implements MidiDriver
{
	private final EntryList<ForwardingSink> inputs = new EntryList<>();
	private final EntryList<CommandEncoder<?>> outputs = new EntryList<>();

	@Override
	public ChoiceItem[] getChoices()
	{
		// Index 0 is "Off", as MidiDriver requires; only index 1 scans devices.
		return new ChoiceItem[] { ChoiceItem.withValue("Off", 0), ChoiceItem.withValue("Java MIDI", 1) };
	}

	/**
	 * Releases the slots of the last scan; any other index than 0 scans the devices again.
	 */
	@Override
	public void select(int index)
	{
		// The old slots are released before the lists are cleared, so no device stays open after a
		// rescan or after midi is switched off.
		for (DriverSlot<?> slot : inputs)
			slot.release();
		for (DriverSlot<?> slot : outputs)
			slot.release();
		inputs.clear();
		outputs.clear();

		// Index 0 leaves both lists empty.
		if (index != 0)
		{
			for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo())
			{
				MidiDevice device;
				try
				{
					// A device that cannot be had is logged and skipped; the rest of the scan goes
					// on.
					device = MidiSystem.getMidiDevice(info);
				}
				catch (MidiUnavailableException e)
				{
					LogBroadcaster.error("JavaxMidi", "Midi device " + info.getName() + " unavailable: " + e.getMessage());
					continue;
				}
				// One handle per device, shared by its input and output ports.
				MidiDeviceHandle handle = new MidiDeviceHandle(device);

				// -1 stands for any number of transmitters or receivers, 0 for none.
				if (device.getMaxTransmitters() != 0)
				{
					ForwardingSink input = new ForwardingSink();
					describe(input, info);
					input.setDriver(new MidiInPort(handle, input));
					inputs.add(input);
				}
				// Tested on its own, so one device can yield both an input and an output slot.
				if (device.getMaxReceivers() != 0)
				{
					ChildPrefixFilter output = new ChildPrefixFilter();
					describe(output, info);
					output.setDriver(new MidiOutPort(handle, output));
					outputs.add(output);
				}
			}
		}
		// Refreshed even when off, so the emptied lists are reported too.
		inputs.refresh();
		outputs.refresh();
	}

	@Override
	public EntryList<ForwardingSink> inputs()
	{
		return inputs;
	}

	@Override
	public EntryList<CommandEncoder<?>> outputs()
	{
		return outputs;
	}

	private static void describe(DriverSlot<?> slot, MidiDevice.Info info)
	{
		// The device name is the label, so stored ports are found again by name after a rescan.
		slot.label = info.getName();
		slot.description = info.getDescription();
		slot.statusMessage = info.getName();
	}
}
