package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The backups of the logged in user.
 */
public class BackupsDto {

	/**
	 * Starts empty, so a user with no backups still gives a list.
	 */
	@FieldOption
	public List<BackupDto> items = new ArrayList<>();
}
