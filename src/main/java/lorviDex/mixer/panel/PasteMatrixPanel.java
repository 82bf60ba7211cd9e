/*
 * Popup for choosing where a clipboard paste goes. The header holds a title and one button per
 * clipboard target, the middle a GroupList of the console's channels with one checkbox state each,
 * and the bottom a Paste button. Only the checkbox at index selected starts checked. Paste closes
 * the popup and, if a listener is set, passes the indices of checked channels and selectedIndex's
 * value to pasteConfirmed. selectedIndex is a public field that the constructor never sets, so it
 * must be assigned before Paste when a listener is present.
 */
package lorviDex.mixer.panel;

import lorviDex.tabs.Spacer;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.panels2.GroupList;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.layout8.RowLayout;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.popup.AbstractPopup;
import lorviDex.clipboard.ClipboardTarget;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;
import lorviDex.widget3.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Lookup panel displaying available channels and channel sources for paste
 */
public final class PasteMatrixPanel extends AbstractPopup {

  public final ClipboardTarget[] sources;
  public final BindableButton[] channelViews;
  private final DataAdapter<Boolean>[] checkboxes;
  private final TextLabel headerView;
  private Spacer leftBox = new Spacer(context);
  private Spacer rightBox = new Spacer(context);
  public Property<Integer> selectedIndex;
  public PasteConfirmListener listener;
  private final GroupList matrix;
  private final Button pasteButton = new Button(context, "Paste", 0);

  public PasteMatrixPanel(Context context, String title, ClipboardTarget[] items, ConsoleBase<?> mixer, int selected) {
    super(context);
    this.sources = items;

    // There is one state per console channel. For example, selected = 2 with 4 channels gives
    // [false, false, true, false], and a selected value outside the range leaves all unchecked.
    checkboxes = new DataAdapter[mixer.channels.length];
    for (int i = 0; i < checkboxes.length; i++) {
      checkboxes[i] = DataAdapter.ofValue(i == selected);
    }

    headerView = new TextLabel(context, title, Alignment.LEFT);
    addWidget(headerView);

    channelViews = new BindableButton[items.length];
    for (int i = 0; i < channelViews.length; i++) {
      BindableButton item = new BindableButton(context, items[i].title());
      addWidget(item);
      channelViews[i] = item;
    }

    matrix = new GroupList(context, mixer);
    matrix.bindStates(checkboxes);
    addWidget(matrix);

    addWidget(leftBox);
    addWidget(rightBox);

    pasteButton.clickListener = (itemIndex) -> {
      // The popup closes before the listener runs, and closes even when no listener is set.
      close();
      if (listener != null) {
        List<Integer> targets = new ArrayList<>();
        // Targets are collected in ascending channel order.
        for (int i = 0; i < checkboxes.length; i++) {
          if (checkboxes[i].getValue()) {
            targets.add(i);
          }
        }

        listener.pasteConfirmed(targets, selectedIndex.getValue());
      }
    };
    addWidget(pasteButton);
  }

  @Override
  public final void dispose() {
    super.dispose();
    for (BindableButton button : channelViews) {
      button.dispose();
    }
  }

  @Override
  public final void layoutContent(float x, float y, float width, float height) {
    DockLayout root = new DockLayout(Metrics.unit);
    LinearLayout headerLayout = new FlexLayout(0, Metrics.unit);
    headerLayout.crossSizeMode = 1;
    headerLayout.addChild(headerView);

    // The target buttons are laid out in rows between the title and the left spacer.
    RowLayout channelRows = new RowLayout(0, Metrics.unit);
    for (BindableButton cell : channelViews) {
      channelRows.addChild(cell);
    }
    headerLayout.addChild(channelRows.getLayout());
    headerLayout.addChild(leftBox);

    root.setTopChild(headerLayout.build());
    root.center = matrix;

    LinearLayout bottomComponent = new FlexLayout(0, Metrics.unit);
    bottomComponent.crossSizeMode = 1;
    bottomComponent.addChild(rightBox);
    bottomComponent.addChild(pasteButton);
    root.setBottomChild(bottomComponent.build());
    root.getLayout().setBounds(x, y, width, height);
  }

  @Override
  public final float scaleWidth(float containerWidth) {
    // The popup takes 95% of the container width, and 95% of its height below.
    return containerWidth * 0.95f;
  }

  @Override
  public final float scaleHeight(float containerWidth, float containerHeight) {
    return containerHeight * 0.95f;
  }

}
