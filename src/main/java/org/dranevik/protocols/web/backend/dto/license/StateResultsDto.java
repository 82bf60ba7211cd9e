package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answers, one StateResultDto per license asked about.
 */
public class StateResultsDto {

	@FieldOption
	public List<StateResultDto> states = new ArrayList<>();
}
