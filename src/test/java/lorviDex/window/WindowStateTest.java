package lorviDex.window;

import lorviDex.devson.DevsonObject;
import lorviDex.devson.ObjectBinder;
import lorviDex.devson.Reflector;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class WindowStateTest {

	/** The settings store writes and binds only annotated fields; the saved window must come back. */
	@Test
	void boundsSurviveTheSettingsRoundTrip() {
		WindowState saved = new WindowState();
		saved.bounds = new WindowState.Bounds();
		// The four values differ, so a swapped x/y or width/height would fail.
		saved.bounds.x = 12;
		saved.bounds.y = 34;
		saved.bounds.width = 1280;
		saved.bounds.height = 800;

		DevsonObject stored = Reflector.toDevsonObject(saved, false);
		// The nested Bounds must be written and bound too, not just the top-level fields.
		WindowState read = ObjectBinder.bind(new WindowState(), stored, false);

		assertNotNull(read.bounds);
		assertEquals(12, read.bounds.x);
		assertEquals(34, read.bounds.y);
		assertEquals(1280, read.bounds.width);
		assertEquals(800, read.bounds.height);
	}
}
