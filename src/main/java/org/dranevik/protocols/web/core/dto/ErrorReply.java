/*
 * Reply object that carries a single error message string.
 */
package org.dranevik.protocols.web.core.dto;

import lorviDex.annotations.FieldOption;

public class ErrorReply {

	@FieldOption
	public String errorMsg;
	
	public ErrorReply(String msg) {
		errorMsg = msg;
	}
	
	
}
