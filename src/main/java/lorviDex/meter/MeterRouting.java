/*
 * Decodes metering packets from the console and writes the levels into channel meter values. The
 * constructor collects limiter-profile documents from the input bus and from every metered route,
 * then wraps them in list sources whose meterFor returns each document's output or input value.
 * onPacket switches on the packet type and refills the shared inputBuffer with the payload. It
 * then passes the buffer, together with a source, to meterSender once for each target route.
 * Readings are consumed one after another, so the order of the apply and skip calls decides which
 * bytes land on which meter. Unknown packet types are ignored.
 */
package lorviDex.meter;

import lorviDex.channel5.Channel;
import lorviDex.console2.MeterReader.LevelMeter;
import lorviDex.console2.MeterReader.RawMeter;
import lorviDex.console2.StateUpdater;
import lorviDex.document.Document2;
import lorviDex.levels.InputDataDecoder;
import lorviDex.levels.MeterSource;
import lorviDex.mixer11.BaseMixer;
import lorviDex.channel6.Params;
import lorviDex.routing.BusRouteConfig;
import lorviDex.model2.FloatValue;
import lorviDex.protocol.Packet;

import java.util.ArrayList;
import java.util.List;

public final class MeterRouting extends StateUpdater {

	/**
	 * Shared reader for every packet type; each case refills it first, and its read position
	 * carries across the consecutive apply, skip and next calls within that case.
	 */
	private final LevelMeter inputBuffer = new LevelMeter();
	/**
	 * Wraps inputBuffer; the 32772 case loads the payload through it directly, and the 32773 case
	 * passes it for the main output meter.
	 */
	private final RawMeter inputBufferWriter = new RawMeter(inputBuffer);
	private final InputDataDecoder meterSender;
	/**
	 * Sources without readout() are applied once per metered route, while the readout() variants
	 * below are applied only to the input bus.
	 */
	private final MeterSource inputPeakSource = new MeterSource.InputPeak();
	private final MeterSource outputPeakSource = new MeterSource.OutputPeak();
	private final MeterSource inputHoldSource = new MeterSource.Hold();
	private final MeterSource inputRmsSource = new MeterSource.Rms();
	private final MeterSource inputPeakReadout = new MeterSource.InputPeak().readout();
	private final MeterSource outputPeakReadout = new MeterSource.OutputPeak().readout();
	private final MeterSource gatePeakReadout = new MeterSource.GatePeak().readout();
	private final MeterSource compressorPeakReadout = new MeterSource.CompressorPeak().readout();
	private final MeterSource compressorHoldReadout = new MeterSource.Hold().readout();
	private final MeterSource compressorRmsReadout = new MeterSource.Rms().readout();
	/**
	 * mainOutputMeter and fxSendMeter are built from input-bus limiter profiles; channelRmsMeter
	 * and channelPeakMeter use those of the metered routes and are not turned into readouts.
	 */
	private final MeterSource mainOutputMeter;
	private final MeterSource fxSendMeter;
	private final MeterSource channelRmsMeter;
	private final MeterSource channelPeakMeter;
	private final List<BusRouteConfig> meteredChannels;

	public MeterRouting(BaseMixer<?> model) {
		super(model);
		meterSender = new InputDataDecoder(model);
		// Routes whose kind is in meteredKinds; every per-route loop in onPacket walks them in
		// this list order.
		meteredChannels = model.layout.routes().select(model.layout.meteredKinds);
		final ArrayList<Document2> availableLimiters = new ArrayList<Document2>();
		{
			// Adds one entry per input-bus channel, including null profiles, whereas the loop
			// below skips nulls.
			for(Channel channel : model.createPresenter(model.model.inputBus)) {
				availableLimiters.add(channel.properties.getChildOf(Params.limiterProfile));
			}
		}
		mainOutputMeter = new OutputMeterList(availableLimiters).readout();
		fxSendMeter = new InputMeterList(availableLimiters).readout();
		final ArrayList<Document2> availableGates = new ArrayList<Document2>();
		for(BusRouteConfig group : meteredChannels) {
			for(Channel channel : model.createPresenter(group)) {
				final Document2 gateProfile = channel.properties.getChildOf(Params.limiterProfile);
				// Channels without a profile are left out, so this list can be shorter than the
				// channel count of the metered routes.
				if(gateProfile != null) {
					availableGates.add(gateProfile);
				}
			}
		}
		channelRmsMeter = new OutputMeterList(availableGates);
		channelPeakMeter = new InputMeterList(availableGates);
	}

