package lorviDex.model;

import lorviDex.channel6.ChannelBase;
import lorviDex.mixer7.ConsoleBase;

/**
 * Builds one branch of a console's parameter tree (a graphic EQ of a bus, say) straight from the
 * console: the parameters are made and registered through the console as in {@link ChannelBase},
 * and {@link #build()} hands out the finished branch.
 *
 * @param <T> the branch built
 * @param <C> the console the parameters belong to
 */
public abstract class ChannelBranch<T, C extends ConsoleBase<?>> extends ChannelBase<C> {

	/**
	 * The console goes to ChannelBase, through which the branch's parameters are made and
	 * registered.
	 */
	public ChannelBranch(C console) {
		super(console);
	}

	/** Makes the branch with its parameters. */
	public abstract T build();
}
