/*
 * Holds mutable process-wide static values: a broadcast action name, a progress fraction, a status
 * code and an app id.
 */
package app.config;

public class AppConstants {

    public static String bindSuccessAction = "action_bind_record_pen_success";
    public static float progress =0.0f;
    public static int status;
    public static String wechatAppId = "YOUR_WECHAT_APP_ID";

}
