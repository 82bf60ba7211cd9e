/*
 * Interface for making layers, with a boolean switch set through setEnabled.
 */
package lorviDex.track;

public interface LayerFactory {

	Layer create();

	void setEnabled(boolean value);
}
