package lorviDex.filter;

import lorviDex.choice.Choices;

/**
 * The two axes of a filter response graph: frequency horizontally, gain vertically. Each axis maps
 * a value to its 0..1 position on the graph.
 */
public final class GraphScale {

    /**
     * Horizontal axis; PassiveTool.getHandleX maps a node's frequency through it.
     */
    private final Choices frequencyAxis;
    /**
     * Vertical axis; getHandleY flips its position so that 0 is the top.
     */
    private final Choices gainAxis;

    public GraphScale(Choices frequencyAxis, Choices gainAxis) {
        this.frequencyAxis = frequencyAxis;
        this.gainAxis = gainAxis;
    }

    public Choices frequencyAxis() {
        return frequencyAxis;
    }

    public Choices gainAxis() {
        return gainAxis;
    }
}
