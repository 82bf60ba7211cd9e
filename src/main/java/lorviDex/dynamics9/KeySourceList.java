/*
 * Supplies the sidechain key-source options for a filter stage. The list holds two fixed self
 * entries, then each input section of the console, then each output section. Every entry is paired
 * with the integer code used for the selection.
 */
package lorviDex.dynamics9;

import lorviDex.mixer7.ConsoleBase;
import lorviDex.filter4.FilterStage;
import lorviDex.node.Node2;
import lorviDex.choice.ChoiceOption;
import lorviDex.section.RangeProvider;

import java.util.ArrayList;

public final class KeySourceList extends FilterStage
{
    private final ConsoleBase<?> console;

    public KeySourceList(RangeProvider channel, ConsoleBase<?> console)
    {
        super(channel);
        this.console = console;
    }

    @Override
    public final ChoiceOption<Node2>[] getFilterSlots()
    {
        var opts = new ArrayList<ChoiceOption<Node2>>();
        opts.add(ChoiceOption.of(new Node2.Label("Self Pre EQ"), 0));
        opts.add(ChoiceOption.of(new Node2.Label("Self Post EQ"), 1));
        // input sources are numbered from 20, output sources from 100
        var m = console.findAll(console.model.inputSections);
        for (int i = 0; i < m.size(); i++)
            opts.add(ChoiceOption.of((Node2) m.get(i), i + 20));
        var m2 = console.findAll(console.model.outputSections);
        for (int i = 0; i < m2.size(); i++)
            opts.add(ChoiceOption.of((Node2) m2.get(i), i + 100));
        // Building through an ArrayList lets the counts of input and output sections vary. The
        // list is copied into an array at the end.
        return opts.toArray(new ChoiceOption[0]);
    }
}
