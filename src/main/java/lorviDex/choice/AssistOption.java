package lorviDex.choice;

public class AssistOption extends Choices {
    private final String name;
    private final ChoiceItem[] items;

    public AssistOption(String name, ChoiceItem[] items) {
        super(items.length > 1 ? 1.0F / (items.length - 1) : 1.0F);
        this.name = name;
        this.items = items;
    }
}
