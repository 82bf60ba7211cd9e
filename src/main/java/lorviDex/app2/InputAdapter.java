/*
 * Implements every InputProcessor callback with a body that ignores its arguments and returns
 * false, so a subclass overrides only the events it needs and inherits false for the rest.
 */
package lorviDex.app2;

public class InputAdapter implements InputProcessor {

	@Override
	public boolean keyDown( int keycode ) {
		return false;
	}

	@Override
	public boolean keyUp( int keycode ) {
		return false;
	}

	@Override
	public boolean keyTyped( char character ) {
		return false;
	}

	@Override
	public boolean touchDown( int screenX, int screenY, int pointer, int button ) {
		return false;
	}

	@Override
	public boolean touchUp( int screenX, int screenY, int pointer, int button ) {
		return false;
	}

	@Override
	public boolean touchDragged( int screenX, int screenY, int pointer ) {
		return false;
	}

	@Override
	public boolean mouseMoved( int screenX, int screenY ) {
		return false;
	}

	/**
	 * Scroll amounts arrive as floats on two axes.
	 */
	@Override
	public boolean scrolled( float amountX, float amountY ) {
		return false;
	}

}
