/*
 * Shows the name of the channel assigned to one port of a slot, or Off when none is assigned. The
 * value is read once, at construction, from a freshly loaded SourceMap.
 */
package lorviDex.network;

import lorviDex.data.DataAdapter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.routing.SourceMap;

public final class InputLabel extends DataAdapter<String> {
  private final ConsoleBase<?> source;
  private final int slot;
  private final int port;

  public InputLabel(ConsoleBase<?> source,int slot,int port) {
    super(null);
    this.source=source; this.slot=slot; this.port=port;

    SourceMap m = new SourceMap(this.source);  m.load();
    // Each slot has two entries, so slot 3, port 1 reads entry 7.
    int index = (this.slot<<1)+this.port;
    int value=m.entries.get(index).getValue();
    // 0 means no source assigned, otherwise a 1-based channel number
    if (value==0) setValue("Off", null); else {
      String name=(String)this.source.channels[value-1].config.name.getValue();
      setValue(name, null);
    }
  }
}
