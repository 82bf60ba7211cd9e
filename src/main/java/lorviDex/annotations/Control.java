package lorviDex.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a channel section that holds one of its controls: either the control's key
 * relative to the channel (e.g. "gate.thr"), or, for a control without a key of its own, its
 * position among the controls of the section.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Control {
	/** Key of the control, "" when the control is given by index. */
	String key() default "";

	/** Position of the control within its section, 0 when not given. */
	int index() default 0;
}
