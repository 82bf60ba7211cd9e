package lorviDex.groups;

import java.util.ArrayList;
import java.util.List;

import lorviDex.binding.Binding;
import lorviDex.binding3.AbstractBinding;
import lorviDex.observe.Property;

/**
 * Switches a set of boolean properties together: writing the group writes every member, and the
 * group reads as its first member. Members can be added at any time; a change of any member is
 * passed on to the group's listeners.
 */
public class PropertyGroup extends AbstractBinding<Boolean, Boolean> {
	private final List<Property<Boolean>> members = new ArrayList<>();

	public PropertyGroup() {
		super(null);
	}

	/**
	 * Adds a member; the first member added gives the group its value and name. Null is ignored,
	 * so a lookup that found nothing can be passed straight in.
	 */
	public final void add(Property<Boolean> property) {
		if (property == null) {
			return;
		}
		synchronized (listeners) {
			members.add(property);
			if (source == null) {
				source = property;
			}
			// Listeners are already attached to the earlier members, so the new one joins them.
			if (!listeners.isEmpty()) {
				property.addListener(this);
			}
		}
	}

	@Override
	public void attach() {
		for (Property<Boolean> member : members) {
			member.addListener(this);
		}
	}

	@Override
	public void detach() {
		for (Property<Boolean> member : members) {
			member.removeListener(this);
		}
	}

	@Override
	public void setValue(Boolean value, Object origin) {
		for (Property<Boolean> member : members) {
			member.setValue(value, origin);
		}
	}

	@Override
	public void writeValue(Boolean value, Object origin) {
		for (Property<Boolean> member : members) {
			member.writeValue(value, origin);
		}
	}

	/** Value of the first member, or null while the group is empty. */
	@Override
	public Boolean getValue() {
		return source == null ? null : source.getValue();
	}

	@Override
	public Binding getSource() {
		return source == null ? null : source.getSource();
	}

	@Override
	public String getName() {
		return source == null ? null : source.getName();
	}
}
