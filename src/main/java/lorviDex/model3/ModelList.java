/*
 * Supplies the list of known console models. Each entry holds an identifier parsed from a fixed
 * string, a name and a display name, and the two names are equal for every entry here.
 */
package lorviDex.model3;

import lorviDex.util.Uuid;

import java.util.ArrayList;
import java.util.List;

public final class ModelList
{
	public static List<ModelInfo> createModels()
	{
		// Each call builds a new mutable list of eleven entries in the order added, so a caller
		// may change it without affecting later calls.
		List<ModelInfo> list = new ArrayList<>();
		
		list.add(new ModelInfo(Uuid.parse("9E8B353B-AF64-41BC-A83B-734FE7E85327"), "StudioLive 16", "StudioLive 16"));
		list.add(new ModelInfo(Uuid.parse("27498098-4858-479A-A65D-89B762E698D0"), "StudioLive 24", "StudioLive 24"));
		list.add(new ModelInfo(Uuid.parse("B521DCEA-507E-4DB8-A5C4-FA37EE2CC770"), "StudioLive 32", "StudioLive 32"));
		
		list.add(new ModelInfo(Uuid.parse("FC145272-02D1-4BBE-8B22-935B375FEA5F"), "StudioLive 16R", "StudioLive 16R"));
		list.add(new ModelInfo(Uuid.parse("67481C48-6023-4F51-924E-1E46915051D1"), "StudioLive 24R", "StudioLive 24R"));
		list.add(new ModelInfo(Uuid.parse("89B2E7D7-D238-478A-80EA-9C01513D8714"), "StudioLive 32R", "StudioLive 32R"));
		
		list.add(new ModelInfo(Uuid.parse("EC9382DB-2677-4413-8E6C-193EF36A552E"), "StudioLive 64S", "StudioLive 64S"));
		list.add(new ModelInfo(Uuid.parse("CA75B5D4-BC5C-4026-9DAA-6DC11704AE74"), "StudioLive 32S", "StudioLive 32S"));
		list.add(new ModelInfo(Uuid.parse("3488185D-E65A-4F86-81FF-4318FA8E3A93"), "StudioLive 32SX", "StudioLive 32SX"));
		list.add(new ModelInfo(Uuid.parse("9E8B353B-AF64-41BC-A83B-734FE7E85327"), "StudioLive 32SC", "StudioLive 32SC"));
		list.add(new ModelInfo(Uuid.parse("49B355DA-B611-40A0-9955-EAB6F6DEACC7"), "StudioLive RM32 AI", "StudioLive RM32 AI"));
		
		
		return list;
	}
	
	/**
	 * Immutable holder pairing a model identifier with its internal name and its display name.
	 */
	public final static class ModelInfo
	{
		public final Uuid guid;
		public final String name;
		
		public final String displayName;
		
		public ModelInfo(Uuid guid, String name, String displayName)
		{
			this.guid = guid;
			this.name = name;
			this.displayName = displayName;
		}
	}
}
