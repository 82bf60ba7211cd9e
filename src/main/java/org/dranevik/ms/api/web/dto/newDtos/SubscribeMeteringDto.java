package org.dranevik.ms.api.web.dto.newDtos;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body of a metering subscription.
 */
public class SubscribeMeteringDto {

	@FieldOption
	public int           id;

	/**
	 * Starts as an empty list, so it is non-null unless replaced.
	 */
	@FieldOption
	public List<Integer> channelIndices = new ArrayList<>();

	@FieldOption
	public int           interval;

	@FieldOption
	public boolean       binary;
}
