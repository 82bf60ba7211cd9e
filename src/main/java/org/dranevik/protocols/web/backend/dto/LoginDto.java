package org.dranevik.protocols.web.backend.dto;

import lorviDex.annotations.FieldOption;

/**
 * Login request: the user name (or email) and the password as typed.
 */
public class LoginDto {

	@FieldOption
	public String user;
	@FieldOption
	public String password;

	public LoginDto() {
	}

	/**
	 * The /login request body; the password is sent as typed.
	 */
	public LoginDto(String user, String password) {
		this.user = user;
		this.password = password;
	}
}
