package lorviDex.binding6;

import lorviDex.observe.DataListener;
import lorviDex.observe.Property;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes targets follow a source property while a condition holds. A target attached with
 * {@link #attach} takes every new source value while its condition is true; one attached with
 * {@link #attachPrimary} also writes its own changes back to the source while the condition is
 * true.
 */
public final class Binding implements DataListener<Object> {

    private static final class Link {
        final Property<Boolean> condition;
        final Property<Object> target;

        Link(Property<Boolean> condition, Property<Object> target) {
            this.condition = condition;
            this.target = target;
        }

        boolean active() {
            return Boolean.TRUE.equals(condition.getValue());
        }
    }

    private final Property<Object> source;
    private final List<Link> links = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public Binding(Property<?> source) {
        this.source = (Property<Object>) source;
        this.source.addListener(this);
    }

    /** The target takes the source's value while the condition is true. */
    @SuppressWarnings("unchecked")
    public void attach(Property<Boolean> condition, Property<?> target) {
        links.add(new Link(condition, (Property<Object>) target));
    }

    /** As attach, and the target's own changes go to the source while the condition is true. */
    @SuppressWarnings("unchecked")
    public void attachPrimary(Property<Boolean> condition, Property<?> target) {
        Link link = new Link(condition, (Property<Object>) target);
        links.add(link);
        link.target.addListener((value, origin) -> {
            if (origin != this && link.active()) {
                source.setValue(value, this);
                for (Link other : links) {
                    if (other != link && other.active()) {
                        other.target.setValue(value, this);
                    }
                }
            }
        });
    }

    @Override
    public void dataChanged(Object newValue, Object origin) {
        if (origin == this) {
            return;
        }
        for (Link link : links) {
            if (link.active()) {
                link.target.setValue(newValue, this);
            }
        }
    }
}
