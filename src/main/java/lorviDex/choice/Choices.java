package lorviDex.choice;

public abstract class Choices {
    protected float step;

    protected Choices(float step) {
        this.step = step;
    }
}
