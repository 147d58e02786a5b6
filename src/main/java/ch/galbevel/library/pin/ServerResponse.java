/*
 * Extracts named values from a server XML response by applying a rule tree: a name rule for
 * commandName combined with a rule map that assigns the same element rule to every requested key.
 */
package ch.galbevel.library.pin;

import ch.galbevel.library.xml.CompositeRule;
import ch.galbevel.library.xml.ElementRule;
import ch.galbevel.library.xml.Properties;
import ch.galbevel.library.xml.RuleMap;
import ch.galbevel.library.xml.NameRule;
import ch.galbevel.library.xml.XmlDocument;
import ch.galbevel.library.xml.XmlElement;
import ch.galbevel.library.xml.XmlRule;

import java.util.List;

public final class ServerResponse {

    public String response;
    public RuleMap parameterMap;
    public CompositeRule treeBuilder;

    public XmlRule commandNode;
    public ElementRule valueNode;

    public XmlRule responseTree;

    private ServerResponse(String response) {
        this.response = response;

        initialize();
    }

    public ServerResponse(String response, List keys) {
        this(response);

        initialize();

        for(Object key : keys) {
            parameterMap.rules.put((String)key, valueNode);
        }

        // responseTree is assigned only here, so getValue needs an instance made through this
        // constructor.
        responseTree = treeBuilder;
    }

    private void initialize() {
        commandNode = new NameRule("commandName");
        valueNode = new ElementRule();
        parameterMap = new RuleMap();

        treeBuilder = new CompositeRule(commandNode, parameterMap);
    }

    public final String getValue(String key) {
        // The XML is parsed again on every call, so reading several keys parses the response once
        // per key.
        XmlElement root = new XmlDocument(response).root;

        Properties result = Properties.empty();
        responseTree.apply(root, result);

        return result.get(key);
    }
}
