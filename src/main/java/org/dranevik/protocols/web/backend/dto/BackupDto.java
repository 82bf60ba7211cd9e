package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

/**
 * A settings backup stored on the backend.
 */
public class BackupDto {

	/**
	 * Id the backend gives the backup; a long, not an int.
	 */
	@FieldOption
	public long id;
	@FieldOption
	public String name;
	/** Creation time, in milliseconds since the epoch. */
	@FieldOption
	public long created;
}
