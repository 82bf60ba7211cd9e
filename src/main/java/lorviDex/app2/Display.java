/*
 * Lifecycle callbacks for a display: update, resize, render, pause, resume and dispose.
 */
package lorviDex.app2;

public interface Display {

	void update();

	void resize( int width, int height );

	void render();

	void pause();

	void resume();

	void dispose();

}
