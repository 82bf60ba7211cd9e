/*
 * A marker for routing targets among section items, adding no members.
 */
package lorviDex.channel6;

public interface RoutingTarget extends lorviDex.sections.SectionItem{
}
