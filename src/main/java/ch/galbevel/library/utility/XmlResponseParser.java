/*
 * Parses an XML response string into a DOM in the constructor, with DOCTYPE declarations refused.
 * Its methods then turn elements into flat maps from child element name to text. parseAccounts
 * builds one Account per accountListItem, and any nested lastTransactionsList goes through
 * parseTransactions to become a list of Transaction objects. parseBonusCard merges every bonusCard
 * into one AddItem. A parse error is only printed and leaves document null, so a later
 * parseAccounts or parseBonusCard call throws NullPointerException.
 */
package ch.galbevel.library.utility;

import ch.galbevel.library.configuration.ServiceUrls;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class XmlResponseParser
{

    public XmlResponseParser(String xml)
    {
        try
        {
            DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory.newInstance();
            try
            {
                // reject DOCTYPE declarations so no external entities are resolved
                documentbuilderfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException unsupported)
            {
                // the platform parser does not know this feature
            }
            // Entity references stay as reference nodes in the tree instead of being replaced by
            // their text.
            documentbuilderfactory.setExpandEntityReferences(false);
            DocumentBuilder documentbuilder = documentbuilderfactory.newDocumentBuilder();
            // The string is turned into bytes with the platform default charset before parsing.
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(xml.getBytes());
            document = documentbuilder.parse(bytearrayinputstream);
            // Merges adjacent text nodes and removes empty ones, so each element's text sits in as
            // few nodes as possible.
            document.getDocumentElement().normalize();
        }
        catch (ParserConfigurationException parserconfigurationexception)
        {
            parserconfigurationexception.printStackTrace();
        }
        catch (SAXException saxexception)
        {
            saxexception.printStackTrace();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Looks only at the direct children of the given node; children other than
     * lastTransactionsListItem and responseCode are ignored.
     */
    public static List parseTransactions(Node node)
    {
        List list = new ArrayList();
        for (int i = 0; i < node.getChildNodes().getLength(); i++)
        {
	        Node child = node.getChildNodes().item(i);
	        if (child.getNodeName().equals("lastTransactionsListItem"))
	        {
	        	ServiceUrls.init();
	            NodeList nodelist = child.getChildNodes();
	            HashMap hashmap = new HashMap();
	            for (int j = 0; j < nodelist.getLength(); j++)
	            {
		            Node field = nodelist.item(j);
		            // Child nodes include whitespace text between elements, which lands under the
		            // key "#text". A repeated element name keeps only its last value.
		            hashmap.put(field.getNodeName(), field.getTextContent());
	            }

	            list.add(new Transaction(hashmap));
	        } else
	        if (child.getNodeName().equals("responseCode"))
	        {
		        HashMap responseDetails = new HashMap();
		        responseDetails.put(child.getNodeName(), child.getTextContent());
		        (new StringBuilder("Salvo responseCode: ")).append(responseDetails);
		        ServiceUrls.init();
		        // Inserted at index 0, so the responseCode entry comes before all transactions
		        // wherever it appears. With several of them, the last one ends up first.
		        list.add(0, new Transaction(responseDetails));
	        }
        }

        (new StringBuilder("lastTransactionsList size: ")).append(list.size());
        ServiceUrls.init();
        return list;
    }

    public final List parseAccounts()
    {
        List list = new ArrayList();
        // getElementsByTagName searches the whole document at any depth, in document order.
        NodeList nodelist = document.getElementsByTagName("accountListItem");
        for (int i = 0; i < nodelist.getLength(); i++)
        {
	        NodeList fields = nodelist.item(i).getChildNodes();
	        HashMap hashmap = new HashMap();
	        List transactions = new ArrayList();
	        for (int j = 0; j < fields.getLength(); j++)
	        {
		        Node node = fields.item(j);
		        if (node.getNodeName().equals("lastTransactionsList"))
		        {
			        // With no lastTransactionsList the account gets an empty list; with several,
			        // only the last one is kept.
			        transactions = parseTransactions(node);
		        } else
		        {
			        // As in parseTransactions, whitespace between elements becomes a "#text"
			        // entry.
			        hashmap.put(node.getNodeName(), node.getTextContent());
		        }
	        }

	        list.add(new Account(hashmap, transactions));
        }

        return list;
    }

    public final AddItem parseBonusCard()
    {
        NodeList nodelist = document.getElementsByTagName("bonusCard");
        if (nodelist.getLength() > 1)
        {
        	ServiceUrls.init();
        }
        HashMap hashmap = new HashMap();
        // All bonusCard elements feed one map, so a field name that appears in more than one card
        // keeps the value from the last card. With no bonusCard the AddItem gets an empty map.
        for (int i = 0; i < nodelist.getLength(); i++)
        {
	        NodeList fields = nodelist.item(i).getChildNodes();
	        for (int j = 0; j < fields.getLength(); j++)
	        {
		        Node node = fields.item(j);
		        hashmap.put(node.getNodeName(), node.getTextContent());
	        }

        }

        return new AddItem(hashmap);
    }

    /**
     * Public; stays null if the constructor failed to parse the input.
     */
    public Document document;
}
