package lorviDex.mixer4;

import lorviDex.all.GroupBatch;
import lorviDex.app.Context;
import lorviDex.base.BaseWidget;
import lorviDex.label2.TextLabel;
import lorviDex.labels.LabelWidget;
import lorviDex.layout8.FlexLayout;
import lorviDex.theme.Color2;
import lorviDex.ui3.Metrics;
import lorviDex.widget2.LayoutItem;
import lorviDex.widgets.Widget;

/**
 * A panel with a heading, a caption naming what it is about (e.g. the address of a console), a
 * progress bar and, below them, the content its subclass gives through {@link #getContent()}.
 */
public abstract class TitledPanel extends BaseWidget {
	/** Heading of the panel, set with {@link #setTitle(String)}. */
	protected final TextLabel titleLabel;
	/** Caption given at construction, shown under the heading. */
	protected final TextLabel captionLabel;
	/** Progress of the work the panel stands for, from 0 to 1. */
	public final ProgressBar progressBar;

	public TitledPanel(Context context, String caption) {
		super(context);
		titleLabel = new TextLabel(context, "");
		// The heading stays hidden until setTitle gives a text.
		titleLabel.setFontSize(Color2.TITLE_SIZE);
		titleLabel.setVisible(false);
		// A null caption becomes empty text, and an empty caption is hidden.
		captionLabel = new TextLabel(context, caption == null ? "" : caption);
		captionLabel.setVisible(caption != null && !caption.isEmpty());
		progressBar = new ProgressBar(context);
		addChild(titleLabel);
		addChild(captionLabel);
		addChild(progressBar);
	}

	/** Shows the heading; null or an empty text hides it. */
	public void setTitle(String title) {
		boolean shown = title != null && !title.isEmpty();
		titleLabel.setText(shown ? title : "");
		titleLabel.setVisible(shown);
	}

	/** The content placed below the heading, the caption and the progress bar. */
	public abstract LayoutItem getContent();

	/** A column of the shown parts: heading, caption, progress bar, then the content. */
	@Override
	public LayoutItem createLayout() {
		FlexLayout column = new FlexLayout(0, Metrics.spacing);
		// Only visible parts take space, so showing or hiding one needs the layout rebuilt.
		if (titleLabel.isVisible()) {
			column.add(titleLabel);
		}
		if (captionLabel.isVisible()) {
			column.add(captionLabel);
		}
		if (progressBar.isVisible()) {
			column.add(progressBar);
		}
		LayoutItem content = getContent();
		// A null content adds nothing below the bar.
		if (content != null) {
			column.add(content);
		}
		return column.build();
	}

	/**
	 * A horizontal bar over a track: the bar fills the share of the track's width given by the
	 * value. Hiding the track leaves the bar alone on the panel's background.
	 */
	public static final class ProgressBar extends Widget {
		/** The box the bar runs along, in the style of a plain label box. */
		public final LabelWidget track;
		private final LabelWidget bar;
		private float value;

		public ProgressBar(Context context) {
			super(context);
			track = new LabelWidget(context);
			bar = new LabelWidget(context);
			bar.setColor(Color2.highlight);
			// The bar is as tall as eight stroke widths.
			setHeight(Metrics.strokeWidth * 8f);
		}

		/** Sets the filled share, from 0 to 1; values outside are held at the ends. */
		public void setValue(float value) {
			// Values are held at the ends; 1.5 gives 1 and -0.2 gives 0.
			this.value = Math.min(1f, Math.max(0f, value));
			// Laying out at once makes the bar width follow the value without waiting for the
			// panel.
			layout();
		}

		public float getValue() {
			return value;
		}

		@Override
		protected void layout() {
			track.setBounds(x, y, width, height);
			// The bar takes the value's share of the width; width 200 at 0.25 gives 50.
			bar.setBounds(x, y, width * value, height);
		}

		@Override
		public void draw(GroupBatch batch, float parentAlpha) {
			if (!visible) {
				return;
			}
			// Hiding the track leaves only the bar drawn.
			if (track.isVisible()) {
				track.draw(batch, parentAlpha);
			}
			// A value of 0 draws no bar at all.
			if (value > 0) {
				bar.draw(batch, parentAlpha);
			}
		}

		@Override
		public void dispose() {
			// Both boxes are owned here and disposed together.
			track.dispose();
			bar.dispose();
		}

		/** The bar only shows progress; it takes no touches. */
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
}
