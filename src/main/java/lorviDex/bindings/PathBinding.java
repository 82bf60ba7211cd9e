package lorviDex.bindings;

import lorviDex.data.DataAdapter;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

/**
 * Normalizes a path string read from a source property.
 */
public final class PathBinding extends DataAdapter<String> implements
		DataListener<String> {

	//// Private Properties

	/**
	 * The backing data property to read / write to.
	 */
	private final Property<String> source;
	/**
	 * If true, the path will only be the last item in the path (after the last
	 * separator)
	 */
	private final boolean lastSegmentOnly;


	//// Instantiation

	/**
	 * Initializes a new instance of the <code>PathBinding</code> class.
	 *
	 * @param model           The property holding the path.
	 * @param lastSegmentOnly True to expose only the last path segment.
	 */
	public PathBinding(Property<String> model, boolean lastSegmentOnly) {
		// Starts empty; the real value is computed from the source right after the fields are set.
		super("");

		this.source = model;
		this.lastSegmentOnly = lastSegmentOnly;

		final String value = source.getValue();
		// Writes the normalized path back to the source with this as originator, so the source is
		// set but this binding is not written twice.
		refreshPath();
	}


	//// Methods

	/**
	 * Computes the canonical string-representation of this path
	 *
	 * @return the fully resolved path
	 */
	private String computePath() {

		String path = source.getValue();

		if (lastSegmentOnly) {
			// A trailing separator yields no empty last part, so "a/b/" gives "b"; "/" alone
			// splits to nothing and returns "".
			final String[] parts = path.split("/");

			if (parts.length == 0) {
				return "";
			}

			path = parts[parts.length - 1];
		}
		else {
			// Ensures a leading separator and drops one trailing separator, so "a/b/" becomes
			// "/a/b" while "/" stays "/".
			if (!path.startsWith("/")) {
				path = "/" + path;
			}

			if (path.endsWith("/") && path.length() > 1) {
				path = path.substring(0, path.length() - 1);
			}
		}

		return path;
	}

	/**
	 * Sets a new path to resolve
	 *
	 * @param value      the new path value
	 * @param originator the originator of the request
	 */
	private void applyPath(String value, Object originator) {
		// Only changes coming from outside are written to the source; self-originated ones already
		// came from it.
		if (originator != this) {
			this.source.setValue(value, this);
		}

		super.setValue(value, originator);
	}

	@Override
	public void addListener(DataListener<String> listener) {
		// The source is followed only while someone listens; the path is refreshed when the first
		// listener arrives.
		if (listeners.size() == 0) {
			source.addListener(this);
			final String value = source.getValue();
			refreshPath();
		}

		super.addListener(listener);
	}

	@Override
	public void removeListener(DataListener<String> listener) {
		super.removeListener(listener);

		if (listeners.size() == 0) {
			source.removeListener(this);
		}
	}

	@Override
	public void clearListeners() {
		super.clearListeners();
		source.removeListener(this);
	}

	/**
	 * Recomputes the path and applies it
	 */
	private void refreshPath() {
		applyPath(this.computePath(), this);
	}

	@Override
	public void setValue(String value, Object originator) {
		applyPath(value, originator);
	}

	@Override
	public String getValue() {
		return this.computePath();
	}

	@Override
	@SuppressWarnings("unused")
	public void dataChanged(String newValue, Object originator) {
		refreshPath();
	}

}
