/*
 * Reports a width and height and accepts an InputProcessor.
 */
package lorviDex.app2;

@SuppressWarnings( { "javadoc", "unused" } )
public interface Input {

	int getWidth();

	int getHeight();

	void setProcessor( InputProcessor processor );

}
