/*
 * Checks on a background thread whether the device has a connected active network and reports the
 * result through a Handler. One message is always sent. It carries HttpURLConnection.HTTP_OK under
 * the key "message" only when connected and has no data bundle otherwise, so the receiver tells
 * the cases apart by that key.
 */
package ch.galbevel.library.validation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.HttpURLConnection;

public final class ConnectivityThread extends Thread
{
  private Handler handler;
  private Context context;

  public ConnectivityThread(final Handler handler, final Context context)
  {
    this.handler = handler;
    this.context = context;
  }

  private String url = "http://www.google.ch";

  @Override public final void run()
  {
    Message msg = handler.obtainMessage();

    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    boolean isConnected;

    NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

    isConnected = netInfo != null && netInfo.isConnected();

    if (isConnected) {
      Bundle bundle = new Bundle();
      bundle.putInt("message", HttpURLConnection.HTTP_OK);
      msg.setData(bundle);
    }
    handler.sendMessage(msg);
  }
}
