/*
 * Builds a node tree that exposes a single channel row. The outer node holds a group keyed "ch",
 * whose only child is the nested row, and getRows hands that same row back. The row's constructor
 * creates parameter properties on the device connection and registers each with onRemoved. It
 * arranges them into "eq", "preamp" and "dest" children, plus a talk property that is hidden. The
 * number of "dest" booleans comes from getTags, which asks the device for presenters for five bus
 * configurations, so the device field must be set before that loop runs.
 */
package lorviDex.channel11;

import lorviDex.channel6.Params;
import lorviDex.datamodel.ContainerNode;
import lorviDex.datamodel.GroupBlock;
import lorviDex.devices2.RoutingDevice;
import lorviDex.dispatch2.Dispatcher;
import lorviDex.dynamics4.GainParam;
import lorviDex.group.Rows;
import lorviDex.mixer7.SettingKeys;
import lorviDex.model2.PeakValue;
import lorviDex.node.Node2;
import lorviDex.observe.Property;
import lorviDex.param.BoolParam;
import lorviDex.param.FloatParam;
import lorviDex.routing.BusRouteConfig;

import java.util.ArrayList;
import java.util.List;

public final class ChannelSection extends ContainerNode implements Rows
{
	private final Row row;

	public ChannelSection(RoutingDevice routingDevice)
	{
		row = new ChannelEqSection(routingDevice);
		ContainerNode node = new GroupBlock();
		node.getProperty().key = "ch";
		node.addChild(row, false);
		this.addChild(node, false);
	}


	@Override
	public final Row[] getRows()
	{
		// A new array is built on each call, but it always wraps the same row instance created in
		// the constructor.
		return new Row[]{row};
	}

	public static final class ChannelEqSection extends ContainerNode implements Row
	{
		public final PeakValue peak;
		private final RoutingDevice device;

		private ChannelEqSection(RoutingDevice routingDevice)
		{
			peak = new PeakValue();
			device = routingDevice;
			getProperty().label = "A";

			// Every parameter below is built on this connection and passed to onRemoved right
			// after it is created.
			Dispatcher proto = device.getConnection();

			ContainerNode eqnode = new ContainerNode();
			eqnode.getProperty().key = "eq";
			BoolParam bv = new BoolParam(proto, "21/26");
			proto.onRemoved(bv);
			eqnode.addTypedProperty(Params.enabled, bv);
			final FloatParam eqFrequency = new FloatParam(proto, "21/28", 0, routingDevice.controls.frequencyScale);
			proto.onRemoved(eqFrequency);
			eqnode.addTypedProperty(Params.frequency, eqFrequency);
			this.addChild(eqnode, false);
			ContainerNode preamp = new ContainerNode();
			preamp.getProperty().key = "preamp";
			bv = new BoolParam(proto, "21/27");
			proto.onRemoved(bv);
			preamp.addTypedProperty(Params.phantomPower, bv);
			GainParam gain = new GainParam();
			final FloatParam gv = new FloatParam(proto, "21/29", 0, gain);
			proto.onRemoved(gv);
			preamp.addTypedProperty(Params.gain, gv);
			this.addChild(preamp, false);
			final Property<Boolean> down = new BoolParam(proto, "21/31");
			proto.onRemoved(down);
			this.addTypedProperty(SettingKeys.TalkbackKeys.TalkSettingKeys.talkKey, down).setVisible(false);
			ContainerNode dest = new GroupBlock();
			dest.getProperty().key = "dest";
			// The loop bound is taken once from getTags(), which calls device.createPresenter for
			// each bus. For example, if the five calls return 16, 8, 4, 2 and 1 nodes, 31 booleans
			// are made, with suffixes 0 to 30.
			for (int i = 0, n = getTags().size(); i < n; i++)
			{
				final Property<Boolean> destination = device.metering.createBoolean("21/30/0/" + i, false);
				proto.onRemoved(destination);
				// Each destination is added under an empty name, so the destinations are told
				// apart only by position.
				dest.addNamedProperty("", destination);
			}
			this.addChild(dest, false);
		}

		@Override
		public final List<Node2> getTags()
		{
			final List<Node2> targets = new ArrayList<>();
			BusRouteConfig[] destinations;
			int i = 0;
			// The bus order comes from getRouteConfigs: input, mix, group, matrix, main. The
			// result concatenates each bus's presenters in that order.
			for (int j = (destinations = getRouteConfigs()).length; i < j; i++)
			{
				BusRouteConfig rc = destinations[i];
				targets.addAll(device.createPresenter(rc));
			}
			return targets;
		}

		@Override
		public final PeakValue getShade()
		{
			return peak;
		}

		private BusRouteConfig[] getRouteConfigs()
		{
			// A fresh array is built on each call, and its five entries are read from device.model
			// at call time.
			return new BusRouteConfig[]{device.model.inputBus,
				device.model.mixBus,
				device.model.groupBus,
				device.model.matrixBus,
				device.model.mainBus};
		}
	}
}
