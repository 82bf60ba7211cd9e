package lorviDex.css;

import lorviDex.color.ColorParser;
import lorviDex.colors.RgbaColor;
import lorviDex.param.ArrayParam;
import lorviDex.param.ParamValue;
import lorviDex.paramedit.FloatParam;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A theme: rules that give properties to selectors made of class names, e.g. "fader" or
 * "button drag-handle". The declaration of a selector cascades: every rule whose classes are all
 * among the selector's classes adds its properties, rules with fewer classes first and, among
 * equals, earlier rules first, so the most specific and the latest rule win.
 */
public final class Stylesheet {
    /** One part of a theme file: the comment that heads it and the rules under it. */
    public static final class Entry {
        public String header;
        public final List<Rule> rules = new ArrayList<>();
    }

    public final List<Entry> entries = new ArrayList<>();
    public final List<Rule> rules = new ArrayList<>();
    /** Declarations set at run time, laid over the cascade, by selector. */
    public final Map<String, Declaration> overrides = new HashMap<>();
    /** Cascaded declarations already worked out, by selector. */
    public final Map<String, Declaration> resolved = new HashMap<>();

    /** Takes the rules of every entry into the sheet and works out the declarations anew. */
    public void finish() {
        for (Entry entry : entries) {
            for (Rule rule : entry.rules) {
                // Rules compare by identity, so finish can run again without doubling rules. Rules
                // not yet in the sheet go after those already there, in entry order.
                if (!rules.contains(rule)) {
                    rules.add(rule);
                }
            }
        }
        resolve();
    }

    /** Works out the declaration of every rule's selector anew. */
    public void resolve() {
        // Cleared first so selectors whose rules were removed drop out.
        resolved.clear();
        for (Rule rule : rules) {
            find(rule.selector());
        }
    }

    /** The rule written for exactly this selector, added when there is none yet. */
    public Rule rule(String selector) {
        // The returned rule may be edited, after which cached declarations would be out of date.
        resolved.clear();
        Set<String> classes = classesOf(selector);
        for (Rule rule : rules) {
            // Selectors are compared as sets of classes, so "drag-handle button" finds a rule
            // written "button drag-handle".
            if (classesOf(rule.selector()).equals(classes)) {
                return rule;
            }
        }
        Rule rule = new Rule(selector.trim().split("\\s+"));
        rules.add(rule);
        return rule;
    }

    /** The cascaded declaration of the selector, with the states written for it. */
    public Rule getRule(String selector) {
        Rule result = new Rule(selector.trim().split("\\s+"));
        // set copies the cascade but leaves borderWidth alone, hence the update.
        result.style.set(find(selector).get());
        result.style.update();
        Set<String> classes = classesOf(selector);
        // Variants come from every matching rule in cascade order. They are copied, so editing
        // them leaves the sheet's rules as they were.
        for (Rule rule : matching(classes)) {
            if (rule.declarations == null) {
                continue;
            }
            if (result.declarations == null) {
                result.declarations = new ArrayList<>();
            }
            for (Declaration state : rule.declarations) {
                result.declarations.add(state.copy());
            }
        }
        return result;
    }

    /** The cascaded declaration of the selector. */
    public Declaration find(String selector) {
        Declaration declaration = new Declaration(selector);
        for (Rule rule : matching(classesOf(selector))) {
            declaration.properties.putAll(rule.style.properties);
        }
        // Overrides are looked up by the exact selector text, not its classes, so "a b" does not
        // find an override stored under "b a".
        Declaration override = overrides.get(selector);
        if (override != null) {
            declaration.properties.putAll(override.properties);
        }
        declaration.update();
        // The cascade is always worked out anew; resolved only receives the result.
        resolved.put(selector, declaration);
        return declaration;
    }

    /** The rules that apply to the classes, in cascade order. */
    private List<Rule> matching(Set<String> classes) {
        List<Rule> result = new ArrayList<>();
        for (Rule rule : rules) {
            // A rule with a blank selector has no classes, so it applies to every selector.
            // Specificity counts the words of selectors as written.
            if (classes.containsAll(classesOf(rule.selector()))) {
                result.add(rule);
            }
        }
        // A stable sort keeps the order of the sheet among rules of the same specificity.
        result.sort((a, b) -> Integer.compare(a.selectors.length, b.selectors.length));
        return result;
    }

    private static Set<String> classesOf(String selector) {
        Set<String> classes = new HashSet<>(Arrays.asList(selector.trim().split("\\s+")));
        classes.remove("");
        return classes;
    }

    /** The properties a rule gives to its selector, and the variants it has for states. */
    public static final class Rule {
        public final String[] selectors;
        public final Declaration style;
        /**
         * This is the same map as style.properties, so writing through either changes both.
         */
        public final Map<String, Object> properties;
        /** Variants for states such as ":hover", each named after its state; null when none. */
        public List<Declaration> declarations;

        public Rule(String... selectors) {
            this.selectors = selectors;
            this.style = new Declaration(String.join(" ", selectors));
            this.properties = style.properties;
        }

