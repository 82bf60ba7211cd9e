/*
 * Builds an insert view with a left and a right insert button, a selector for each side and an
 * insert-mode button, and binds them when a slot is chosen. bindInsertSlot takes the effects
 * module at the slot's index and creates a fresh InsertState. It registers a change listener on
 * the first insert of every channel that has one, refreshes the state, and binds both selectors to
 * that slot's pair of params. dispose clears the change sources of those same first inserts, using
 * the console held by the latest InsertState.
 */
package lorviDex.insert;

import lorviDex.widget3.BindableButton;
import lorviDex.channel5.Channel;
import lorviDex.choice.ChoiceOption;
import lorviDex.insertfx.InsertModule;
import lorviDex.insertfx.InsertState;
import lorviDex.layout8.FlexLayout;
import lorviDex.observe.Property;
import lorviDex.panels.InsertView;
import lorviDex.channel6.InsertSlot;
import lorviDex.app.Context;
import lorviDex.slot.SlotDescriptor;
import lorviDex.ui3.ClickListener;
import lorviDex.ui3.Metrics;

public final class InsertPage extends InsertView {
  private final BindableButton insertModeButton;
  private InsertState insertState;

  public InsertPage(Context context) {
    super(context);
    this.insertModeButton = new BindableButton(this.ctx, "Insert mode");
    this.leftTitle.setText("Insert L");
    this.rightTitle.setText("Insert R");
    this.leftInsertButton = new BindableButton(context, "Insert");
    this.rightInsertButton = new BindableButton(context, "Insert");
    this.leftInsertButton.log("mute");
    this.rightInsertButton.log("mute");
    // Each selector gets the button for its own side, so it can hide or rebind that button when
    // its index changes.
    this.leftSelector = new InsertSlotListener(context, this.leftInsertButton, "Insert L");
    this.rightSelector = new InsertSlotListener(context, this.rightInsertButton, "Insert R");
    this.addChild(this.leftInsertButton);
    this.addChild(this.rightInsertButton);
    this.addChild(this.leftSelector);
    this.addChild(this.rightSelector);
    this.addChild(this.insertModeButton);
    this.sizeHint.height = Metrics.rowHeight * 3.0F;
  }

  @Override
  public final void addControls(FlexLayout layout) {
    layout.add(this.insertModeButton);
  }

  @Override
  public final void bindInsertSlot(SlotDescriptor slot, ClickListener listener) {
    int index = slot.index;
    InsertModule module = (InsertModule)this.console.effects.slots[index];
    this.effectHeader.index = index;
    this.effectHeader.bind(module, this.console.effects);
    this.effectHeader.listener = listener;
    this.bindSlot(slot);
    ChoiceOption[] options = slot.options;
    // The state is rebuilt on every bind, so dispose later walks the channels of the console this
    // newest state holds.
    this.insertState = new InsertState(this.console);
    InsertState state = this.insertState;

    for(int i = 0; i < state.console.channels.length; ++i) {
      InsertSlot[] inserts;
      if ((inserts = state.console.channels[i].getInserts()).length > 0) {
        // Only insert 0 of each channel is watched, and channels with an empty insert array are
        // skipped.
        inserts[0].module.changes().register(state.new SlotChangeListener((byte)0));
      }
    }

    this.insertState.refresh();
    ((InsertSlotListener)this.leftSelector).setSlotSource(this.console);
    ((InsertSlotListener)this.rightSelector).setSlotSource(this.console);
    // each slot owns two consecutive params: left, then right
    Property leftParam = this.insertState.insertParams.get(index << 1);
    // Slot index 2 reads params 4 and 5; the selectors got the console just above because their
    // index callbacks look up channel inserts in it.
    this.leftSelector.bind(leftParam, options);
    Property rightParam = this.insertState.insertParams.get((index << 1) + 1);
    this.rightSelector.bind(rightParam, options);
    this.insertModeButton.bindValue(module.insertMode);
  }

  @Override
  public final void dispose() {
    super.dispose();
    if (this.insertState != null) {
      Channel[] channels;
      int count = (channels = this.insertState.console.channels).length;

      for(int i = 0; i < count; ++i) {
        InsertSlot[] inserts;
        if ((inserts = channels[i].getInserts()).length > 0) {
          // This mirrors the registration loop in bindInsertSlot: the same first inserts, and the
          // same skip for channels without inserts.
          inserts[0].module.changes().clear();
        }
      }

    }
  }
}
