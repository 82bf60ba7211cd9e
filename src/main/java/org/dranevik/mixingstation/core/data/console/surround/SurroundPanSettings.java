/*
 * Holds the surround pan configuration: an enabled flag plus the addresses of the front and back
 * stereo targets, with equality and hashing over all three fields.
 */
package org.dranevik.mixingstation.core.data.console.surround;

import lorviDex.annotations.FieldOption;
import lorviDex.address.ChannelAddress;

import java.util.Objects;

public class SurroundPanSettings {
	@FieldOption
	public boolean enabled;
	@FieldOption
	public ChannelAddress front;
	@FieldOption
	public ChannelAddress back;
	

	/**
	 * Checks only that both addresses are set; enabled plays no part in validity.
	 */
	public boolean valid() {
		return front != null && back != null;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SurroundPanSettings that = (SurroundPanSettings) obj;
		return enabled == that.enabled &&
				Objects.equals(front, that.front) &&
				Objects.equals(back, that.back);
	}

	@Override
	public int hashCode() {
		return Objects.hash(enabled, front, back);
	}
}
