/*
 * Turns a command name and a map of field values into an XML request string. buildRequest resets
 * the builder to hold only the application field and adds the command and each value. buildXml
 * then makes the command the root element name, lifts reserved fields out as raw properties,
 * builds the rest into the tree and adds protocol and version attributes. buildXml reads the
 * server details stored by buildRequest, so it relies on buildRequest running first.
 */
package ch.galbevel.library.pin;

import ch.galbevel.library.configuration.MobileServerDetails;
import ch.galbevel.library.xml.Property;
import ch.galbevel.library.xml.Properties;
import ch.galbevel.library.xml.TreeBuilder;
import ch.galbevel.library.xml.XmlConstants;
import ch.galbevel.library.xml.XmlElement;
import ch.galbevel.library.xml.XmlWriter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds the XML request sent to the server.
 **/
public final class ServerRequestFormatter {
    private static final String applicationName = "examplegroup-examplecard_android_v40";

    private MobileServerDetails serverDetails;

    public XmlConstants fieldNames = new XmlConstants();
    public Properties builder;

    public ServerRequestFormatter() {
        initBuilder();
    }

    private String buildXml() {
        XmlConstants constants = fieldNames;

        Properties properties = builder;

        TreeBuilder treeBuilder = new TreeBuilder();

        treeBuilder.rootName = properties.get("commandName");

        properties = properties.without("commandName");

        // Each reserved name is removed from the properties whether or not it has a value, so none
        // reaches treeBuilder.build; only non-empty ones are added as raw properties.
        Iterator iterator = constants.reservedNames.iterator();

        // Reserved fields are taken out of the remaining properties.
        while(iterator.hasNext()) {
            String fieldName = (String)iterator.next();
            String fieldValue = properties.get(fieldName);
            properties = properties.without(fieldName);
            if(!fieldValue.equals("")) {
                Property property = Property.ofRaw(fieldName, fieldValue);
                treeBuilder.properties.add(property);
            }
        }

        XmlElement xmlElement = treeBuilder.build(properties);
        // An empty tag leaves that attribute off entirely.
        if (serverDetails.protocolTag.length() > 0) {
            xmlElement.addAttribute(this.serverDetails.protocolTag, this.serverDetails.protocolValue);
        }

        if (serverDetails.versionTag.length() > 0) {
            xmlElement.addAttribute(this.serverDetails.versionTag, this.serverDetails.versionValue);
        }

        StringBuilder output = new StringBuilder();
        XmlWriter writer = new XmlWriter(output);
        xmlElement.writeTo(writer);
        return output.toString();
    }

    private void initBuilder() {
        builder = Properties.empty();

        //default data
        builder.put("application", applicationName);
    }

    public final String buildRequest(String commandName, LinkedHashMap values, MobileServerDetails serverDetails) {
        this.serverDetails = serverDetails;

        // Rebuilding the properties stops fields from an earlier request on the same formatter
        // from carrying into this one.
        initBuilder();

        //command
        builder.put("commandName", commandName);

        //actual data
        for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
            // Keys and values are cast to String, so any other type throws ClassCastException; a
            // null value becomes the text null through the concatenation.
            builder.put("" + (String)entry.getKey(), "" + (String)entry.getValue());
        }

        //build
        return buildXml();
    }
}
