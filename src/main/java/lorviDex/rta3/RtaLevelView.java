/*
 * Adds a horizontal level line to the grid-and-spectrum view, fed by a float property, while the
 * bars come from a SpectrumFrame rather than an analyzer listener. setLevelSource subscribes to
 * the property and dispose unsubscribes. setBounds reapplies the frame and the level because both
 * are positioned from the plot rectangle the parent has just resized.
 */
package lorviDex.rta3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.frame.SpectrumFrame;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.reader.SettingReader;
import lorviDex.all.GroupBatch;
import lorviDex.ui3.Metrics;

public final class RtaLevelView extends RtaBaseView implements DataListener {

    private SpectrumFrame levelSource;
    private Property<Float> levelValue;
    private float peakY;
    private final float peakColor;

    public RtaLevelView(Context game) {
        super(game, true);
        SettingReader reader = new SettingReader();
        reader.read(sharedEffects.stylesheet.find("diagram enabled"));
        peakColor = reader.value;
    }

    public final void setLevelSource(Property<Float> value) {
        levelValue = value;
        value.addListener(this);
        updateLevel(value.getValue());
    }

    public final void applyData(ConsoleBase<?> dataSource) {
        // Sets only the grid curve; spectrum data arrives through setSpectrumSource.
        grid.setCurve(dataSource.controls.frequencyScale, content.barLayout);
    }

    @Override public final void dispose() {
        super.dispose();
        if (levelValue != null) {
            levelValue.removeListener(this);
        }
    }

    public final void setSpectrumSource(SpectrumFrame spectrum) {
        this.levelSource = spectrum;
        content.applyFrame(spectrum);
    }

    @Override public final void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        if (levelSource != null) {
            content.applyFrame(levelSource);
        }
        if (levelValue != null) {
            updateLevel(levelValue.getValue());
        }
    }

    @Override public final void draw(GroupBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setPackedColor(peakColor);
        batch.draw(shapes, grid.plotX, peakY, grid.plotWidth, Metrics.scale);
    }

    private void updateLevel(Float level) {
        // The level is a fraction of the plot height measured from the bottom: plotY 10,
        // plotHeight 100 and level 0.75 give peakY 35.
        float t = 1 - level;
        peakY = grid.plotY + grid.plotHeight * t;
    }

    @Override
    public final void dataChanged(Object value, Object sender) {
        // The value is cast to Float and moves the line on each change of the level property.
        updateLevel((Float) value);
    }
}
