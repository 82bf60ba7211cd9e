package lorviDex.licenseui;

import lorviDex.model.License;

/**
 * One row of a license list: a feature, the license that holds it (if any) and what the row shows.
 *
 * @param <T> the item the row stands for, e.g. the license or a store product
 */
public final class LicenseRow<T> {
	/** Shown name of the feature. */
	public String title;
	/**
	 * The title is the only field that toString returns, so wherever a row is shown as text, only
	 * its title appears.
	 */
	public String subtitle;
	/** 2 active, 1 pending activation, -1 no store integration, 0 not owned (the price is shown). */
	public int state;
	/** The item the row stands for. */
	public T data;
	/** The license holding the feature, or null when it is not owned. */
	public License license;
	/** Id of the licensed feature. */
	public String featureId;
	/** Shown price of a feature that is not owned. */
	public String price;

	/**
	 * The subtitle, state, price and license never show up in this text.
	 */
	@Override
	public String toString() {
		return title;
	}
}
