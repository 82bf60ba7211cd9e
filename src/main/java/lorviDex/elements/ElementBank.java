package lorviDex.elements;

import lorviDex.canvas.Layout;
import lorviDex.devson.DevsonException;
import lorviDex.devson.DevsonValue;
import lorviDex.element.ElementModel;
import lorviDex.lookup.Component;
import lorviDex.mixer.GroupElement;
import lorviDex.mix2.MixContext;
import lorviDex.presets3.PresetFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements of a layout for one orientation (portrait or landscape), in drawing order. It is
 * stored as the list of the elements' saved forms.
 */
public final class ElementBank implements ElementContainer {

	private final Layout owner;
	private final List<ElementModel> elements = new ArrayList<>();
	/** What the bank's elements are shown in; set by the editor, cleared with the bank. */
	public Object content;

	public ElementBank(Layout owner) {
		this.owner = owner;
	}

	/** Factory that makes elements for this bank from their stored form or type name. */
	public PresetFactory createPresetFactory(MixContext context) {
		// A new factory on every call.
		return new PresetFactory(context, this);
	}

	/**
	 * Adds a loaded element; an element whose id is already in the bank is refused, so a layout
	 * with a repeated element loads it once.
	 */
	public void add(ElementModel element) throws DevsonException {
		// Only this path checks ids; addElement() and copyFrom() append without the check.
		for (ElementModel other : elements) {
			if (other.id.equals(element.id)) {
				throw new DevsonException("Element " + element.id + " is already in the layout");
			}
		}
		elements.add(element);
	}

	/**
	 * The live list: changes made through it go straight into the bank.
	 */
	public List<ElementModel> getElements() {
		return elements;
	}

	public void clear() {
		elements.clear();
	}

	/** Adds the elements of the other bank, in their order, after this bank's own. */
	public void copyFrom(ElementBank other) {
		// The same element objects end up in both banks, and their ids are not checked here.
		elements.addAll(other.elements);
	}

	/** The element of this bank with the id, or null when none has it. */
	public ElementModel findElement(String uuid) {
		// Top-level elements only; members of groups are found by findComponent().
		for (ElementModel element : elements) {
			if (element.id.equals(uuid)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * The element with the id inside one of this bank's groups, at any depth, or null when none
	 * has it; the bank's own elements are found by {@link #findElement(String)}.
	 */
	public Component findComponent(String uuid) {
		return findInGroups(elements, uuid);
	}

	private static Component findInGroups(List<ElementModel> list, String uuid) {
		for (ElementModel element : list) {
			if (!(element instanceof GroupElement)) {
				continue;
			}
			List<ElementModel> members = ((GroupElement) element).getMembers();
			// A group's direct members are checked before its nested groups, so within the first
			// group that has a match, the shallowest match wins.
			for (ElementModel member : members) {
				if (member.id.equals(uuid)) {
					return member;
				}
			}
			Component found = findInGroups(members, uuid);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The saved forms of the elements, in order. */
	public DevsonValue toValue() {
		DevsonValue value = new DevsonValue();
		for (ElementModel element : elements) {
			value.addGroup(element.toDevson());
		}
		return value;
	}

	@Override
	public PresetFactory getFactory(MixContext service) {
		return createPresetFactory(service);
	}

	@Override
	public Layout getLayout() {
		return owner;
	}

	@Override
	public List<ElementModel> getMembers() {
		return elements;
	}

	@Override
	public void addElement(ElementModel element) {
		elements.add(element);
	}

	@Override
	public void removeElement(ElementModel element) {
		// Removes only the first occurrence.
		elements.remove(element);
	}

	@Override
	public void clearElements() {
		clear();
	}
}
