/*
 * Serializes a model together with a version stamp: toDson first writes the subclass's
 * getCurrentVersion into modelVersion, then reflects the whole object, data included, into a
 * DevsonObject.
 */
package lorviDex.model4;

import lorviDex.annotations.FieldOption;
import lorviDex.annotations.Reflective;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.Reflector;

public abstract class VersionedModel {
	@FieldOption(description = "modelVersion")
	public int modelVersion;
	@FieldOption
	@Reflective
	public DevsonObject data;

	protected abstract int getCurrentVersion();

	public final DevsonObject toDson() {
		modelVersion = getCurrentVersion();
		return Reflector.toDevsonObject(this, false);
	}
}
