/*
 * Supplies the compressor item for a page: a density of zero yields an item whose widget is a
 * choice panel over the given options, and every other density falls through to the inherited
 * factory behaviour.
 */
package lorviDex.eqfactory;

import lorviDex.app.Context;
import lorviDex.choice.ChoiceOption;
import lorviDex.choicepanels.ChoicePanel;
import lorviDex.document.Document2;
import lorviDex.layout2.BasePanel;
import lorviDex.widgets.Widget;
import lorviDex.list.Item;
import lorviDex.processing.ProcessorFactory;
import lorviDex.page.PageContext;

public final class EqPresetProvider extends ProcessorFactory {

    public EqPresetProvider(PageContext pageContext) {
        super(pageContext);
    }

    @Override
    public final Item<BasePanel<Document2>> createCompressor(ChoiceOption<String> options, int density) {

        // Density 0 gets a choice panel; other densities use the default.
        if (density == 0) {
            // The item is built with a null argument, and a new choice panel over the same options
            // is created each time createWidget is called.
            return new Item<BasePanel<Document2>>(null) {
                @Override
                public final Widget createWidget(Context ac) {
                    return new ChoicePanel(ac, options);
                }
            };
        }

        return super.createCompressor(options, density);
    }
}
