/*
 * Single-method sink that receives log messages as plain strings.
 */
package lorviDex.util2;

public interface Logger2 {
	void log(String message);
}
