/*
 * Checks that UriUtils.buildUriWithParams merges a map into a URL's query: a key in the map
 * replaces the URL's own value, keys not in the map stay, and an empty value adds no parameter.
 */
package jp.co.prilelor.ridsso.utils;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

  @Test
  public void replacesAnExistingParameterAndSkipsEmptyValues() {
    Map<String, String> params = new LinkedHashMap<>();
    params.put("client_id", "app");
    // The empty string must not become a state parameter; the last assertion expects it to be
    // absent.
    params.put("state", "");
    Uri uri = UriUtils.buildUriWithParams("https://sso.example/login?client_id=old&lang=ja", params);
    assertEquals("app", uri.getQueryParameter("client_id"));
    assertEquals("ja", uri.getQueryParameter("lang"));
    assertEquals(null, uri.getQueryParameter("state"));
  }
}
