/*
 * Overview page that binds one strip panel to the preset channel and console, and opens other
 * pages when parts of that panel are clicked. The panel is built on first attach, bound on every
 * attach, and disposed and dropped on detach or unbind, so the next attach builds it again. If
 * binding throws, attach returns before the panel is set as screen content.
 */
package lorviDex.automix2;

import lorviDex.channel5.Channel;
import lorviDex.errors.BindException;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.page.PageContext;
import lorviDex.app.Context;
import lorviDex.ui3.ClickListener;
import lorviDex.widget.BasePanel;
import lorviDex.widget.StripPanel;

public final class OverviewDevice extends UtilityNode implements ClickListener {

  private OverviewPanel overview;

  public OverviewDevice(PageContext page, int id) {
    super(page, 8);
    this.presetIndex = id;
  }

  public final int getType() {
    return 0;
  }

  @Override
  public final void attach() {
    // The title is set before super.attach, whereas EffectDevice sets it after.
    screen.setTitle("Overview");
    super.attach();
    if (overview == null) {
      overview =
              new OverviewPanel(screen, this);
    }
    try {
      overview.bindData(preset, console);
    } catch (BindException e) {
      return;
    }
    screen.setContent(overview);
  }

  @Override
  public final void detach() {
    super.detach();
    if (overview != null) {
      overview.dispose();
      overview = null;
    }
  }

  @Override
  public final void unbind() {
    super.unbind();
    if (overview != null) {
      overview.dispose();
      overview = null;
    }
  }

  @Override
  public final void onClick(int which) {
    UtilityNode target = null;
    // Click indices 0 to 3 open pages 9 to 12, 5 opens 14 and 6 opens 40. Index 4 and any other
    // index open nothing.
    switch (which) {
      case 0: {
        target = (UtilityNode) screen.getPage(9);
        break;
      }
      case 1: {
        target = (UtilityNode) screen.getPage(10);
        break;
      }
      case 2: {
        target = (UtilityNode) screen.getPage(11);
        break;
      }
      case 3: {
        target = (UtilityNode) screen.getPage(12);
        break;
      }
      case 5: {
        target = (UtilityNode) screen.getPage(14);
        break;
      }
      case 6: {
        target = (UtilityNode) screen.getPage(40);
        break;
      }
    }
    if (target != null) {
      screen.openPage(target);
    }
  }

  static final class OverviewPanel extends BasePanel {

    private final StripPanel grid;

    OverviewPanel(Context ctx, OverviewDevice d) {
      super(ctx);

      grid = new StripPanel(ctx, d);
      addChild(grid);
    }

    @Override
    public final void bindData(Channel dh, ConsoleBase<?> m) throws BindException {
      super.bindData(dh, m);

      StripPanel strip = this.grid;

      // The sections are bound in order with the same channel and console; a throw stops the
      // remaining ones from being bound.
      strip.inputStage.bindData(dh, m);
      strip.gatePanel.bindData(dh, m);
      strip.compPanel.bindData(dh, m);
      strip.routingPanel.bindData(dh, m);
      strip.outputStage.bindData(dh, m);
      strip.meter.bindData(dh, m);
    }

    @Override
    public final void onBoundsChanged(float x, float y, float width, float height) {
      // The strip panel fills the panel's whole bounds.
      this.grid.setBounds(x, y, width, height);
    }
  }
}
