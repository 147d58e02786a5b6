/*
 * Chains two rules so that one element and one Properties instance pass through both.
 */
package ch.galbevel.library.xml;

public final class CompositeRule extends XmlRule {

    private XmlRule first;
    private XmlRule second;

    public CompositeRule(XmlRule first, XmlRule second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final void apply(XmlElement element, Properties props) {
        // The first rule runs before the second, so the second sees its entries and overwrites any
        // key that both write.
        this.first.apply(element, props);
        this.second.apply(element, props);

    }
    
}
