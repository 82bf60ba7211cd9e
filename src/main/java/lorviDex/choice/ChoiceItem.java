package lorviDex.choice;

public class ChoiceItem {
    public final String label;
    public final int value;
    public final int index;

    public ChoiceItem(String label, int value, int index) {
        this.label = label;
        this.value = value;
        this.index = index;
    }
}
