/*
 * Devson codec that changes key handling for the outermost object only: orderKeys puts the keys
 * listed in keys first, and acceptsKey stops accepting unlisted keys once listed-key matches reach
 * the set's size. A depth counter, raised around each read and write, tells the outermost level
 * apart from nested ones.
 */
package lorviDex.format2;

import lorviDex.devson.Devson;
import lorviDex.devson.DevsonCodec;
import lorviDex.devson.DevsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class OrderedKeysFormat extends DevsonCodec {
	public final Set<String> keys = new HashSet<>();
	private int matchCount = 0;
	/**
	 * Number of read and write calls still open; 1 means the outermost object.
	 */
	int depth = 0;
	
	@Override
	public final DevsonObject read(Reader reader, Devson source, boolean nested) throws IOException {
		// Resetting only at the top level keeps the match count across nested reads of the same
		// document.
		if (depth == 0) {
			matchCount = 0;
		}
		depth++;
		DevsonObject n = super.read(reader, source, nested);
		depth--;
		return n;
	}
	
	@Override
	public final void write(DevsonObject obj, Writer writer, Devson format) throws IOException {
		depth++;
		super.write(obj, writer, format);
		depth--;
	}
	
	@Override
	public final boolean acceptsKey(String key) {
		if (depth != 1) {
			return true;
		}
		if (keys.contains(key)) {
			matchCount++;
			return true;
		}
		else if (matchCount == keys.size()) {
			return false;
		}
		return true;
	}
	
	@Override
	public final Iterable<String> orderKeys(Set<String> keys) {
		if (depth != 1) {
			return keys;
		}
		ArrayList<String> list = new ArrayList<>(keys);
		// known keys first
		Collections.sort(list, (a, b) -> (this.keys.contains(b) ? 1 : 0) - (this.keys.contains(a) ? 1 : 0));
		return list;
	}
}
