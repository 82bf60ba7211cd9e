package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;
import lorviDex.address.ChannelAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body that creates an IDCA or replaces the members of one.
 */
public class ModifyIdcaDto {

	/** The channels the IDCA is to hold. */
	@FieldOption
	public List<ChannelAddress> members = new ArrayList<>();
}
