package lorviDex.scenes;

import lorviDex.observe.Property;

/**
 * One value of a scene: a property of the console and the key it is stored under (the property's
 * name, its address on the console).
 */
public final class SceneValue
{
    /**
     * The key the value is stored under; collect passes the property's name.
     */
    public final String key;
    public final Property<?> property;

    public SceneValue(String key, Property<?> property)
    {
        this.key = key;
        this.property = property;
    }
}
