/*
 * A label whose backdrop and text color follow a channel option picked by an integer property.
 * addListener hands the property and this label to an IndexSelectorBinder, and applyStyle styles
 * both from the stylesheet rule for the option. A null property resets the backdrop to level 0 and
 * rereads the plain label color. layout gives the backdrop the label bounds before the text
 * layout.
 */
package lorviDex.label2;

import lorviDex.app.Context;
import lorviDex.decor.Backdrop;
import lorviDex.mixer7.ChannelOption;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.util2.ColorUtils;
import lorviDex.widget3.IndexSelectorBinder;
import lorviDex.widget3.OptionStyleListener;

/**
 * A label drawn over a backdrop that is styled per channel option.
 */
public class ValueLabel extends TextLabel implements OptionStyleListener {
	private final Backdrop timer = new Backdrop();
	private IndexSelectorBinder styleBinder;

	public ValueLabel(Context context, String text) {
		super(context, text);
	}

    @Override
    public final void layout() {
        timer.setBounds(x, y, width, height);
        super.layout();
    }

	public final void addListener(final Property<Integer> property) {
		if (property == null) {
			// Default
			timer.setLevel(0);
			timer.level = 0;
			log("");
			return;
		}

		styleBinder = new IndexSelectorBinder(property, this);
		styleBinder.attach();
	}

    @Override
    public final void applyStyle(ChannelOption channel) {
        // The rule is the channel description plus " enabled"; its color goes through
        // setTextColor, which lays out again only on a change.
        Declaration state = sharedEffects.stylesheet.find(channel.description + " enabled");
        timer.applyStyle(state);
        setTextColor(ColorUtils.parseColor(state.get("color")));
    }

	@Override
	public void dispose() {
		super.dispose();

		// The binder exists only if addListener got a property.
		if (styleBinder != null)
			styleBinder.detach();
	}

	@Override
	public final void draw(GroupBatch batch, float parentAlpha) {
		// Same test as the superclass draw; the backdrop goes under the glyphs, with no debug
		// outline or group reordering.
		if (!visible || drawer == null) return;
		timer.draw(batch);

		drawCache(drawer, batch);
	}
}