        public String selector() {
            return String.join(" ", selectors);
        }

        /** The declaration in the state: the base with the state's variant laid over it. */
        public Declaration withState(String state) {
            Declaration result = style.copy();
            result.name = style.name + state;
            if (declarations != null) {
                for (Declaration variant : declarations) {
                    // Every variant with this exact name applies in list order, so the later one
                    // wins.
                    if (state.equals(variant.name)) {
                        result.properties.putAll(variant.properties);
                    }
                }
            }
            result.update();
            return result;
        }

        /** A rule for the same selector whose declaration is this one in the state, e.g. ":hover". */
        public Rule select(String state) {
            Rule result = new Rule(selectors);
            result.style.set(withState(state).get());
            result.style.update();
            // The variant list is shared, not copied: adding a variant to either rule changes
            // both.
            result.declarations = declarations;
            return result;
        }
    }

    /** Property values by property name, e.g. "color" to "#ff8800". */
    public static final class Declaration {
        public String name;
        /**
         * Insertion order is kept, and a property set again keeps its place, so the writer prints
         * properties in the order they were first set.
         */
        public final Map<String, Object> properties = new LinkedHashMap<>();
        /** "border-width" as a number, kept up to date by update. */
        public float borderWidth;
        /**
         * The properties as the parameter editor lists and edits them, by name, read from the
         * properties at each look: a parameter value as it is, a colour (or colour text) as a
         * colour array of one sample, number text (e.g. "2px" or "1 2") as its numbers. Other text
         * (such as a font name) is no parameter value and is left out.
         */
        public final Map<String, ParamValue> values = new AbstractMap<String, ParamValue>() {
            @Override
            public Set<Map.Entry<String, ParamValue>> entrySet() {
                Map<String, ParamValue> result = new LinkedHashMap<>();
                for (Map.Entry<String, Object> property : properties.entrySet()) {
                    ParamValue value = toParamValue(property.getValue());
                    if (value != null) {
                        result.put(property.getKey(), value);
                    }
                }
                return result.entrySet();
            }
        };

        public Declaration() {
            this("");
        }

        public Declaration(String name) {
            this.name = name;
        }

        public String get(String property) {
            Object value = properties.get(property);
            return value == null ? null : value.toString();
        }

        /** The number at the start of the value, e.g. 2 for "2px"; 0 when the property is not set. */
        public float getFloat(String property) {
            String value = get(property);
            if (value == null) {
                return 0f;
            }
            // Cuts from the first character that is not a digit, point or sign: "2px" gives 2 and
            // "1 2" gives 1. Text such as "-" or "1.2.3" is left whole, and parseFloat throws.
            String number = value.trim().replaceAll("[^0-9.+-].*$", "");
            return number.isEmpty() ? 0f : Float.parseFloat(number);
        }

        /** The colour of the property (e.g. "#ff8800" or "255,136,0"); null when it is not set or not a colour. */
        public RgbaColor getColor(String property) {
            Object value = properties.get(property);
            if (value instanceof RgbaColor) {
                return (RgbaColor) value;
            }
            return value == null ? null : ColorParser.parse(value.toString());
        }

        public void setProperty(String property, Object value) {
            properties.put(property, value);
            // Only this setter keeps borderWidth current; set and direct map writes need update
            // afterwards.
            update();
        }

        public Map<String, Object> get() {
            return new LinkedHashMap<>(properties);
        }

        public void set(Map<String, Object> values) {
            // Passing this declaration's own properties map empties it, since the map is cleared
            // first.
            properties.clear();
            properties.putAll(values);
        }

        public Declaration copy() {
            Declaration copy = new Declaration(name);
            copy.properties.putAll(properties);
            copy.borderWidth = borderWidth;
            return copy;
        }

        /** A property value as a parameter value, or null when it is none (see {@link #values}). */
        private static ParamValue toParamValue(Object value) {
            if (value instanceof ParamValue) {
                return (ParamValue) value;
            }
            if (value instanceof RgbaColor[]) {
                return new ArrayParam((RgbaColor[]) value);
            }
            if (value instanceof RgbaColor) {
                return new ArrayParam(new RgbaColor[] {(RgbaColor) value});
            }
            if (value == null) {
                return null;
            }
            String text = value.toString().trim();
            // Colour text is tried before numbers, so text the colour parser accepts never becomes
            // numbers.
            RgbaColor color = ColorParser.parse(text);
            if (color != null) {
                return new ArrayParam(new RgbaColor[] {color});
            }
            if (text.isEmpty()) {
                return null;
            }
            String[] parts = text.split("\\s+");
            float[] numbers = new float[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // "2px 4px" gives 2 and 4. A word with no leading number, such as "bold", leaves
                // empty text that parseFloat rejects, so the whole value is left out.
                String number = parts[i].replaceAll("[^0-9.+-].*$", "");
                try {
                    numbers[i] = Float.parseFloat(number);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return new FloatParam(numbers);
        }

        /** Works out the numbers kept from the properties. */
        public void update() {
            borderWidth = getFloat("border-width");
        }
    }
}
