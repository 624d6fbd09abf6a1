/*
 * Sends one text to a translation service by HTTP POST and returns the first translation, or null.
 * The body is a JSON array holding one {"Text": src} object. The language codes go in the query
 * string, and the subscription key comes from SecretKeyProvider. A non-200 status or any exception
 * yields null.
 */
package app.translate2;

import com.solreto.jni.SecretKeyProvider;
import com.solreto.recorderpen.AskApplication;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import app.translate.io.StreamUtils;

public class TranslateApi {

    /**
     * The translator's address. When the system property recorderpen.host is set (as for
     * ApiUrls.host, e.g. http://127.0.0.1:8765/ for the local server stand-in), the translator is
     * that server's translate endpoint.
     */
    public static String endpointUrl = System.getProperty("recorderpen.host") != null
            ? System.getProperty("recorderpen.host") + "translate?api-version=3.0"
            : "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0";

    public static String translate(String src, String fromLang, String toLang) {
        HttpURLConnection connection = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Text", src);
            JSONArray jsonArray1 = new JSONArray();
            jsonArray1.put(jsonObject);
            // fromLang and toLang are appended without encoding, so they must already be URL-safe
            // codes.
            connection = (HttpURLConnection) new URL(endpointUrl +
                    "&from=" + fromLang +
                    "&to=" + toLang).openConnection();
            // A timeout surfaces as an exception, which the catch below turns into a null result.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Ocp-Apim-Subscription-Key", SecretKeyProvider.getInstance().getMicrosoftMtKey(AskApplication.getContext()));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");

            OutputStream outputStream = connection.getOutputStream();
            // The body is encoded as UTF-8 to match the Content-Type header.
            outputStream.write(jsonArray1.toString().getBytes("UTF-8"));
            outputStream.close();

            // On any other status, the response body is not read and the method returns null.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = new BufferedInputStream(connection.getInputStream());
                String responseContent = StreamUtils.readStringNamed(responseStream, "UTF-8");
                responseStream.close();

                JSONArray jsonArray = new JSONArray(responseContent);
                // For example, a response of [{"translations":[{"text":"Hola","to":"es"}]}]
                // returns "Hola".
                JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                JSONArray jsonArray2 = jsonObject1.getJSONArray("translations");
                return ((JSONObject) jsonArray2.get(0)).getString("text");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }finally {
            try {
                // If an earlier step failed before the connection was opened, connection is null;
                // the resulting exception is swallowed here.
                connection.disconnect();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
