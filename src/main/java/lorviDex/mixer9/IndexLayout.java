/*
 * Derives every index from baseIndex, which is the mixer's input count plus 0x1001, so all bases
 * move together with that count; each block begins a few slots past the previous block's end.
 */
package lorviDex.mixer9;

import lorviDex.mixer14.ChannelLayout;
import lorviDex.components.NamedComponent;

/**
 * Offers index bases of consecutive parameter blocks, each sized by the mixer's input count.
 */
public final class IndexLayout extends NamedComponent {
	
private final ChannelLayout mixer;

public IndexLayout(ChannelLayout mixer) {
	this.mixer = mixer;
}

public final int baseIndex() { return mixer.getInputCount() + 0x1000 + 1; }

private int blockEnd() {
	return baseIndex() + 1 + 1 + 1 + 1;
}

public final int blockStart(int count) {
	return blockEnd() + 1 + count;
}

public final int auxBase() {
	return blockStart(mixer.getInputCount());
}

private int auxEnd() { return auxBase() + 1 + 1; }

public final int auxStart(int count) {
	return auxEnd() + 1 + count;
}

public final int lateStart(int count) {
	return tailBase() + 1 + count;
}

public final int dcaIndex(int count) {
	return auxStart(mixer.getInputCount()) + count;
}

/**
 * With 64 inputs, baseIndex is 4161, auxBase 4230, dcaBase 4361 and tailBase 4430.
 */
public final int dcaBase() {
	return dcaIndex(mixer.getInputCount());
}

private int tailStart() {
	return dcaBase() + 1 + 4;
}

public final int tailBase() {
	return tailStart() + mixer.getInputCount();
}

}
