/*
 * Links the analyser's source choice to each channel's rtaActive flag in both directions. One
 * pre/post toggle covers the global rta_pre setting and each listed channel's rtaPre flag. A
 * selection value is a route index plus one, which leaves 0 for "None".
 */
package lorviDex.rta4;

import lorviDex.bindings.MuteParamControl;
import lorviDex.choice.AssistOption;
import lorviDex.choice.ChoiceItem;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.data.DataAdapter;
import lorviDex.datamodel.TypedKey;
import lorviDex.linking.DefaultToggleChain;
import lorviDex.analyzer.RtaHandle;
import lorviDex.observe.DataListener;
import lorviDex.slconsole.MixerPlugin;

import java.util.ArrayList;
import java.util.Arrays;

public final class RtaController extends RtaHandle implements DataListener {
  public static final TypedKey<Boolean> rtaActiveKey = TypedKey.ofBoolean("rtaActive");
  public static final TypedKey<Boolean> rtaPreKey = TypedKey.ofBoolean("rtaPre");
  private final ConsoleBase<?> source;

  public RtaController(MixerPlugin sm) {
    this.source = sm;
    var f = sm.getConnection();
    // The array is wrapped first and filled afterwards; the property holds that same array, so all
    // 100 bands start at -120f.
    var arr = new float[100];
    bandLevels = DataAdapter.ofValue(arr);
    Arrays.fill(arr, -120f);

    var rtaPre = sm.metering.createBoolean("global/rta_pre", false);
    f.onRemoved(rtaPre);

    var db = new DefaultToggleChain();
    db.add(rtaPre);
    this.prePostValue = new MuteParamControl(db);

    var items = new ArrayList<ChoiceItem>();
    items.add(new ChoiceItem("None", 0, 0));
    for (var channel : sm.channels) {
      var ap = channel.properties.getAdapter(rtaActiveKey);
      if (ap == null) {
        continue;
      }
      ap.addListener(this);
      // Choice values are shifted by one, matching the index + 1 that onValueChanged and
      // dataChanged write.
      items.add(new ChoiceItem(channel.toString(), channel.routeInfo.index + 1, channel.routeInfo.index + 1));
      db.add(channel.properties.getAdapter(rtaPreKey));
    }
    var model = DataAdapter.ofNumber(0, new AssistOption("Source", items.toArray(new ChoiceItem[0])));
    this.attach(model);
  }

  @Override
  public final void onValueChanged(int index, ConsoleBase<?> console) {
    for (var channel : console.channels) {
      var ap = channel.properties.getAdapter(rtaActiveKey);
      if (ap == null) {
        continue;
      }
      // Only the channel whose route index equals index is set active: index 3 activates that
      // channel and sets the selection to 4, while an index no channel has clears every flag. Each
      // write passes this as its source, so dataChanged ignores it.
      var selected = channel.routeInfo.index == index;
      if (ap.getValue() != selected) {
        ap.setValue(selected, this);
      }
    }

    selection.setValue(index + 1, this);
  }

  @Override
  public final void dataChanged(Object value, Object origin) {
    // Ignores changes this object made itself, which stops onValueChanged from triggering a rescan.
    if (origin == this) {
      return;
    }

    // The first active channel in channel order wins, and with none active the selection falls
    // back to 0. The origin is passed on here, not this.
    for (var channel : source.channels) {
      var ap = channel.properties.getAdapter(rtaActiveKey);
      if (ap == null) {
        continue;
      }
      if (ap.getValue()) {
        selection.setValue(channel.routeInfo.index + 1, origin);
        return;
      }
    }
    selection.setValue(0, origin);
  }
}
