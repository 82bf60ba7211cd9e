/*
 * Callbacks for key presses and releases, typed characters, touches and drags per pointer, mouse
 * motion and scrolling; each returns a boolean to its caller.
 */
package lorviDex.app2;

@SuppressWarnings( { "javadoc", "unused" } )
public interface InputProcessor {

	boolean keyDown( int keycode );

	boolean keyUp( int keycode );

	boolean keyTyped( char character );

	boolean touchDown( int screenX, int screenY, int pointer, int button );

	boolean touchUp( int screenX, int screenY, int pointer, int button );

	boolean touchDragged( int screenX, int screenY, int pointer );

	boolean mouseMoved( int screenX, int screenY );

	boolean scrolled( float amountX, float amountY );

}
