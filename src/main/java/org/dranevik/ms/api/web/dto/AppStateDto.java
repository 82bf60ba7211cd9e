package org.dranevik.ms.api.web.dto;

import lorviDex.annotations.FieldOption;
import lorviDex.connection2.ConnectionEvent;

/**
 * The app's connection state: the top state (e.g. CONNECTED), the kind within it (e.g.
 * BACKGROUND_SYNC) and the message that came with it ("" if none).
 */
public class AppStateDto {

	@FieldOption
	public String state;
	@FieldOption
	public String kind;
	@FieldOption
	public String message;

	public AppStateDto(ConnectionEvent event) {
		// These are enum constant names, so renaming a constant changes the API strings.
		state = event.state.name();
		kind = event.kind.name();
		message = event.getMessage();
	}
}
