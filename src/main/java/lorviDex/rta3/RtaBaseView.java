/*
 * Stacks a frequency grid and an RTA spectrum over the same area. The grid takes the full bounds,
 * and the spectrum is fitted into the grid's plot rectangle so its bars line up with the grid
 * lines.
 */
package lorviDex.rta3;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.app.Context;
import lorviDex.all.GroupBatch;
import lorviDex.usersettings.MixerSettings;
import lorviDex.tabs.ContentBase;

public class RtaBaseView extends ContentBase<RtaSpectrum> {

    public final FrequencyGrid grid;
    /** The spectrum drawn over the grid: the tab's content, under the name the screens use. */
    public final RtaSpectrum spectrum;

    public RtaBaseView(Context context, boolean showLevels) {
        super(context, new RtaSpectrum(context));
        grid = new FrequencyGrid(context, true, showLevels);
        spectrum = content;
    }

    public final void applyData(ConsoleBase<?> dataSource, MixerSettings settings) {
        // The grid's level labels come from the spectrum's barLayout, the same scale used to
        // normalize band levels, so the labels match bar heights.
        grid.setCurve(dataSource.controls.frequencyScale, content.barLayout);
        content.applyData(dataSource.rta, settings);
    }

    @Override public void draw(GroupBatch batch, float time) {
        if (!visible) return;
        grid.draw(batch, time);
        content.draw(batch, time);
    }

    @Override public void setBounds(float left, float top, float width, float height) {
        this.x = left;
        this.y = top;
        this.width = width;
        this.height = height;
        // The grid is sized first because the plot fields read next come from it.
        grid.setBounds(left, top, width, height);
        float xPos = grid.plotX, yPos = grid.plotY;
        float gridW = grid.plotWidth, gridH = grid.plotHeight;
        content.setBounds(xPos, yPos, gridW, gridH);
    }
}
