package lorviDex.mixer9;

import lorviDex.mapping.ChannelMapper;

/**
 * Fixed message ids for the channel mapper; ids 4203 to 4213 are not used here.
 */
public final class ChannelMapperIds extends ChannelMapper implements lorviDex.ports.PortMap {
	
public ChannelMapperIds(lorviDex.host.ProcessorHost labels) { super(labels); }

@Override
public final int inputId() { return 4201; }

@Override
public final int outputId() { return 4202; }

@Override
public final int routeId() { return 4214; }

@Override
public final int mixId() { return 4215; }

@Override
public final int gainId() { return 4216; }

@Override
public final int panId() { return 4217; }

@Override
public final int muteId() { return 4218; }

@Override
public final int soloId() { return 4219; }

@Override
public final int labelId() { return 4220; }

/**
 * The routing table ids of the port groups: nothing in the tree gives them, so they take the ids
 * after the output id in the order the channel host lists the groups.
 */
@Override
public final int getPortsA() { return 4203; }
@Override
public final int getPortsB() { return 4204; }
@Override
public final int getPortsC() { return 4205; }
@Override
public final int getPortsD() { return 4206; }
@Override
public final int getPortsE() { return 4207; }
@Override
public final int getPortsF() { return 4208; }
@Override
public final int getPortsG() { return 4209; }
@Override
public final int getPortsH() { return 4210; }
@Override
public final int getPortsI() { return 4211; }

}
