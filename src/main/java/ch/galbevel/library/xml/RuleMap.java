/*
 * Sends each child of an element to the rule registered under the child's name. Children without a
 * rule, and deeper descendants, are skipped.
 */
package ch.galbevel.library.xml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RuleMap extends XmlRule {

    public Map rules = new HashMap();
    
    @Override
    public final void apply(XmlElement element, Properties props) {
        // Looping over a copy keeps rules that add children from changing this iteration;
        // same-named children each get the rule in order.
        List<XmlElement> children = element.copyChildren();
        for (XmlElement child : children) {
            String name = child.name;
            if (rules.containsKey(name)) {
                XmlRule rule = (XmlRule) rules.get(name);
                rule.apply(child, props);
            }
        }

    }
}
