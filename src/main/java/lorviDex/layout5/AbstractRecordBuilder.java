package lorviDex.layout5;

import lorviDex.builder.NodeBuilder;
import lorviDex.device3.ConfigLayout;
import lorviDex.channel5.Channel;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.module.ModuleBase;
import lorviDex.observe.Property;

/**
 Base class for builders of module nodes.
 */
public abstract class AbstractRecordBuilder extends NodeBuilder<ModuleBase> {
	/**
	 configuration object
	 */
	public final ConfigLayout state;

	/**
	 configuration object, as the value ranges of the channel's inputs read it (the same as state)
	 */
	public final ConfigLayout settings;


	/**
	 Create new instance.
	 
	 @param factory
		a creator of batch builders
	 @param builder
		the position details of builder
	 @param table
		the routing table
	 @param layout
		configuration object
	 */
	public AbstractRecordBuilder (final ProgramBuilderFactory factory, final BusRouteConfig builder, //
		final OpTable table, final ConfigLayout layout)
	{
		super(factory, builder, table);

		// Shared with the other builders of the same factory, so each builder sets type and level
		// on it before use.
		this.state = layout;
		this.settings = layout;
	}


	/**
	 Key of a parameter of the current channel's slot: the offset of the slot in the
	 configuration plus the position of the parameter in it, as text (as the bypass link keys
	 its flag at slot 4).
	 
	 @param slotId
		the slot
	 @param position
		the position of the parameter within the slot, from 0
	 @return the key
	 */
	public final String slotKey (final int slotId, final int position)
	{
		return String.valueOf(state.baseOffset + state.lookupOffset(slotId) + position);
	}


	/**
	 Registers a parameter of the current channel with the builder's connection.
	 
	 @param property
		the parameter
	 @return the parameter
	 */
	public final <T> Property<T> register (final Property<T> property)
	{
		factory.register(property);
		return property;
	}


	@Override
	public Channel createRootNode ()
	{// supply configuration
		// Type and level must be written to the shared layout before the root node is created,
		// since later configuration lookups depend on the current builder.
		state.setType(this.spec);
		state.setLevel(this.index);

		final Channel channel;
		channel = super.createRootNode();
		// The alternate curves are cleared on every root node built here.
		channel.curveInAlt = null;
		channel.curveOutAlt = null;

		return channel;
	}
}
