package lorviDex.elements;

import lorviDex.model.Page;

/**
 * A top-level page of a layout that owns its elements (a bank of one orientation); elements made
 * by its preset factory belong to it, and group elements pass requests on to it.
 */
public interface ElementContainer extends Page {
}
