/*
 * Checks the request text that ServerRequestFormatter builds and reads back replies.
 * Properties.without must drop each given name, and Properties must compare by value.
 * ServerResponse must read only the direct children of the root element.
 */
package ch.galbevel.library.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import ch.galbevel.library.configuration.MobileServerDetails;
import ch.galbevel.library.xml.Properties;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;

/** The request XML the app sends and the reply values it reads. */
public class ServerMessagesTest {

    @Test
    public void requestCarriesRootAttributesApplicationAndNonEmptyFieldsInOrder() {
        // The protocol and version values carry their own quotes, and these appear verbatim as the
        // attribute values.
        MobileServerDetails details = new MobileServerDetails("https://", "gateway.example", "443", "", "user", "secret",
                "protocol", "\"mobileWallet\"", "version", "\"1.0\"");
        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
        values.put("customerReference", "C1");
        // An empty value such as email is left out of the request.
        values.put("email", "");
        values.put("mobileNumber", "0041791234567");

        String xml = new ServerRequestFormatter().buildRequest("checkMobileNumberRequest", values, details);

        // Each child starts with two spaces and no newline, and application always comes before
        // the given fields.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><checkMobileNumberRequest protocol=\"mobileWallet\" version=\"1.0\">"
                + "  <application>examplegroup-examplecard_android_v40</application>  <customerReference>C1</customerReference>"
                + "  <mobileNumber>0041791234567</mobileNumber></checkMobileNumberRequest>", xml);
    }

    @Test
    public void fieldsAreLeftOutByEachGivenNameAndComparedByValue() {
        Properties fields = Properties.empty().put("a", "1").put("b", "2").put("c", "3");
        Properties rest = fields.without("a", "b");
        // A removed or missing name reads as an empty string, not null.
        assertEquals("", rest.get("b"));
        assertEquals("3", rest.get("c"));
        assertNotEquals(Properties.of("a", "1"), Properties.of("a", "2"));
    }

    @Test
    public void replyValuesAreTheRootsDirectChildren() {
        String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><responseCode>OK</responseCode>"
                + "<customerReference>C7</customerReference><bonusCard><id>5</id></bonusCard></ROOT>";
        ServerResponse response = new ServerResponse(reply, Arrays.asList("responseCode", "customerReference", "id"));

        assertEquals("OK", response.getValue("responseCode"));
        assertEquals("C7", response.getValue("customerReference"));
        // id sits inside bonusCard, not directly under ROOT, so it reads as empty.
        assertEquals("", response.getValue("id"));
    }
}
