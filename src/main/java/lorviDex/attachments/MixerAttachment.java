package lorviDex.attachments;

import lorviDex.datamodel.ContainerNode;

/**
 * The node a channel's mix section carries when the channel type has a mixer attachment, under the
 * key "attachment". No parameters of it are declared.
 */
public final class MixerAttachment extends ContainerNode {

    /**
     * "attachment" is the key the node is found under in the mix section.
     */
    public MixerAttachment() {
        super("attachment");
    }
}
