/*
 * Two-way conversion between an integer index and a float value; DecibelScale uses it to map
 * indices to decibels and back.
 */
package lorviDex.dynamics4;

public interface IndexMapper {
    float indexToValue(int index);

    int valueToIndex(float value);
}
