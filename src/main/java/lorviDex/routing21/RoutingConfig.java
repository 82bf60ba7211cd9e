/*
 * Routing layout for a console's outputs: five persisted arrays of RoutingParamParser endpoints,
 * plus the menus and labels that OutputBankSpec asks for. The constructor is private, so configs
 * come from RoutingConfigBuilder, whose with* calls each fill one array, create its endpoints
 * under a path prefix and add them as a keyed child group. The menus read the array lengths,
 * usbPlayback and usbRecords in particular.
 */
package lorviDex.routing21;

import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.format.Formatter2;
import lorviDex.mixer18.BaseMixer;
import lorviDex.outputs.OutputBank;
import lorviDex.outputs.OutputBankSpec;
import lorviDex.persist.Persist;
import lorviDex.state2.ValueObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RoutingConfig extends ContainerNode implements OutputBankSpec {
	@Persist
	public RoutingParamParser[] auxOutputs = new RoutingParamParser[0]; // optional auxes
	@Persist
	public RoutingParamParser[] ultranetPorts = new RoutingParamParser[0]; // ultranet outputs (16)
	@Persist
	public RoutingParamParser[] mainOutputs = new RoutingParamParser[0]; // main stereo outputs
	/**
	 * No builder method fills this array; its length drives the USB entries of both menus.
	 */
	@Persist
	public RoutingParamParser[] usbPlayback = new RoutingParamParser[0];
	@Persist
	public RoutingParamParser[] usbRecords = new RoutingParamParser[0];
	
	private RoutingConfig() {}

	@Override
	public Track[] buildMenuItems(ConsoleBase<?> source) {
		List<Track> out = new ArrayList<>();
		int port$ = 0;
		out.add(new Track(port$++, "Main LR"));
		out.add(new Track(port$++, "Monitor LR"));
		// One entry per stereo pair. With 4 playback endpoints, i runs from 1 to 2 and adds ids 2
		// and 3 after Main LR and Monitor LR; an odd count drops the last endpoint.
		for (int i = 1; i <= usbPlayback.length / 2; i++) {
			out.add(new Track(port$++, "USB " + Formatter2.pageRange(i, 0, 2)));
		}
		return out.toArray(new Track[0]);
	}

	@Override
	public Track[] buildInsertMenu(ConsoleBase<?> source) {
		return buildPorts(source, true);
	}
	/**
	 * Port ids run on without gaps, so a stereo channel shifts every later id by two: mono,
	 * stereo, mono channels give ids 0, 1-2 and 3.
	 */
	public Track[] buildPorts(ConsoleBase<?> source, boolean isInput) {
		int port$ = 0;
		List<Track> out = new ArrayList<>();
		for (int i = 0; i < source.channels.length - 4; i++) { // skip the last 4 channels
			Channel channel = source.channels[i];
			if (channel.routeInfo.stereo) { // stereo
				Track port = new Track(port$++, "L");
				port.source = channel;
				out.add(port);
				port = new Track(port$++, "R");
				port.source = channel;
				out.add(port);
			} else {
				Track port = new Track(port$++, "");
				port.source = channel;
				out.add(port);
			}
		}
		// USB playback ports are added only for the input menu, and only when withUsbRecords was
		// not called. They are labelled USB 1 to USB n, with ids continuing after the channel
		// ports.
		if (isInput && usbRecords.length == 0) {
			for (int i = 1; i <= usbPlayback.length; i++) {
				out.add(new Track(port$++, "USB " + i));
			}
		}
		return out.toArray(new Track[0]);
	}

	/**
	 * The order matches the tap numbers RoutingParamParser assigns: AIN is 0 (Analog), PRE+M is 9
	 * (Pre Fader +M), POST is 10 (Post Fader).
	 */
	@Override
	public String[] getPrePostLabels() {
		return new String[] {
				"Analog", "Analog +M", "Input", "Input +M", "Pre EQ", "Pre EQ +M", "Post EQ",
				"Post EQ +M", "Pre Fader", "Pre Fader +M", "Post Fader"
        };
	}

	@Override
	public String[] getOutputNames() {
		return new String[] {
			"Out LR",
			"Monitor"
		};
	}

	@Override
	public String[] getAuxOutNames() {
		String[] names = new String[auxOutputs.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = "Aux Out " + (i + 1);
		}
		return names;
	}

	@Override
	public String[] getP16Names() {
		return OutputBank.getP16OutNames();
	}

	/**
	 * Each with* call replaces its array and adds a new child group. Calling the same one twice
	 * therefore leaves two groups under the config, while only the second array is kept.
	 */
	public static final class RoutingConfigBuilder {
		public final ConsoleBase<?> source;
		public final ValueObserver graph;

		public final RoutingConfig config = new RoutingConfig();

		public RoutingConfigBuilder(BaseMixer source, Dispatcher destination) {
			this.source = source;
			graph = destination;
		}

		public RoutingConfigBuilder withMain() {
			RoutingParamParser[] main = config.mainOutputs = new RoutingParamParser[2];
			for (int i = 0; i < 2; i++) {
				// Each endpoint binds its path, built from the prefix and Formatter2.padTwo of the
				// 1-based position, and adds a src property. Main outputs get no position
				// property, unlike the other groups.
				main[i] = new RoutingParamParser.RoutingEndpoint("/routing/main/", i, source, graph).addSource().params;
			}
			GroupBlock group = ContainerNode.fromList(Arrays.asList(config.mainOutputs));
			group.getProperty().key = "main";
			config.addChild(group, false);
            return this;
		}

		public RoutingConfigBuilder withAux(int length) {
			RoutingParamParser[] aux = config.auxOutputs = new RoutingParamParser[length];
			for (int i = 0; i < length; i++) {
				aux[i] = new RoutingParamParser.RoutingEndpoint("/routing/aux/", i, source, graph).addSource().addPosition().params;
			}
			GroupBlock group = ContainerNode.fromList(Arrays.asList(config.auxOutputs));
			group.getProperty().key = "aux";
			config.addChild(group, false);
            return this;
		}

		public RoutingConfigBuilder withUltranet() {
			// Ultranet always gets 16 ports, at positions 0 to 15.
			RoutingParamParser[] ultra = config.ultranetPorts = new RoutingParamParser[16];
			for (int i = 0; i < 16; i++) {
				ultra[i] = new RoutingParamParser.RoutingEndpoint("/routing/p16/", i, source, graph).addSource().addPosition().params;
			}
			GroupBlock group = ContainerNode.fromList(Arrays.asList(config.ultranetPorts));
			group.getProperty().key = "ultranet";
			config.addChild(group, false);
            return this;
		}

		public RoutingConfigBuilder withUsbRecords() {
			RoutingParamParser[] usb = config.usbRecords = new RoutingParamParser[2];
			for (int i = 0; i < 2; i++) {
				usb[i] = new RoutingParamParser.RoutingEndpoint("/routing/usb/", i, source, graph).addSource().addPosition().params;
			}
			GroupBlock group = ContainerNode.fromList(Arrays.asList(config.usbRecords));
			group.getProperty().key = "usbRec";
			config.addChild(group, false);
            return this;
		}
	}
}
