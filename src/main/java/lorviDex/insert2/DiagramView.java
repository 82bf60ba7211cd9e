/*
 * Widget for one insert slot of a channel. It shows the effect found in the model's "fx" group as
 * an icon; when there is no icon, it shows the effect's name over a grid. It hides itself when the
 * group has no matching entry. Touches are fed to a TouchDispatcher built around this view. A
 * click opens a utility page for the channel's route with this slot's index, and pendingTask is
 * cancelled when the view is disposed.
 */
package lorviDex.insert2;

import lorviDex.activity.Activity;
import lorviDex.app.Context;
import lorviDex.channel5.Channel;
import lorviDex.ui3.ClickListener;
import lorviDex.data.DataEntry;
import lorviDex.data.DataHost;
import lorviDex.datamodel.Node2;
import lorviDex.effect.EffectNode;
import lorviDex.icon.IconPanel;
import lorviDex.labels.LabelWidget;
import lorviDex.channel6.InsertSlot;
import lorviDex.channel6.Params;
import lorviDex.task.Subscription;
import lorviDex.label2.TextLabel;
import lorviDex.icons.Icons;
import lorviDex.touch.TouchDispatcher;
import lorviDex.base.BaseWidget;
import lorviDex.automix2.UtilityNode;

public final class DiagramView extends BaseWidget implements DataHost, ClickListener {
  public final int index;
  private final TouchDispatcher dragHandler;
  private final LabelWidget gridLayer;
  private final IconPanel titleLabel = new IconPanel(game, Icons.blank);
  private final TextLabel textLabel = new TextLabel(game, "");
  public Channel node;
  public InsertSlot model;
  public Subscription pendingTask;

  public DiagramView(Context context, int index) {
    super(context);
    dragHandler = new TouchDispatcher(this, this, null);
    this.index = index;

    gridLayer = new LabelWidget(context, "diagram-grid");
    gridLayer.setVisible(false);
    addChild(gridLayer);
    addChild(titleLabel);
    addChild(textLabel);
  }

  @Override
  public final void dispose() {
    super.dispose();
    // The task is cleared after cancelling, so a later dispose does not cancel it again.
    if (pendingTask != null) {
      pendingTask.cancel();
      pendingTask = null;
    }
  }

  @Override
  public final void layoutChildren() {
    gridLayer.setBounds(x, y, width, height);
    titleLabel.setBounds(x, y, width, height);
    textLabel.setBounds(x, y, width, height);
  }

  @Override
  public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
    // While hidden, the view returns false at once instead of handling the touch.
    if (!visible) {
      return false;
    }
    return super.touchDown(screenX, screenY, pointer, button);
  }

  @Override
  public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
    return super.touchUp(screenX, screenY, pointer, button);
  }

  @Override
  public final boolean touchDragged(int screenX, int screenY, int pointer) {
    return super.touchDragged(screenX, screenY, pointer);
  }

  @Override
  public final boolean touchDown(float touchX, float touchY, int pointer) {
    // Each touch phase is passed on to the dispatcher, and the press is reported as handled.
    dragHandler.press(pointer);
    return true;
  }

  @Override
  public final void touchDragged(float touchX, float touchY) {
    dragHandler.drag(touchX, touchY);
  }

  @Override
  public final void touchUp(float touchX, float touchY, int pointer) {
    dragHandler.release();
  }

  @Override
  public final void refreshFromData(Node2 source, String key, Object value) {
    // The arguments are ignored; every refresh looks the entry up again.
    DataEntry entry = model.getGroup("fx").find(((Params.InsertParams) null).rack);
    if (entry == null) {
      titleLabel.setIcon((String) null);
      setVisible(false);
      return;
    }

    EffectNode effect = (EffectNode) entry.value;
    titleLabel.setIcon(effect.getIcon());
    // Visibility cascades: the text shows only when setIcon left the icon hidden, and the grid
    // follows the text.
    textLabel.setVisible(!titleLabel.isVisible());
    gridLayer.setVisible(textLabel.isVisible());

    // Without an icon the effect name is shown as text
    if (!titleLabel.isVisible()) {
      textLabel.setText(effect.getName());
    }
    setVisible(true);
  }

  @Override
  public final void onClick(int id) {
    // node must be set before a click. Its route index becomes the page's preset index, and the
    // slot index is passed as the only argument.
    UtilityNode utility = (UtilityNode) game.createPage(68);
    Activity activity = utility;
    utility.presetIndex = node.routeInfo.index;
    activity.onArgs(new int[]{index});
    game.start(activity);
  }
}
