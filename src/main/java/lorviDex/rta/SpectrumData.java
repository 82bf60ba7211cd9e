package lorviDex.rta;

import com.badlogic.gdx.graphics.Color;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.observe.DataListener;
import lorviDex.util3.CircularArray;
import lorviDex.widgets.Widget;

/**
 * The analyser's spectrum over time: one row per frame of the history, newest at the top, one
 * cell per frequency band, each as bright as its level (-60 dB dark to 0 dB full). The frames come
 * from the spectrum it follows ({@link #follow}).
 */
public final class SpectrumData extends Widget implements DataListener<float[]> {
	/** The lowest level shown; quieter bands are dark. */
	private static final float FLOOR_DB = -60f;

	/** The centre frequencies of the bands, one column each. */
	public float[] frequencies = new float[0];
	/** The frames recorded, oldest overwritten first. */
	public CircularArray<float[]> history;

	private BandLevels source;
	private float cellWidth;
	private float rowHeight;

	public SpectrumData(Context context) {
		super(context);
	}

	/** Records every new spectrum of the levels as the next frame, instead of those followed before. */
	public void follow(BandLevels levels) {
		if (source != null) {
			source.removeListener(this);
		}
		source = levels;
		if (levels != null) {
			levels.addListener(this);
		}
	}

	@Override
	public void dataChanged(float[] spectrum, Object origin) {
		if (history == null || spectrum == null) {
			return;
		}
		int next = history.nextIndex();
		float[] row = history.items[next];
		System.arraycopy(spectrum, 0, row, 0, Math.min(row.length, spectrum.length));
		history.index = next;
		if (history.count < history.items.length) {
			history.count++;
		}
	}

	/** Sizes the cells to the bounds: a column per frequency, a row per frame of the history. */
	@Override
	public void layout() {
		cellWidth = frequencies.length > 0 ? width / frequencies.length : 0f;
		rowHeight = history != null && history.items.length > 0 ? height / history.items.length : 0f;
	}

	@Override
	public void draw(GroupBatch batch, float parentAlpha) {
		if (!visible || history == null) {
			return;
		}
		for (int r = 0; r < history.count; r++) {
			int slot = history.index - r;
			if (slot < 0) {
				slot += history.items.length;
			}
			float[] row = history.items[slot];
			float top = y + r * rowHeight;
			for (int c = 0; c < row.length && c < frequencies.length; c++) {
				float level = Math.max(0f, Math.min(1f, (row[c] - FLOOR_DB) / -FLOOR_DB));
				batch.setPackedColor(Color.toFloatBits(level, level, level, parentAlpha));
				batch.draw(shapes, x + c * cellWidth, top, cellWidth, rowHeight);
			}
		}
	}

	@Override
	public void dispose() {
		follow(null);
	}

	@Override
	public boolean touchDown(float localX, float localY, int button) {
		return false;
	}

	@Override
	public void touchDragged(float localX, float localY) {
	}

	@Override
	public void touchUp(float localX, float localY, int button) {
	}
}
