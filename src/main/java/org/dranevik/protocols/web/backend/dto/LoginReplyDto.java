package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

/**
 * Reply to a login or a session check: the session id and when it ends, and the account it
 * belongs to.
 */
public class LoginReplyDto {

	/**
	 * Session id the client passes back through setSessionId; the backend reads it from the SID
	 * header.
	 */
	@FieldOption
	public String sid;
	/** End of the session, in milliseconds since the epoch. */
	@FieldOption
	public long end;
	@FieldOption
	public String email;
	@FieldOption
	public String name;
	@FieldOption
	public boolean emailConfirmed;
}
