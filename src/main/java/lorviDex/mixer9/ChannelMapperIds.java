package lorviDex.mixer9;

import lorviDex.mapping.ChannelMapper;

/**
 * Fixed message ids for the channel mapper; ids 4203 to 4213 are not used here.
 */
public final class ChannelMapperIds extends ChannelMapper {
	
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

}
