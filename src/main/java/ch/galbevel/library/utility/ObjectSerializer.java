package ch.galbevel.library.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class ObjectSerializer
{

    public static Object deserialize(String s)
    {
        Object obj = null;
        if (s != null && s.length() != 0)
        {
	        try
	        {
	            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(hexToBytes(s));
	            ObjectInputStream objectinputstream = new ObjectInputStream(bytearrayinputstream);
	            obj = objectinputstream.readObject();
	        }
	        catch (Exception exception)
	        {
	            exception.printStackTrace();
	        }
        }
        return obj;
    }

   public static String serialize(Serializable serializable)
    {
        String s;
        if (serializable == null)
            s = "Null Object";
        else
        try
        {
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            ObjectOutputStream objectoutputstream = new ObjectOutputStream(bytearrayoutputstream);
            objectoutputstream.writeObject(serializable);
            objectoutputstream.close();
            s = bytesToHex(bytearrayoutputstream.toByteArray());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            s = "Errore";
        }
        return s;
    }

    private static String bytesToHex(byte bytes[])
    {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
        {
            char high = (char)(97 + (bytes[i] >> 4 & 0xf));
            stringbuffer.append(high);
            char low = (char)(97 + (bytes[i] & 0xf));
            stringbuffer.append(low);
        }

        return stringbuffer.toString();
    }

    private static byte[] hexToBytes(String s)
    {
        byte bytes[] = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i += 2)
        {
            bytes[i / 2] = (byte)((s.charAt(i) - 97) << 4);
            bytes[i / 2] += (byte)(s.charAt(i + 1) - 97);
        }

        return bytes;
    }
}
