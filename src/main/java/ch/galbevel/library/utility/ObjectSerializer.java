/*
 * Converts a Serializable object to a letters-only string and back. It uses Java serialization and
 * writes each byte as two letters from 'a' to 'p', high nibble first. serialize returns the
 * literal marker "Null Object" for null input and "Errore" on failure. deserialize returns null
 * for null, empty or unreadable input.
 */
package ch.galbevel.library.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class ObjectSerializer
{

    public static Object deserialize(String hex)
    {
        Object object = null;
        if (hex != null && hex.length() != 0)
        {
	        try
	        {
	            ByteArrayInputStream bytesIn = new ByteArrayInputStream(hexToBytes(hex));
	            ObjectInputStream objectIn = new ObjectInputStream(bytesIn);
	            // Any failure, including input that is not a pair-per-byte letter string from
	            // serialize, is printed and leaves the result null.
	            object = objectIn.readObject();
	        }
	        catch (Exception exception)
	        {
	            exception.printStackTrace();
	        }
        }
        return object;
    }

   public static String serialize(Serializable serializable)
    {
        String hex;
        if (serializable == null)
            hex = "Null Object";
        else
        try
        {
            ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
            ObjectOutputStream objectOut = new ObjectOutputStream(bytesOut);
            objectOut.writeObject(serializable);
            objectOut.close();
            hex = bytesToHex(bytesOut.toByteArray());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            hex = "Errore";
        }
        return hex;
    }

    private static String bytesToHex(byte bytes[])
    {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            // Byte 0x3C gives 'd' (3) then 'm' (12). The & 0xf drops the sign extension of
            // negative bytes, so -1 gives "pp".
            char high = (char)(97 + (bytes[i] >> 4 & 0xf));
            hex.append(high);
            char low = (char)(97 + (bytes[i] & 0xf));
            hex.append(low);
        }

        return hex.toString();
    }

    private static byte[] hexToBytes(String hex)
    {
        // Expects an even-length string of letters 'a' to 'p'. An odd length makes charAt(i + 1)
        // throw on the last pair.
        byte bytes[] = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2)
        {
            // Reverses bytesToHex: "pp" gives 15 << 4 = 240, which is -16 as a byte, plus 15,
            // which is -1 again.
            bytes[i / 2] = (byte)((hex.charAt(i) - 97) << 4);
            bytes[i / 2] += (byte)(hex.charAt(i + 1) - 97);
        }

        return bytes;
    }
}
