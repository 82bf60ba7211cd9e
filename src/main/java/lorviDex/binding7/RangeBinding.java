/*
 * Binding whose start property, and optional end property, are each wrapped in a FreezableBinding
 * over the given source. addListener, commit and markDirty reach the end first when there is one,
 * then the start. commit passes the caller's origin through, and markDirty only sets each
 * wrapper's dirty flag.
 */
package lorviDex.binding7;

import lorviDex.observe.Property;
import lorviDex.observe.DataListener;
import lorviDex.bindings.FreezableBinding;

public final class RangeBinding extends Binding.BaseBinding<FreezableBinding<Integer>> {
   public RangeBinding(Property<Integer> start, String name) {
      super(new FreezableBinding<Integer>(start), name);
   }

   public RangeBinding(Property<Integer> start, Property<Integer> end, String name) {
      super(new FreezableBinding<Integer>(start), new FreezableBinding<Integer>(end), name);
   }

   public final void addListener(DataListener listener) {
      if (this.end != null) this.end.addListener(listener);
      this.start.addListener(listener);
   }

   /**
    * Writes the held start (and end) values to their sources, with the caller as the originator of
    * the change.
    */
   public final void commit(Object origin) {
      if (this.end != null) this.end.commit(origin);
      this.start.commit(origin);
   }

   public final void markDirty() {
      if (this.end != null) this.end.dirty = true;
      this.start.dirty = true;
   }
}
