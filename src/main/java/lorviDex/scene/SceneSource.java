package lorviDex.scene;

import lorviDex.channel5.Channel;

/**
 * What a channel page shows, as the page takes it: the id of the page and whether a channel offers
 * it. The channel view modes are sources (see {@link lorviDex.views.ViewMode}).
 */
public interface SceneSource {

	/** The id of the page the source opens. */
	int getPageId();

	/** Whether the channel offers what the source shows. */
	boolean isOffered(Channel channel);
}
