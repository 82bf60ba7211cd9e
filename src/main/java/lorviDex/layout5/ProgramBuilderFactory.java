package lorviDex.layout5;

import lorviDex.builder.NodeBatch;
import lorviDex.builder.NodeBuilder;
import lorviDex.device3.ConfigLayout;
import lorviDex.ops.OpTable;
import lorviDex.routing.BusRouteConfig;
import lorviDex.module.ModuleBase;
import lorviDex.scope.ScopeFilter;

/**
 Batch creating module builders that share the processor configuration and operation table.
 */
public final class ProgramBuilderFactory extends NodeBatch<ModuleBase> {
	/**
	 processor configuration
	 */
	private final ConfigLayout processorConfig;

	/**
	 routing table
	 */
	private final OpTable opTable;


	/**
	 Create new instance.
	 
	 @param scope
		the scope of layouts factory
	 @param options
		the context for new builders
	 */
	public ProgramBuilderFactory (final ModuleBase scope, final ScopeFilter options) {
		super(scope, options);

		// One routing configuration is created per factory, and its table is shared by every
		// builder this factory creates.
		this.processorConfig = scope.createRouting();
		this.opTable = processorConfig.getTable();
	}


	@Override
	public final NodeBuilder<ModuleBase> createBuilder (final BusRouteConfig bus)
	{// complete builder
		// Each builder gets the same table and layout instances, not copies.
		return new ModuleBuilder(this, bus, opTable, processorConfig);
	}
}
