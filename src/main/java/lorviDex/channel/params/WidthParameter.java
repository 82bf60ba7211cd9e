/*
 * A linear 0-to-1 parameter labelled Width that reports display mode 2.
 */
package lorviDex.channel.params;

import lorviDex.scales.LinearInfo;

public final class WidthParameter extends LinearInfo {
	public WidthParameter() {
        super(0.0f, 1.0f, 0.01f, "", 1, "Width", 1.0f);
    }

	@Override
	public final int getDisplayMode() {
		return 2;
	}
}
