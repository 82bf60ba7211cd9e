package lorviDex.eqview;

import lorviDex.channel5.Channel;
import lorviDex.document.EqProperties;

/**
 * A view listing the filters (EQ) of a channel, such as the PEQ and GEQ lists of the filter
 * pages: it names the EQ it shows for a channel.
 */
public interface FilterListView {

	/** The EQ of the channel this view shows, or null when the channel has none. */
	EqProperties getFilter(Channel channel);

	/** The value the view stands for on the channel, as an untyped object. */
	Object getRawValue(Channel channel);
}
