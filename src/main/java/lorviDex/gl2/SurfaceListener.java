/*
 * Handles GLFW framebuffer resizes for a GlSurface. It refreshes the sizes and, once the window is
 * ready, resets the viewport, resizes and renders the app, and swaps buffers. With GLFW thread
 * checking on, this runs inside the callback; otherwise it is posted to the platform's runnable
 * queue.
 */
package lorviDex.gl2;

import lorviDex.app2.Gdx;
import lorviDex.glfw.FramebufferSizeCallback;
import lorviDex.glfw.Glfw;

import org.lwjgl.system.Configuration;

final class SurfaceListener extends FramebufferSizeCallback {

  final GlSurface surface;
  volatile boolean pending;

  SurfaceListener(GlSurface surface) {
    this.surface = surface;
  }

  @Override
  public final void onResize(long window, int width, int height) {
    if (Configuration.GLFW_CHECK_THREAD0.get(true)) {
      surface.updateSize();
      if (surface.context.ready) {
        surface.context.makeCurrent();
        // The viewport takes pixel sizes, while the listener gets getWidth and getHeight, which
        // may be window units.
        surface.glApi.glViewport(0, 0, surface.pixelWidth, surface.pixelHeight);
        surface.context.listener.resize(surface.getWidth(), surface.getHeight());
        surface.context.listener.render();
        Glfw.swapBuffers(window);
      }
    } else {
      // pending collapses a burst of resize events into one posted refresh; it is cleared when the
      // runnable starts, so later events post again.
      if (pending) return;
      pending = true;
      Gdx.platform.postRunnable(new Runnable() { @Override public final void run() {
        pending = false;
        surface.updateSize();
        if (surface.context.ready) {
          surface.context.makeCurrent();
          surface.glApi.glViewport(0, 0, surface.pixelWidth, surface.pixelHeight);
          surface.context.listener.resize(surface.getWidth(), surface.getHeight());
          surface.context.listener.render();
          Glfw.swapBuffers(window);
        }
      }});
    }
  }
}
