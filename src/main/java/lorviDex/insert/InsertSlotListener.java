/*
 * A selector that keeps one insert button in step with the chosen entry: index 0 hides the button,
 * and any higher index binds it to the insertEnabled property of the first insert of channel index
 * minus one. setSlotSource must be called before an index above 0 arrives, since that path reads
 * the console.
 */
package lorviDex.insert;

import lorviDex.widget3.BindableButton;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.app.Context;
import lorviDex.selector.DefaultSelector;

public final class InsertSlotListener extends DefaultSelector {
  protected ConsoleBase<?> console;
  private final BindableButton insertButton;

  public InsertSlotListener(Context context, BindableButton insertButton, String label) {
    super(context, label);
    this.insertButton = insertButton;
  }

  public final void setSlotSource(ConsoleBase<?> console) {
    this.console = console;
  }

  @Override
  public final void onIndexChanged(Integer index, Object value) {
    super.onIndexChanged(index, value);
    Integer channelIndex;
    // Index 3 maps to channel 2; index 0 gives -1 and hides the button.
    if ((channelIndex = index - 1) < 0) {
      this.insertButton.dispose();
      this.insertButton.setVisible(false);
    } else {
      Property enabled;
      // The button is rebound only when it is not already bound to that property, so picking the
      // same channel again leaves the binding alone.
      if (!(enabled = this.console.channels[channelIndex].getInserts()[0].insertEnabled).equals(this.insertButton.valueSource)) {
        this.insertButton.dispose();
        this.insertButton.bindValue(enabled);
      }

    }
  }

  @Override
  public final void dataChanged(Object newValue, Object origin) {
    // The new value is taken as the selected index.
    this.onIndexChanged((Integer)newValue, origin);
  }
}
