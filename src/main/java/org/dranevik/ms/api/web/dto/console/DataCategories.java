package org.dranevik.ms.api.web.dto.console;

import lorviDex.annotations.FieldOption;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The data categories of the web API, by name.
 */
public class DataCategories {

	@FieldOption
	public List<String> categories = new ArrayList<>();

	public DataCategories() {
	}

	public DataCategories(Collection<String> categories) {
		// Copies the names, so later changes to the given collection do not show here.
		this.categories.addAll(categories);
	}
}
