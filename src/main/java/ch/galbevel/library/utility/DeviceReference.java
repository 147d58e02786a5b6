/*
 * Returns a random UUID string that stays fixed for this app installation. On the first call it is
 * written to the file "deviceReference" in the app's files directory, later calls read it back,
 * and a static field caches it. The method is synchronized, so concurrent first calls in one
 * process create the file only once.
 */
package ch.galbevel.library.utility;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class DeviceReference
{
	private static String cachedId = null;
	
    public static synchronized String getDeviceReference(Context context)
    {
	    if (cachedId == null)
	    {
	    	File file = new File(context.getFilesDir(), "deviceReference");
	        try
	        {
				if (!file.exists())
				{
					FileOutputStream fileoutputstream = new FileOutputStream(file);
					fileoutputstream.write(UUID.randomUUID().toString().getBytes());
					fileoutputstream.close();
				}
		        RandomAccessFile randomaccessfile = new RandomAccessFile(file, "r");
		        // The whole file is read as the id. On any exception the cache stays null, null is
		        // returned, and the next call tries again.
		        byte bytes[] = new byte[(int)randomaccessfile.length()];
		        randomaccessfile.readFully(bytes);
		        randomaccessfile.close();
		        cachedId = new String(bytes);

			} catch (Exception e)
			{
				e.printStackTrace();
			}
	    }
        return cachedId;
    }
}
