package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;
import lorviDex.address.ChannelAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * One IDCA as the web API returns it: its index, which is X in its data tree path 'idca.X', and
 * the channels it holds.
 */
public class IdcaReplyDto {

	/** Position of the IDCA in the list of IDCAs. */
	@FieldOption
	public int index;

	/** The member channels. */
	@FieldOption
	public List<ChannelAddress> members = new ArrayList<>();

	/** All IDCAs, in the order of their indices. */
	public static class Listing {

		/**
		 * Starts empty rather than null, so a listing with no IDCAs still has a list.
		 */
		@FieldOption
		public List<IdcaReplyDto> idcas = new ArrayList<>();
	}
}
