/*
 * Wraps a GLFW window's OpenGL context for rendering. It picks GL bindings by the configured
 * profile, reads the driver's version strings, tracks framebuffer and window sizes, and measures
 * screen density. The constructor issues GL calls, so the window's context has to be current, and
 * it registers a SurfaceListener so that resizes refresh the sizes through updateSize. Width and
 * height are reported in pixels or in window units according to the HDPI mode. dispose frees the
 * resize callback.
 */
package lorviDex.gl2;

import lorviDex.app2.DensityScaled;
import lorviDex.app2.DensitySource;
import com.badlogic.gdx.Application;
import org.lwjgl.PointerBuffer;
import lorviDex.buffers.NativeBuffers;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.GL31;
import com.badlogic.gdx.graphics.GL32;
import lorviDex.glfw.FramebufferSizeCallback;
import lorviDex.glfw.Glfw;

import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.badlogic.gdx.graphics.glutils.HdpiMode;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.nio.IntBuffer;

public final class GlSurface extends DensityScaled implements Disposable {

  public final GlWindow context;
  GL20 glApi;
  GL30 gl30Api;
  GL31 gl31Api;
  GL32 gl32Api;
  private GLVersion capabilities;
  /**
   * Volatile because updateSize can run from the resize callback while other code reads these
   * sizes.
   */
  volatile int pixelWidth;
  volatile int pixelHeight;
  volatile int logicalWidth;
  volatile int logicalHeight;
  volatile boolean needsRedraw = true;
  private DensitySource.BufferFormat layout;
  long lastFrameNanos = -1;
  float scale;
  private boolean initialized = false;
  long handle;
  long frameCounter =0L;
  int insetX; int insetY;
  private DensitySource.DisplayMode bestOutput = null;
  /**
   * Scratch buffers reused by every two-value GLFW query; each result is read before the next
   * query overwrites it.
   */
  IntBuffer widthBuf = NativeBuffers.newIntBuffer();
  IntBuffer heightBuf = NativeBuffers.newIntBuffer();

  FramebufferSizeCallback resizeListener = new SurfaceListener(this);

  public GlSurface(GlWindow context) {
    this.context = context;
    // Each profile fills every API field its bindings implement; GL32 bindings serve all four
    // levels.
    if(context.config.glProfile==WindowConfig.GlProfile.GL32){
      Gl32Bindings impl = new Gl32Bindings();
      gl32Api = impl;
      gl31Api = impl;
      gl30Api = impl;
      glApi = impl;
    }else if(context.config.glProfile==WindowConfig.GlProfile.GL31){
      Gl31Bindings impl = new Gl31Bindings();
      gl31Api = impl;
      gl30Api = impl;
      glApi = impl;
    }else if(context.config.glProfile==WindowConfig.GlProfile.GL30){
      Gl30Bindings impl = new Gl30Bindings();
      glApi = gl30Api = impl;
    }else{
      // Only the GL20 profile uses direct bindings; any other remaining profile loads this GLES20
      // class by name, and any failure is wrapped in a GdxRuntimeException.
      String cn = "com.badlogic.gdx.backends.lwjgl3.angle.Lwjgl3GLES20";
      try {
        if (context.config.glProfile == WindowConfig.GlProfile.GL20) {
          Gl20Bindings impl = new Gl20Bindings();
          glApi = impl;
        } else {
          glApi = (GL20) Class.forName(cn).newInstance();
        }
      } catch (Throwable t) {
        throw new GdxRuntimeException("Couldn't instantiate GLES20.", t);
      }
      gl30Api = null;
    }
    // Sizes are filled in before the driver queries, and again on every resize.
    updateSize();

    String version = glApi.glGetString(GL20.GL_VERSION);
    String vendor = glApi.glGetString(GL20.GL_VENDOR);
    String renderer = glApi.glGetString(GL20.GL_RENDERER);
    capabilities = new GLVersion(Application.ApplicationType.Desktop, version, vendor, renderer);

    // Seamless cube maps are core from GL 3.2; older versions need the extension.
    boolean cubemapSeamless = capabilities.isVersionEqualToOrHigher(3, 2) || hasExtension("GL_ARB_seamless_cube_map");
    if(cubemapSeamless) glApi.glEnable(org.lwjgl.opengl.GL32.GL_TEXTURE_CUBE_MAP_SEAMLESS);

    Glfw.setFramebufferSizeCallback(context.handle, resizeListener);
  }


