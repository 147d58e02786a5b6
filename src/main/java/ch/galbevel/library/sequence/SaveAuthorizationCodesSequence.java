/*
 * Replaces the stored list of authorization codes with the one parsed from the last stored
 * response. execute removes the old entry, reads every authorizationCode element into a CardCode,
 * stores the serialized list encrypted, and then calls proceed with no steps so that only the
 * listener runs.
 */
package ch.galbevel.library.sequence;

import ch.galbevel.library.configuration.DebugLog;
import ch.galbevel.library.security.EncryptedEditor;
import ch.galbevel.library.security.EncryptedPreferences;
import ch.galbevel.library.utility.CardCode;
import ch.galbevel.library.utility.ObjectSerializer;
import ch.galbevel.library.utility.XmlResponseParser;
import ch.galbevel.library.utility.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SaveAuthorizationCodesSequence extends GenericSequence implements Sequence {

    public SaveAuthorizationCodesSequence(BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final String getName() {
        return "SaveAuthorizationCodesSequence";
    }

    /**
     * Overrides the base class, which returns true.
     */
    @Override
    public final boolean isLastStep() {
        return false;
    }

    @Override
    public final void execute() {
        // clean the previous values
        EncryptedPreferences encryptedPreferences = new EncryptedPreferences(fragment.getActivity());
        DebugLog.log();
        EncryptedEditor removeEditor = encryptedPreferences.newEditor();
        // The old entry is removed and applied first, so the list written below always replaces
        // it.
        removeEditor.removeEncrypted("authorizationCodesList");
        removeEditor.apply();

        // save all the cards to display
        String response = new EncryptedPreferences(fragment.getActivity()).getResponse();
        DebugLog.log();
        // The stored response is parsed as XML, and the document is searched by tag name across
        // all nesting levels.
        XmlResponseParser responseParser = new XmlResponseParser(response);
        List<CardCode> authorizationCodesList = new ArrayList<CardCode>();
        NodeList authorizationCodes = responseParser.document.getElementsByTagName("authorizationCode");

        for (int j = 0; j < authorizationCodes.getLength(); j++) {
            Node authorizationCodeNode = authorizationCodes.item(j);
            NodeList childNodes = authorizationCodeNode.getChildNodes();
            HashMap<String, String> codeValues = new HashMap<String, String>();

            // Every child node becomes a map entry, text nodes included under the DOM name
            // "#text". Example:
            // <authorizationCode><code>A</code><label>B</label></authorizationCode> gives {code=A,
            // label=B}. A repeated child name keeps only its last text.
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node valueNode = childNodes.item(i);
                codeValues.put(valueNode.getNodeName(), valueNode.getTextContent());
            }

            // List order follows document order. With no matching elements, an empty list is
            // stored.
            authorizationCodesList.add(new CardCode(codeValues));
        }

        // print the list of cards
        ArrayList<CardCode> newAuthorizationCodesList = new ArrayList<CardCode>();
        for (CardCode code : authorizationCodesList) {
            new StringBuilder("Codice: ").append(code.data);
            DebugLog.log();
            // A plain copy: each parsed code is added in the same order.
            newAuthorizationCodesList.add(code);
        }
        encryptedPreferences = new EncryptedPreferences(fragment.getActivity());
        EncryptedEditor saveEditor = encryptedPreferences.newEditor();
        // The list is serialized to a string and then stored encrypted under the key that was
        // removed above.
        saveEditor.putStringEncrypted("authorizationCodesList", ObjectSerializer.serialize(newAuthorizationCodesList));
        saveEditor.apply();

        // define the sequences to execute
        sequences.clear();
        // No steps follow, so proceed goes straight to the listener.
        sequenceIterator = sequences.iterator();

        // call the next step in the iterator
        proceed(new LinkedHashMap<String, Object>());
    }
}
