package lorviDex.layout2;

import lorviDex.channel5.Channel;
import lorviDex.mixer7.ConsoleBase;

/**
 * Paint an item
 * @param <T> Item
 */
public interface Painter<T> {

    void paint(T item, Channel group, ConsoleBase<?> stripComponent);
}
