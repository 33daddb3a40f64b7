// Stand-in for App Inventor's Web: a GET on the calling thread.
package com.google.appinventor.components.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Web extends AndroidComponent {
  private String url = "";

  public Web(Form form) { super(form); }
  public void Url(String url) { this.url = url; }

  /**
   * Blocks the caller and throws IOException, unlike App Inventor's Get, which runs in the
   * background.
   */
  public void Get() throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    int responseCode = connection.getResponseCode();
    InputStream body = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
    String content = body == null ? "" : new String(body.readAllBytes(), "UTF-8");
    EventDispatcher.dispatchEvent(this, "GotText", url, responseCode, connection.getContentType(), content);
  }
}
