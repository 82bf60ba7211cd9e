/*
 * Lets callers read and replace the text template of a display control.
 */
package lorviDex.surface3;

public interface LabelHolder {
    void setLabel(String label);

    String getLabel();
}
