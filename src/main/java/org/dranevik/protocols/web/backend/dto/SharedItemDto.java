package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

/**
 * An item a user has shared on the backend (settings, a preset or a theme); its id is the one
 * the download calls take.
 */
public class SharedItemDto {

	@FieldOption
	public long id;
	@FieldOption
	public String name;
	/**
	 * Built up front, so owner.name can be read without a null check on owner unless owner is
	 * reassigned.
	 */
	@FieldOption
	public OwnerDto owner = new OwnerDto();
	/** Time of the last update, in milliseconds since the epoch. */
	@FieldOption
	public long updated;

	/**
	 * The user who shared the item.
	 */
	public static class OwnerDto {

		@FieldOption
		public String name;
	}
}
