/*
 * ParamGroup subclass that adds nothing, so it behaves exactly like ParamGroup.
 */
package lorviDex.params5;

public final class DefaultParamGroup extends ParamGroup {
}
