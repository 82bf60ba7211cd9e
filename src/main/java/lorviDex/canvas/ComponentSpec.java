package lorviDex.canvas;

import lorviDex.css.CssWriter;
import lorviDex.css.Stylesheet;
import lorviDex.css.Stylesheet.Declaration;
import lorviDex.css.Stylesheet.Rule;
import lorviDex.annotations.FieldOption;
import lorviDex.util.ArrayUtil;
import lorviDex.devson.DevsonObject;
import lorviDex.devson.Reflector;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/** Represents a component, which can be added to the canvas. */
public final class ComponentSpec {

	@FieldOption(description = "uiType")
	public String uiType;

	@FieldOption(description = "name")
	public String name;

	// CSS selector appended to the selectors of added rules.
	@FieldOption(description = "cssSel")
	public String cssSelector;

	// Rules written to the descriptor's "css" entry.
	public final List<Rule> rules = new ArrayList<>();

	public ComponentSpec() {}

	public ComponentSpec(final String name, final String cssSelector) {
		this.name = name;
		this.cssSelector = cssSelector;
	}

	public DevsonObject toDescriptor() throws IOException {
		// The annotated fields are reflected first, and the "css" entry is added afterwards.
		final DevsonObject descrip = Reflector.toDevsonObject(this, false);
		CssWriter writer = new CssWriter();

		// Add rules
		Stylesheet cssFile = new Stylesheet();
		cssFile.rules.addAll(rules);

		// The stylesheet is serialized as a single string; a write failure surfaces as an
		// IOException from this method.
		try (StringWriter stringWriter = new StringWriter()) {
			writer.write(cssFile, stringWriter);
			descrip.putString("css", stringWriter.toString());
		}
		return descrip;
	}

	// Adds a copy of the rule under the given selectors plus this component's selector.
	public void addRule(final Rule rule, final String... modifiedSelectors) {
		// The component's own selector always comes last, after the given selectors.
		String[] selectors = ArrayUtil.concat(modifiedSelectors, new String[]{cssSelector});

		Rule newRule = new Rule(selectors);
		// The style is copied, not shared, so later edits to the source rule do not reach this
		// copy.
		newRule.style.set(rule.style.get());
		newRule.style.update();

		// A null declaration list stays null on the copy instead of becoming empty.
		if (rule.declarations != null) {
			newRule.declarations = new ArrayList<>();

			for (Declaration declaration : rule.declarations) {
				Declaration newDeclaration = declaration.copy();
				newRule.declarations.add(newDeclaration);
				newDeclaration.update();
			}
		}
		rules.add(newRule);
	}
}