	@Override
	public final void onPacket(Packet p) {
		switch(p.type) {
			case 32768:
				inputBuffer.feed(p);
				meterSender.apply(model.model.inputBus, inputPeakReadout, inputBuffer);
				break;

			case 32770:
				inputBuffer.feed(p);
				meterSender.apply(model.model.inputBus, outputPeakReadout, inputBuffer);
				meterSender.apply(model.model.inputBus, gatePeakReadout, inputBuffer);
				break;

			case 32771:
				inputBuffer.feed(p);
				meterSender.apply(model.model.inputBus, compressorHoldReadout, inputBuffer);
				meterSender.apply(model.model.inputBus, fxSendMeter, inputBuffer);
				break;

			case 32772:
				// Loads the payload into the writer's buffer instead of calling feed, and both
				// readouts read through the writer.
				inputBufferWriter.buffer.load(p.payload);
				meterSender.apply(model.model.inputBus, compressorPeakReadout, inputBufferWriter);
				meterSender.apply(model.model.inputBus, compressorRmsReadout, inputBufferWriter);
				break;

			case 32773:
				inputBuffer.feed(p);
				final BusRouteConfig mainRoute = model.model.inputBus;
				meterSender.apply(mainRoute, mainOutputMeter, inputBufferWriter);
				for(BusRouteConfig route : meteredChannels) {
					meterSender.apply(route, inputPeakSource, inputBuffer);
				}
				break;

			case 32775:
				inputBuffer.feed(p);
				for(BusRouteConfig route : meteredChannels) {
					meterSender.apply(route, outputPeakSource, inputBuffer);
				}
				// Skips 64 bytes between the output-peak block and the hold block; the channel
				// peak block follows the hold block with no gap.
				inputBuffer.buffer.skip(64);
				for(BusRouteConfig route : meteredChannels) {
					meterSender.apply(route, inputHoldSource, inputBuffer);
				}
				for(BusRouteConfig route : meteredChannels) {
					meterSender.apply(route, channelPeakMeter, inputBuffer);
				}
				break;

			case 32778:
				applyGraphicEq(p);
				break;

			case 32777:
				inputBuffer.feed(p);
				// channels come in pairs: two gate readings, 16 skipped bytes, two input readings, 4 skipped bytes
				for(int index = 0; index < 8; index += 2) {
					updateGateLevels(index);
					updateGateLevels(index + 1);
					inputBuffer.buffer.skip(8);
					inputBuffer.buffer.skip(8);
					updateInputLevels(index);
					updateInputLevels(index + 1);
					inputBuffer.buffer.skip(4);
				}
				break;

			case 32776:
				inputBuffer.feed(p);
				for(BusRouteConfig route : meteredChannels) {
					meterSender.apply(route, inputRmsSource, inputBuffer);
				}
				for(BusRouteConfig route : meteredChannels) {
					meterSender.apply(route, channelRmsMeter, inputBuffer);
				}
				break;

			default:
		}
	}

	/**
	 * Reads rms and then peak before the range check, so an index past the route's count still
	 * consumes two floats and keeps later pairs aligned.
	 */
	private final void updateInputLevels(int index) {
		final float rms = inputBuffer.next();
		final float peak = inputBuffer.next();
		final BusRouteConfig route = model.model.fxReturnBus;
		if(index >= route.count) {
			return;
		}
		// A route's channels sit next to each other in model.channels, starting at route.offset.
		final Channel channel = model.channels[route.offset + index];
		channel.curveIn.setValue(rms);
		channel.curveOut.setValue(peak);
	}

	/**
	 * Always consumes three floats (peak, hold, rms) before any range check. Linked channels put
	 * peak and hold on the two alternate curves, and other channels put only rms on curveInAlt.
	 */
	private final void updateGateLevels(int index) {
		final float peak = inputBuffer.next();
		final float hold = inputBuffer.next();
		final float rms = inputBuffer.next();
		BusRouteConfig route = model.model.fxSendBus;
		// indices past the first route continue in the second one
		if(index >= route.count) {
			// For example, with fxSendBus.count 6, index 7 becomes index 1 of fxSend.
			index -= route.count;
			route = model.model.fxSend;
		}
		// An index beyond both routes is dropped, but its three readings were still consumed.
		if(index >= route.count) {
			return;
		}
		final Channel channel = model.channels[route.offset + index];
		if(channel.routeInfo.linked) {
			channel.curveInAlt.setValue(peak);
			channel.curveOutAlt.setValue(hold);

		} else {
			channel.curveInAlt.setValue(rms);
		}
	}

	/**
	 * List source whose meterFor ignores the channel and returns the output value of the document
	 * at the index currently held by ListSource.
	 */
	static final class OutputMeterList extends MeterSource.ListSource<Document2> {

		protected OutputMeterList(ArrayList<Document2> documents) {
			super(documents);
		}

		@Override
		public final FloatValue meterFor(Channel channel) {
			return items.get(index).output;
		}

	}

	/**
	 * Same as OutputMeterList, except it returns each document's input value.
	 */
	static final class InputMeterList extends MeterSource.ListSource<Document2> {

		protected InputMeterList(ArrayList<Document2> documents) {
			super(documents);
		}

		@Override
		public final FloatValue meterFor(Channel channel) {
			return items.get(index).input;
		}

	}

}
