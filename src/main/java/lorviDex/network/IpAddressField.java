/*
 * Keeps a dotted IPv4 text value in step with four integer properties created at path/0 to path/3.
 * Text set from outside is split and checked. Only when it has four numeric parts within 0 to 255
 * are the octets written and the text stored; otherwise the call does nothing. A change to any
 * octet rebuilds the text and stores it directly, with this as the source. Parsed items arrive
 * through itemParsed with 1-based indexes.
 */
package lorviDex.network;

import lorviDex.data.DataAdapter;
import lorviDex.input.DigitFilter;
import lorviDex.input.TextFilter;
import lorviDex.input.SeparatorFilter;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.parsing.ItemParseListener;
import lorviDex.parsing.ItemParser;
import lorviDex.state2.ValueObserver;

public final class IpAddressField extends DataAdapter implements DataListener,ItemParseListener {
  private final Property<Integer>[] octets=new Property[4];

  private void setAddress(String string,Object source) {
    // text built from our own octets needs no parsing
    if (source==this) {super.setValue(string,source);return;}

    String[] tokens=string.split("\\.");
    if (tokens.length!=4) return;

    final int[] value=new int[4];
    for (int i=0;i<tokens.length;i++) {
      int octet;
      try {octet=Integer.parseInt(tokens[i]);} catch (NumberFormatException e) {return;}
      // Values such as -1 or 256 reject the whole string. Because octets are written only after
      // the loop, all four stay unchanged.
      if (octet>255||octet<0) return;
      else value[i]=octet;
    }

    for (int i=0;i<value.length;i++) octets[i].setValue(value[i],this);
    super.setValue(string,source);
  }

  @Override public final void itemParsed(int index,String source) {
    // Index 0 is skipped, and indexes 1 to 4 map to octets 0 to 3.
    --index;
    if (index>=0) octets[index].setValue(Integer.valueOf(source),null);
  }

  public IpAddressField(String path,ValueObserver o,ConsoleBase<?> console) {
    super("");
    for (int i=0;i<this.octets.length;i++) {
      String t=path+"/"+i; this.octets[i]=console.metering.createInt(t,0);
    }

    o.register(new ItemParser(path,this));

    for (Property<Integer> s:this.octets) {
      o.onChanged(s,1);
      s.addListener(this);
    }
  }

  @Override public final TextFilter[] getChannels() {
    return new TextFilter[]{new DigitFilter(),new SeparatorFilter()};
  }

  @Override public final void setValue(Object s,Object source) {
    setAddress((String)s,source);
  }

  @Override public final void dataChanged(Object data,Object source) {
    StringBuilder builder=new StringBuilder(String.valueOf(octets[0].getValue()));
    for (int i=1;i<octets.length;i++) builder.append('.').append(octets[i].getValue());
    setAddress(builder.toString(),this);
  }
}
