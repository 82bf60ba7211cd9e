/*
 * Checked IOException carrying a shader compile failure message, marked as a LoggableError.
 */
package lorviDex.shader;

import lorviDex.errors.LoggableError;

import java.io.IOException;

public final class ShaderCompileException extends IOException implements LoggableError {

	public ShaderCompileException(String message) {
		super(message);
	}
}
