package lorviDex.model;

import lorviDex.canvas.Layout;
import lorviDex.element.ElementModel;
import lorviDex.mix2.MixContext;
import lorviDex.presets3.PresetFactory;
import lorviDex.widgets.Widget;

import java.util.List;

/**
 * A page of layout elements: one orientation of a custom layout, or a group element holding
 * elements of its own. The editor canvas shows, adds and removes the page's elements; new elements
 * are made through the page's factory.
 */
public interface Page {

	/** Factory for new elements of this page. */
	PresetFactory getFactory(MixContext service);

	/** The layout the page belongs to. */
	Layout getLayout();

	/** The elements of the page, in drawing order; the live list. */
	List<ElementModel> getMembers();

	/** The elements the canvas shows; the same as {@link #getMembers()}. */
	default List<ElementModel> getElements() {
		// Hands out the live member list, so the canvas sees every add and remove.
		return getMembers();
	}

	/**
	 * Adds to the same live list getMembers returns.
	 */
	void addElement(ElementModel element);

	void removeElement(ElementModel element);

	void clearElements();

	/**
	 * Lets the page put the widgets of its elements into dest itself, within the given area;
	 * returns false when it leaves that to the canvas, which builds a view for each element. Pages
	 * leave it to the canvas unless they override this.
	 */
	default boolean collectWidgetsIn(List<Widget> dest, float pivotx, float pivoty, float widthHints,
			float heightHints) {
		// Default false: the canvas builds a view per element. An override returning true must
		// have filled dest itself.
		return false;
	}
}
