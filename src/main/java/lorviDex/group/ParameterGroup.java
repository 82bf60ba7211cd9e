package lorviDex.group;

import lorviDex.layer.Parameter2;

/**
 * Parameters held together under their keys, such as the actions of one action set: a parameter
 * is looked up, or swapped for another, by its key.
 */
public interface ParameterGroup
{
	/** The first parameter with the given key, or null. */
	Parameter2 findByKey(String key);

	/** Puts the parameter in place of the first one with the given key. */
	void replaceByKey(String key, Parameter2 parameter);
}
