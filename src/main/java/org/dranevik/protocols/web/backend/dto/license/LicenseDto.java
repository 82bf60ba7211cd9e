package org.dranevik.protocols.web.backend.dto.license;

import lorviDex.annotations.FieldOption;

/**
 * A license the account owns, as listed by the backend: the feature it unlocks and how many of its
 * activations are in use.
 */
public class LicenseDto {

	@FieldOption
	public String uid;
	@FieldOption
	public String feature;
	/**
	 * Activations in use, counted against maxActivations.
	 */
	@FieldOption
	public int totalActiveActivations;
	/**
	 * Upper limit for totalActiveActivations.
	 */
	@FieldOption
	public int maxActivations;
}
