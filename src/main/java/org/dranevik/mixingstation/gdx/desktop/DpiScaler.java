/*
 * Computes the UI scale for the monitor under the window and, from a distance derived from the
 * monitor's DPI values, chooses a large or small layout.
 */
package org.dranevik.mixingstation.gdx.desktop;

import lorviDex.app2.Gdx;
import lorviDex.display.MonitorLookup;
import lorviDex.windowing.DpiUtils;
import lorviDex.window.DesktopGraphics;
import lorviDex.window.WindowSurface;
import lorviDex.geom.IntPoint;
import lorviDex.geom.IntRect;
import lorviDex.ui3.Metrics;
import lorviDex.ui3.SizeProfile;

public final class DpiScaler extends SizeProfile {

  @Override
  public final void applyScale(float minScale) {
    float maxScale = 1f;
    WindowSurface surface = ((DesktopGraphics) Gdx.density).surface;
    IntPoint position = MonitorLookup.getWindowPosition(surface.window);

    // When no monitor matches the window rectangle, maxScale stays 1 and kind and variant keep
    // their earlier values.
    MonitorLookup.Monitor monitor = MonitorLookup.getMonitor(new IntRect(position.x, position.y, surface.getWidth(), surface.getHeight()));
    if (monitor != null) {
      maxScale = Math.max(monitor.scaleX, monitor.scaleY);

      kind = DpiUtils.getDpiX(monitor.handle.address());
      variant = DpiUtils.getDpiY(monitor.handle.address());
    }

    Metrics.e = maxScale;
    // Example: a monitor scale of 2 and a minScale of 1.5 give density 3. The clamp below keeps
    // any result between 0.001 and 10.
    density = maxScale * minScale;

    density = Math.max(0.001f, Math.min(density, 10f));

    // Example at density 1 (dpi 160): kind 3200 and variant 2400 give 20 and 15, a distance of 25.
    // That is not above 25, so the small layout runs with layoutMode 0, because 25 exceeds 15.
    strokeWidth = scaledDistance(kind, variant);

    boolean isHiDPiScreen = strokeWidth > 25.0f;
    if (isHiDPiScreen) {
      applyLargeLayout();
    } else {
      applySmallLayout();

      Metrics.layoutMode = strokeWidth > 15.0f ? 0 : 1;
    }
  }

  private static float scaledDistance(float kA, float kB) {
    try {
      float dpi = 160.0f * Gdx.density.getDensity();

      // diagonal of both values divided by the scaled dpi
      return (float) Math.sqrt(Math.pow(kA / dpi, 2.0) + Math.pow(kB / dpi, 2.0));
    } catch (IndexOutOfBoundsException e) {
      // The fallback of 20 selects the small layout with layoutMode 0.
      return 20.0f;
    }
  }
}
