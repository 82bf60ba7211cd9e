/*
 * Reads the current GL framebuffer and writes all of it, or a rectangle of it, to a PNG file.
 * saveScreenshotRegion copies the pixels top-down with forced opaque alpha and crops them into a
 * Pixmap. It then encodes that Pixmap with an inline PNG writer that applies the Paeth filter to
 * every row. saveScreenshot is the full-surface form, taking the surface size when its action
 * runs.
 */
package lorviDex.mixersetup;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import lorviDex.geom.IntRect;
import com.badlogic.gdx.graphics.Pixmap;
import lorviDex.graphics.PngEncoder;
import lorviDex.render.DeferredAction;

import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ByteArray;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public final class ScreenGrabber {
	public static void saveScreenshot(String filename) {
		final DeferredAction action = new DeferredAction(() -> {
			IntRect region = new IntRect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics
			    .getHeight());
			saveScreenshotRegion(filename, region);
		});
		action.execute();
	}

	public static void saveScreenshotRegion(final String filename, final IntRect region) {
		final DeferredAction action = new DeferredAction(() -> {
			final int width = Gdx.graphics.getWidth();
			final int height = Gdx.graphics.getHeight();

			Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
			// Four bytes per pixel with pack alignment 1 make each row exactly width*4 bytes, with
			// no padding.
			ByteBuffer pixels = BufferUtils.newByteBuffer(width * height * 4);
			Gdx.gl.glReadPixels(0, 0, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
			byte[] lines = new byte[width * height * 4];
			final int numBytes = width * 4;
			// flip the rows, GL reads bottom-up
			for (int i = 0; i < height; i++) {
				// Output row i takes source row height-1-i. For example, with height 1080, row 0
				// takes 1079.
				pixels.position((height - i - 1) * numBytes);
				pixels.get(lines, i * numBytes, numBytes);
			}
			// force opaque alpha
			for (int i = 4; i <= lines.length; i += 4) {
				// i steps to the end of each pixel, so i-1 indexes its alpha byte, and the <=
				// bound reaches the last pixel.
				lines[i - 1] = (byte) 255;
			}
			int screenWidth = Gdx.graphics.getWidth();
			int screenHeight = Gdx.graphics.getHeight();
			// Clamps the region to the surface. For example, x 1800 with width 300 on a 1920 wide
			// surface becomes width 120. Only the far edges are clamped; the origin is used as
			// given.
			if (region.x + region.width > screenWidth) {
				region.width = screenWidth - region.x;
			}
			if (region.y + region.height > screenHeight) {
				region.height = screenHeight - region.y;
			}
			int pixelVal;
			Pixmap pixmap = new Pixmap(region.width, region.height, Pixmap.Format.RGBA8888);
			int xIndex = 0;
			int yIndex = 0;
			for (int y = region.y; y < region.y + region.height; y++) {
				int startY = y * screenWidth * 4;
				for (int x = region.x; x < region.x + region.width; x++) {
					int startByte = startY + (x * 4);
					int r = lines[startByte++] & 0xFF;
					int g = lines[startByte++] & 0xFF;
					int b = lines[startByte++] & 0xFF;
					int a = lines[startByte] & 0xFF;
					// Packs the bytes into the RGBA8888 int layout that Pixmap.setColor takes.
					pixelVal = (r << 24) | (g << 16) | (b << 8) | a;
					pixmap.setColor(pixelVal);
					pixmap.drawPixel(xIndex++, yIndex);
				}
				xIndex = 0;
				yIndex++;
			}
			FileHandle screenshotFile = Gdx.files.absolute(filename);
			Pixmap screenshot = pixmap;
			FileHandle file = screenshotFile;
			try {
				// The initial buffer size is an estimate of 1.5 bytes per pixel.
				PngEncoder.Writer writer = new PngEncoder.Writer((int) (screenshot.getWidth() * screenshot.getHeight() * 1.5f));
				try {
					// The rows were already put in top-down order above, so the encoder must not
					// flip them again.
					writer.flipY = false;
					writer.deflater.setLevel(Deflater.DEFAULT_COMPRESSION);
					OutputStream output = file.write(false);
					try {
						DeflaterOutputStream deflaterOutput = new DeflaterOutputStream(writer.out, writer.deflater);
						DataOutputStream dataOutput = new DataOutputStream(output);
						// The signature goes straight to the file, while chunk contents go into
						// writer.out until finishChunk is given the file stream.
						dataOutput.write(PngEncoder.Writer.SIGNATURE);

						writer.out.writeInt(1229472850); // IHDR
						writer.out.writeInt(screenshot.getWidth());
						writer.out.writeInt(screenshot.getHeight());
						writer.out.writeByte(8); // bit depth: 8
						writer.out.writeByte(6); // color: RGBA
						writer.out.writeByte(0); // compression: deflate
						writer.out.writeByte(0); // filter: standard
						writer.out.writeByte(0); // interlace: no
						writer.out.finishChunk(dataOutput);

						writer.out.writeInt(1229209940); // IDAT
						writer.deflater.reset();
						int lineLen = screenshot.getWidth() * 4;
						byte[] curLine, prevLine, rawLine;
						// The row buffers are created on first use. When they are reused, the
						// previous row is zeroed so the first image row is filtered against an
						// all-zero row above it.
						if (writer.filtered == null) {
							curLine = (writer.filtered = (new ByteArray(lineLen))).items;
							rawLine = (writer.current = (new ByteArray(lineLen))).items;
							prevLine = (writer.previous = (new ByteArray(lineLen))).items;
						} else {
							curLine = writer.filtered.ensureCapacity(lineLen);
							rawLine = writer.current.ensureCapacity(lineLen);
							prevLine = writer.previous.ensureCapacity(lineLen);
							for (int i = 0, n = writer.rowLength; i < n; i++)
								prevLine[i] = 0;
						}
						writer.rowLength = lineLen;
						ByteBuffer buffer = screenshot.getPixels();
						int oldPosition = buffer.position();
						boolean rgba8888 = screenshot.getFormat() == Pixmap.Format.RGBA8888;
						int py = 0, h = screenshot.getHeight();
						while (py < h) {
							// flipY is false here, so row equals py.
							int row = writer.flipY ? h - py - 1 : py;
							if (rgba8888) {
								buffer.position(row * lineLen);
								buffer.get(rawLine, 0, lineLen);
							} else {
								for (int x = 0, i = 0; x < screenshot.getWidth(); x++) {
									int pixel = screenshot.getPixel(x, row);
									rawLine[i++] = (byte) (pixel >>> 24);
									rawLine[i++] = (byte) (pixel >> 16);
									rawLine[i++] = (byte) (pixel >> 8);
									rawLine[i++] = (byte) pixel;
								}
							}
							int mbpp = 4;
							// The first pixel has no left neighbour, so only the row above is
							// subtracted. This matches Paeth with zero left and upper-left values.
							curLine[0] = (byte) (rawLine[0] - prevLine[0]);
							curLine[1] = (byte) (rawLine[1] - prevLine[1]);
							curLine[2] = (byte) (rawLine[2] - prevLine[2]);
							curLine[3] = (byte) (rawLine[3] - prevLine[3]);
							// Paeth filter
							for (int i = mbpp, n = lineLen; i < n; i++) {
								int rawA = rawLine[i - mbpp] & 0xff;
								int rawB = prevLine[i] & 0xff;
								int rawC = prevLine[i - mbpp] & 0xff;
								int p = rawA + rawB - rawC;
								int pa = p - rawA;
								if (pa < 0) pa = -pa;
								int pb = p - rawB;
								if (pb < 0) pb = -pb;
								int pc = p - rawC;
								if (pc < 0) pc = -pc;
								int pr;
								if (pa <= pb && pa <= pc)
									pr = rawA;
								else if (pb <= pc) pr = rawB;
								else pr = rawC;
								curLine[i] = (byte) (rawLine[i] - pr);
							}
							// Each row starts with filter type byte 4, the PNG code for Paeth.
							deflaterOutput.write(4);
							deflaterOutput.write(curLine, 0, lineLen);
							// The current raw row becomes the row above for the next iteration.
							byte[] temp = rawLine;
							rawLine = prevLine;
							prevLine = temp;
							py++;
						}
						// Restores the pixmap buffer position that the row reads moved.
						buffer.position(oldPosition);
						deflaterOutput.finish();
						writer.out.finishChunk(dataOutput);
						writer.out.writeInt(1229278788); // IEND
						writer.out.finishChunk(dataOutput);
						output.flush();
					} finally {
						StreamUtils.closeQuietly(output);
					}
				} finally {
					writer.dispose();
				}
			} catch (IOException ex) {
				throw new GdxRuntimeException("Error writing PNG: " + file, ex);
			}
			pixmap.dispose();
		});
		action.execute();
	}
}
