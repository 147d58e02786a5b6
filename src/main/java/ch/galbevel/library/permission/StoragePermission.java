/*
 * Checks and requests permission to write to external storage. The static request goes through a
 * fragment under code 255. hasStoragePermission also requires that external storage be mounted.
 */
package ch.galbevel.library.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import ch.galbevel.library.utility.ui.BaseFragment;

public final class StoragePermission {
    private Context context;

    public StoragePermission(Context context) {
        this.context = context;
    }

    public static void requestStoragePermission(BaseFragment baseFragment) {
        baseFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 255);
    }

    public final boolean hasStoragePermission() {
        // True only when the permission is granted and the storage state is MEDIA_MOUNTED; because
        // of short-circuiting, the storage state is not read when the permission is missing.
        return ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }
}
