/*
 * Keeps link navigation inside the WebView: it loads each requested URL itself and returns true to
 * mark it handled.
 */
package com.zenvevia.bigball.ui.check;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideWebViewClient extends WebViewClient {

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // 在当前WebView中打开新页面
    view.loadUrl(url);
    return true;
  }
}
