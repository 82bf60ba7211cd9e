package lorviDex.processing;

/**
 * The side-chain ids the NEQ mixer factory gives when its "neq" setting is on. Nothing in the tree
 * tells them apart from the plain ones, so they take that one's form.
 */
public class NeqSideChainInfo extends SideChainInfoImpl {
}