  /**
   * The framebuffer and window sizes differ on scaled displays; at 2x scale, a framebuffer of
   * 1600x1200 goes with an 800x600 window.
   */
  final void updateSize() {
    Glfw.getFramebufferSize(context.handle, widthBuf, heightBuf);
	  pixelWidth = widthBuf.get(0);
	  pixelHeight = heightBuf.get(0);

    Glfw.getWindowSize(context.handle, widthBuf, heightBuf);
	  logicalWidth = widthBuf.get(0);
	  logicalHeight = heightBuf.get(0);

    WindowConfig settings = context.config;
    // The buffer format is rebuilt from the config on each call.
    layout = new DensitySource.BufferFormat(settings.red, settings.green, settings.blue, settings.alpha, settings.depth, settings.stencil, settings.samples);
  }

  @Override
  public final GL20 getGlApi() {
    return glApi;
  }

  @Override
  public final int getWidth() {
    // Pixels mode reports the framebuffer size; any other mode reports the window size.
    if (context.config.hdpiMode == HdpiMode.Pixels) return pixelWidth;
    return logicalWidth;
  }

  @Override
  public final int getHeight() {
    if (context.config.hdpiMode == HdpiMode.Pixels) return pixelHeight;
    return logicalHeight;
  }

  @Override
  public final int getPixelWidth() { return pixelWidth; }

  @Override
  public final int getPixelHeight() {
    return pixelHeight;
  }

  @Override
  public final boolean hasExtension(String name) {
    return Glfw.extensionSupported(name);
  }
  
  /** The pixels per inch of the screen the window overlaps most, as getMeasuredDensity measures them. */
  @Override
  public final float getRawDensity() {
    return getMeasuredDensity();
  }

  @Override
  public final float getMeasuredDensity() {
    // The cast requires the chosen monitor to be a LabeledRect, which carries the GLFW handle
    // needed for the physical size.
    long monitor = ((LabeledRect) bestScreen()).monitor;
    Glfw.getMonitorPhysicalSize(monitor, widthBuf, heightBuf);
    // Physical width in millimetres. For example, 1920 px over 527 mm is about 3.64 px/mm, or
    // about 92.5 ppi; a width of zero gives infinity.
    int w = widthBuf.get(0);

    // pixels per millimetre, scaled to pixels per inch
    return WindowConfig.displayModeOf(bestScreen()).width / (float) w * 10 * 2.54F;
  }

  // the screen that overlaps the window the most, or the first one
  private DensitySource.Monitor bestScreen() {
      // Needs at least one monitor; an empty list throws here.
      DensitySource.Monitor[] screens = listScreens();
      DensitySource.Monitor best = screens[0];
      int bestOverlap = 0;

      Glfw.getWindowPos(context.handle, widthBuf, heightBuf);
      int wx = widthBuf.get(0);
      int wy = heightBuf.get(0);
      Glfw.getWindowSize(context.handle, widthBuf, heightBuf);
      int ww = widthBuf.get(0);
      int wh = heightBuf.get(0);

      for (DensitySource.Monitor screen : screens) {
        DensitySource.DisplayMode b = WindowConfig.displayModeOf(screen);
         // Overlap along one axis is clamped at zero. For example, a window at x 1800 that is 400
         // wide, on a screen at x 0 that is 1920 wide, overlaps by 120.
         int ow = Math.max(0, Math.min(wx + ww, screen.x + b.width) - Math.max(wx, screen.x));
         int oh = Math.max(0, Math.min(wy + wh, screen.y + b.height) - Math.max(wy, screen.y));
         int overlap = ow * oh;
         // The comparison is strict, so ties keep the earlier screen, and a window off every
         // screen gets the first one.
         if (bestOverlap < overlap) {
           bestOverlap = overlap;
           best = screen;
         }
       }
    return best;
  }

  private static DensitySource.Monitor[] listScreens() {
    PointerBuffer b = Glfw.getMonitors();

    // The limit of the pointer buffer is the monitor count.
    DensitySource.Monitor[] screens = new DensitySource.Monitor[b.limit()];
    for (int i = 0; i < b.limit(); i++) {
      screens[i] = WindowConfig.monitorOf(b.get(i));
    }

    return screens;
  }


  @Override
  public final void dispose() {
    // Frees the callback registered in the constructor.
    resizeListener.free();
  }

  /**
   * A monitor that keeps its GLFW handle, so getMeasuredDensity can query its physical size.
   */
  public static final class LabeledRect extends DensitySource.Monitor {

    final long monitor;

    LabeledRect(long monitor, int x, int y, String label) {
      super(x, y, label);
      this.monitor = monitor;
    }
  }

  /**
   * A display mode that keeps its GLFW monitor handle.
   */
  public static final class ScreenRect extends DensitySource.DisplayMode {

    final long monitor;

    ScreenRect(long monitor, int width, int height, int insetX, int insetY) {
      super(width, height, insetX, insetY);
      this.monitor = monitor;
    }
  }
}
