package org.dranevik.ms.api.web.dto.console;

import lorviDex.annotations.FieldOption;
import lorviDex.datamodel.RootNode;

import java.util.ArrayList;
import java.util.List;

/**
 * All data paths of a mixer's data tree that can be read and written through the web API: the
 * nodes that have a value and are exposed, as dot-joined key paths.
 */
public class DataPathsDto {

	@FieldOption
	public List<String> paths = new ArrayList<>();

	public DataPathsDto() {
	}

	public DataPathsDto(RootNode root) {
		root.visitWithPath((node, path) -> {
			// A hidden node hides its whole subtree, as the value endpoints refuse it too.
			if (!node.getProperty().isExposed())
				return false;
			// Nodes without a default adapter are not listed, but returning true still visits
			// their children.
			if (node.getDefaultAdapter() != null)
				paths.add(path);
			return true;
		}, "");
	}
}
