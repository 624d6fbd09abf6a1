// Stand-in (stubs/vendor): a plain stand-in for vendor code that is not served here, the native
// provider of the app's hidden keys. It decodes nothing and gives no key: every getter answers "".
package com.solreto.jni;

import android.content.Context;

public class SecretKeyProvider {

    private static final SecretKeyProvider INSTANCE = new SecretKeyProvider();

    public static SecretKeyProvider getInstance() {
        return INSTANCE;
    }

    public String getMicrosoftMtKey(Context context) {
        return "";
    }

    public String getOfflineAppId(Context context) {
        return "";
    }

    public String getOfflineApiKey(Context context) {
        return "";
    }

    public String getOfflineApiSecret(Context context) {
        return "";
    }

    public String getOfflineTtsAbility(Context context) {
        return "";
    }

    public String getOfflineMtAbility(Context context) {
        return "";
    }
}
