package lorviDex.mixersetup;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import lorviDex.geom.IntRect;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import static org.junit.jupiter.api.Assertions.*;

/** A region of the framebuffer saved as PNG, as ScreenshotTask.takeScreenshot does, then read back. */
class ScreenGrabberTest {

	@TempDir
	File dir;

	@Test
	void writesClippedRegionTopDownAsOpaquePng() throws Exception {
		GdxNativesLoader.load();
		Graphics graphics = Gdx.graphics;
		GL20 gl = Gdx.gl;
		Files files = Gdx.files;
		// A 4x2 screen; GL hands rows bottom-up. Pixel (x, row) is r = 80x, g = 100row, b = 7, alpha 0.
		Gdx.graphics = (Graphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Graphics.class},
				(p, m, a) -> m.getName().equals("getWidth") ? 4 : m.getName().equals("getHeight") ? 2 : null);
		Gdx.gl = (GL20) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
			if (m.getName().equals("glReadPixels")) {
				// a[6] is glReadPixels' pixel buffer; the whole 4x2 screen, 32 bytes, is written
				// whatever region is asked.
				ByteBuffer out = (ByteBuffer) a[6];
				for (int row = 0; row < 2; row++)
					for (int x = 0; x < 4; x++) out.put((byte) (80 * x)).put((byte) (100 * row)).put((byte) 7).put((byte) 0);
				// Flipped so the reader starts at the first byte.
				out.flip();
			}
			return null;
		});
		Gdx.files = new Lwjgl3Files();
		try {
			File file = new File(dir, "mixer-screenshot.png");
			// Region x 2, y 0, 2 wide, 5 tall; the height is clipped to the screen's 2 rows.
			ScreenGrabber.saveScreenshotRegion(file.getPath(), new IntRect(2, 0, 2, 5));

			BufferedImage image = ImageIO.read(file);
			assertEquals(2, image.getWidth());
			assertEquals(2, image.getHeight());
			// Image pixel (x, y) is screen x + 2 on GL row 1 - y, made opaque (the last one too).
			for (int y = 0; y < 2; y++)
				for (int x = 0; x < 2; x++)
					assertEquals(0xFF000007 | 80 * (x + 2) << 16 | 100 * (1 - y) << 8, image.getRGB(x, y), x + "," + y);
		} finally {
			// Restored in finally so later tests find the platform as before.
			Gdx.graphics = graphics;
			Gdx.gl = gl;
			Gdx.files = files;
		}
	}
}
