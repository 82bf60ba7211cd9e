/*
 * Checked exception that carries only a message.
 */
package lorviDex.openapi;

public final class SchemaException extends Exception {

	public SchemaException(final String msg) {
		super(msg);
	}

}
