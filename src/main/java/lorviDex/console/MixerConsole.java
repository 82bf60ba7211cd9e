package lorviDex.console;

import lorviDex.builder.NodeBuilder;
import lorviDex.dispatch2.Describer;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.mixer7.MixerBase;
import lorviDex.target.Target2;
import lorviDex.util.Functions;

/**
 * Console base of the mixers whose channels are built by modules with a path describer per
 * channel (the Yamaha consoles): the channel builders take the module factory from here, and the
 * state parser reads the console's model and settings.
 */
public abstract class MixerConsole extends ConsoleBase<MixerBase> {

	public MixerConsole(final Target2 target) {
		// Subclasses still supply builderFactory, which the channel builders call for each
		// channel's path describer.
		super(target);
	}

	/** Makes the path describer of a channel from the channel's builder. */
	public abstract Functions.Function2<Describer, NodeBuilder<?>> builderFactory();
}
