package lorviDex.display;

import lorviDex.geom.IntPoint;
import lorviDex.geom.IntRect;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;
import org.lwjgl.system.Pointer;

/**
 * Finds GLFW windows' positions and the monitor that a window lies on.
 */
public final class MonitorLookup {

	/**
	 * The class only holds static lookups, so it is never instantiated.
	 */
	private MonitorLookup() {}

	public static final class Monitor {
		public final Pointer handle;
		public final float scaleX;
		public final float scaleY;

		Monitor( long handle, float scaleX, float scaleY ) {
			// The empty body makes an anonymous subclass, because Pointer.Default is abstract.
			this.handle = new Pointer.Default( handle ) {};
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}
	}

	public static IntPoint getWindowPosition( long window ) {
		final int[] x = new int[ 1 ];
		final int[] y = new int[ 1 ];
		GLFW.glfwGetWindowPos( window, x, y );
		return new IntPoint( x[ 0 ], y[ 0 ] );
	}

	/**
	 * The monitor that overlaps the window area most, or null when none overlaps it.
	 */
	public static Monitor getMonitor( IntRect window ) {
		final PointerBuffer monitors = GLFW.glfwGetMonitors();
		if( monitors == null ) {
			return null;
		}
		// 0 stands for no monitor. A monitor with zero overlap is never picked, so a window off
		// every monitor gives null.
		long best = 0;
		float bestOverlap = 0;
		final int[] x = new int[ 1 ];
		final int[] y = new int[ 1 ];
		for( int i = 0; i < monitors.limit(); i++ ) {
			final long monitor = monitors.get( i );
			final GLFWVidMode mode = GLFW.glfwGetVideoMode( monitor );
			// A monitor without a video mode has no known size, so it is skipped.
			if( mode == null ) {
				continue;
			}
			GLFW.glfwGetMonitorPos( monitor, x, y );
			final float overlap = window.overlapFraction( new IntRect( x[ 0 ], y[ 0 ], mode.width(), mode.height() ) );
			// The comparison is strict, so on a tie the monitor listed first is kept.
			if( overlap > bestOverlap ) {
				bestOverlap = overlap;
				best = monitor;
			}
		}
		if( best == 0 ) {
			return null;
		}
		final float[] sx = new float[ 1 ];
		final float[] sy = new float[ 1 ];
		GLFW.glfwGetMonitorContentScale( best, sx, sy );
		return new Monitor( best, sx[ 0 ], sy[ 0 ] );
	}

}
