/*
 * Runs TranslateHelper.translate on a background thread and delivers the result to the callback
 * through AsyncTask's onPostExecute. A null result, meaning failure, is turned into an empty
 * string, so the callback always receives a non-null value.
 */
package app.translate2;

import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.Executors;

import app.translate.callback.TranslateCallback;

public class TranslateTask {

    public static void translateAsync(String src, String fromLang, String toLang, TranslateCallback callback){
        new AsyncTask(){

            @Override
            public Object doInBackground(Object[] params) {
                try {
                    String result;
                    result = TranslateHelper.translate(src, fromLang,toLang);
                    return result;
                }   catch (Exception ex) {
                    Log.e("TranslateTask", "translate failed", ex);
                    return null;
                }
            }

            @Override
            public void onPostExecute(Object o) {
                String data="";
                if (o!=null){
                    try {
                        // An exception thrown by the callback is caught here so that it does not
                        // propagate out of onPostExecute.
                        callback.onResult(o!=null?o.toString():data);
                    }catch (Exception e){
                        Log.getStackTraceString(e);
                    }
                }else {
                    callback.onResult("");
                }
                super.onPostExecute(o);
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }
}
