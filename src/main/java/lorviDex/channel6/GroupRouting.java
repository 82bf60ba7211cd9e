/*
 * Holds a channel's two sets of group flags, mute groups and DCAs. Each setter stores its array,
 * shows it as a child block of unnamed entries, and builds a combined signal over it with
 * CompositeBinding.AndBinding. getOptions offers a group kind only while that kind has targets,
 * and findOption and getTargets look kinds up by value and by index. The arrays start empty, so
 * the length checks work before either setter runs.
 */
package lorviDex.channel6;

import java.util.Arrays;

public class GroupRouting extends lorviDex.datamodel.ContainerNode
{
  public final lorviDex.observe.Property<Boolean> active = lorviDex.data.DataAdapter.ofValue(Boolean.FALSE);

  protected final lorviDex.mixer7.ConsoleBase<?> host;

  public lorviDex.observe.Property<Boolean> muteSignal;
  protected lorviDex.observe.Property<Boolean> dcaSignal;

  public lorviDex.observe.Property<Boolean>[] muteTargets = new lorviDex.observe.Property[0];
  public lorviDex.observe.Property<Boolean>[] dcaTargets = new lorviDex.observe.Property[0];

  /** Changes of the channel's mute group flags ({@link #muteTargets}). */
  public final lorviDex.observe.ChangeEvents events = new lorviDex.observe.ChangeEvents(() -> muteTargets);

  /** Changes of the channel's DCA flags ({@link #dcaTargets}), the other set of its group flags. */
  public final lorviDex.observe.ChangeEvents pairEvents() {
    return new lorviDex.observe.ChangeEvents(() -> dcaTargets);
  }

  public GroupRouting(lorviDex.mixer7.ConsoleBase<?> host) {
    this.host = host;
  }

  public static final class GroupOption
  {
    public final int index;
    public final String label;
    public final int value;
    public GroupOption(int index, String label,int value) {
      this.index = index;
      this.label = label;
      this.value = value;
    }
  }

  /**
   * A GroupOption's index field is the kind's index in getTargets (0 mute, 1 DCA), not its
   * position in the returned array.
   */
  public GroupOption[] getOptions() {
    GroupOption[] options = new GroupOption[]{
        new GroupOption(0, "Mute Group", Integer.MIN_VALUE),
        new GroupOption(1, "DCA", 8)};
    // With 4 mute flags and no DCA flags the result is just the mute option; with only DCA flags
    // it is a one-element array whose index field is still 1; with neither it is empty.
    if(muteTargets.length == 0 || dcaTargets.length == 0) {
      if(muteTargets.length != 0) return new GroupOption[] { options[0] };
      if(dcaTargets.length != 0) return new GroupOption[] { options[1] };
      return new GroupOption[0];
    }
    return options;
  }

  public final boolean hasDcaTargets() {
    return dcaTargets.length > 0 ? true : false;
  }

  public final boolean hasMuteTargets() {
    return muteTargets.length > 0 ? true : false;
  }

  /**
   * Any index other than 0 or 1 yields a new empty array, never null.
   */
  public lorviDex.observe.Property<Boolean>[] getTargets(int index) {
    return  index == 1 ? dcaTargets :
        index == 0 ? muteTargets : new lorviDex.observe.Property[0];
  }

  /**
   * Unlike setMuteTargets, an empty array still adds a "dca" block (with no entries) and builds
   * dcaSignal.
   */
  public final void setDcaTargets(lorviDex.observe.Property<Boolean>[] dcaTargets) {
    this.dcaTargets = dcaTargets;
    lorviDex.datamodel.ContainerNode dcaBlock = new lorviDex.datamodel.GroupBlock();
    lorviDex.params.Param dcaInfo = dcaBlock.getProperty();
    dcaInfo.key = "dca";
    dcaInfo.label ="DCA";
    for(lorviDex.observe.Property<Boolean> dca : dcaTargets) {
      dcaBlock.addNamedProperty("", dca);
    }
    addChild(dcaBlock, false);
    // Arrays.asList wraps the array itself, so the binding's list is backed by the array just
    // stored in dcaTargets.
    dcaSignal = new lorviDex.bindings.CompositeBinding.AndBinding(Arrays.asList(dcaTargets));
  }

  public final void setMuteTargets(lorviDex.observe.Property<Boolean>[] muteTargets) {
    this.muteTargets = muteTargets;
    // An empty array adds no block and leaves muteSignal as it was, null if never set before.
    if(muteTargets.length == 0) return;
    lorviDex.datamodel.ContainerNode muteBlock = new lorviDex.datamodel.GroupBlock();
    lorviDex.params.Param muteInfo = muteBlock.getProperty();
    muteInfo.key = Params.mute.key;
    muteInfo.label ="Mute";
    for(lorviDex.observe.Property<Boolean> mute : muteTargets) {
      muteBlock.addNamedProperty("", mute);
    }
    addChild(muteBlock, false);
    muteSignal = new lorviDex.bindings.CompositeBinding.AndBinding(Arrays.asList(muteTargets));
  }

  public final lorviDex.observe.Property<Boolean> getDcaSignal() {
    return dcaSignal;
  }

  /**
   * Only options that getOptions currently offers are searched, so findOption(8) returns null
   * while the channel has no DCA flags.
   */
  public final GroupOption findOption(int value) {
    for(GroupOption go : getOptions()) {
      if(go.value == value) return go;
    }
    return null;
  }

}
