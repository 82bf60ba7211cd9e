/*
 * Popup for the gain assist settings: a Re-Gain label and knob stacked above a row holding a
 * channel selector and an Enable toggle. The selector is built from the Re-Gain FilterOptions in
 * the app settings. The toggle is bound to the enabled property of the main frame's effects model,
 * so it reads and writes that shared state rather than a value owned by the panel.
 */
package lorviDex.mixer.panel;

import lorviDex.base.Grouper;
import lorviDex.channels.ChannelBox;
import lorviDex.app.Context;
import lorviDex.labels.LabelWidget;
import lorviDex.filter3.FilterManager;
import lorviDex.filter3.FilterOptions;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.LinearPanel;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.popup.AbstractPopup;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

/**
 * Pop-up with the gain assist settings
 */
public final class GainAssistPanel extends AbstractPopup {

  private final TextLabel regainLabel = new TextLabel(context, "Re-Gain");
  private final LabelWidget regainKnob = new LabelWidget(context);
  private final ChannelBox.Selector assistBox;
  private final BindableButton enableToggle = new BindableButton(context, "Enable");

  private final ConsoleBase<?> mix;
  private final FilterManager gainSource;

  /**
   * @param context ui context
   * @param mixer target mixer
   */
  public GainAssistPanel(Context context, ConsoleBase<?> mixer) {
    super(context);
    mix = mixer;
    setTitle("Gain Assist");

    Grouper dependencies = new Grouper(context);
    gainSource = dependencies.mainFrame.effectsModel;

    FilterOptions input = dependencies.mainFrame.globalSettings.appSettings.getReGain();
    assistBox = new ChannelBox.Selector(context, input);

    addWidget(regainKnob);
    addWidget(regainLabel);
    addWidget(assistBox);
    addWidget(enableToggle);
    // The binding is made after the toggle is added, and it ties the toggle's state to gainSource
    // for the life of the popup.
    enableToggle.bindValue(gainSource.getEnabled());
  }

  @Override
  public final void layoutContent(float x, float y, float width, float height) {
    LinearLayout assistLayout = new FlexLayout(0, Metrics.unit * 4f);
    assistLayout.addChild(assistBox);
    assistLayout.addChild(enableToggle);

    new LinearPanel(regainLabel, regainKnob, assistLayout.build()).getLayout().setBounds(x, y, width, height);
  }

}
