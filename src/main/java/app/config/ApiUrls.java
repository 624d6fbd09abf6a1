/*
 * Builds every backend endpoint address as a static string when the class initializes. host and
 * payHost come from JVM system properties, with fixed defaults. apiPath is appended to host to
 * form the API root, and each endpoint appends its own path to that root, to the offline root
 * beneath it, or to host directly. Java runs these initializers top to bottom, so a field only
 * sees fields declared above it: a derived field moved above host would bake in null, giving
 * "nullaivrecorder/". Non-final fields can be reassigned at runtime, but nothing here recomputes
 * the values derived from them.
 */
package app.config;

public class ApiUrls {

    /**
     * The backend's address, from the system property recorderpen.host (e.g.
     * http://127.0.0.1:8765/ for the local server stand-in).
     */
    public static String host = System.getProperty("recorderpen.host", "https://server.example/");
    /**
     * Where Google Play purchases are verified, from the system property recorderpen.payHost.
     */
    public static String payHost = System.getProperty("recorderpen.payHost", "https://pay.example/");
    /**
     * This is joined to host with no separator, so host must end with a slash, or the host would
     * run straight into "aivrecorder/". Because apiPath itself ends with a slash, endpoint names
     * can be appended directly.
     */
    public static String apiPath = "aivrecorder/";
    /**
     * This holds host followed by aivrecorder/. Every endpoint built from apiRoot appends its name
     * after that slash, so login/ becomes host + "aivrecorder/login/".
     */
    public static String baseUrl = host + apiPath;
    public static String apiRoot = baseUrl;
    /**
     * Offline-package endpoints share this prefix, one level under the API root; for example,
     * setmeal resolves to host + "aivrecorder/offline/setmeal".
     */
    public static String offlineRoot = apiRoot + "offline/";
    /**
     * This is built from host rather than apiRoot, so user resources sit beside aivrecorder/
     * instead of under it.
     */
    public static String resourceRoot = host + "resource/user/";

    public static String registerPhoneUrl = apiRoot + "registerByPhone/";// 手机注册用户

    public static String registerEmailUrl = apiRoot + "registerByEmail/";// 邮箱注册用户

    public static String cancelAccountUrl = apiRoot + "cancellationOfTheUser";// 注销账号接口

    public static String loginUrl = apiRoot + "login/";// 登录

    public static String updatePasswordUrl = apiRoot + "updatepwd/";// 修改密码

    public static String getUserUrl = apiRoot + "getUser/";// 获取个人信息

    public static String registerWeixinUrl = apiRoot + "registerByWeixin/"; // 微信注册

    public static String getEmailCodeUrl = apiRoot + "getEmailCode"; // 邮箱发送验证码

    public static String verifyCodeUrl = apiRoot + "verifyCode"; // 校验验证码

    public static String updateEmailPasswordUrl = apiRoot + "updateEmailPassword/";// 邮箱修改密码

    public static String emailVerifyOnOffUrl = apiRoot + "emailVerifyOnOff"; // 邮箱验证接口

    public static String setmealListUrl = apiRoot + "tsetmealList";// 获取当前的充值套餐

    /**
     * Final fields like this one can't be reassigned, but they are still computed from the
     * non-final host when the class loads. They are therefore not compile-time constants, and they
     * follow the recorderpen.host property like the rest.
     */
    public static final String setmealUrl = offlineRoot + "setmeal";//获取当前的充值套餐(离线服务器)

    public static String rechargeWechatUrl = apiRoot + "rechargeByWeChat"; //微信充值

    /**
     * ext/ endpoints nest one extra segment under the API root, not under offlineRoot, so this
     * gives host + "aivrecorder/ext/rechargeByWeChat".
     */
    public static String rechargeWechatExtUrl = apiRoot + "ext/rechargeByWeChat"; //微信充值更新

    public static String rechargeAlipayUrl = apiRoot + "rechargeByAlipay";//支付宝充值

    public static String rechargeAlipayExtUrl = apiRoot + "ext/rechargeByAlipay";//支付宝充值更新

    public static String clientTokenUrl = apiRoot + "client_token";// 在线服务器在线充值清求tocken

    public static String braintreeTokenUrl = offlineRoot + "braintreeToken";// 离线包充值请求tocken

    public static String rechargeBraintreeUrl = apiRoot + "rechargeByBraintree";// paypal充值(在线服务器)

    public static String rechargeBraintreeOfflineUrl = offlineRoot + "rechargeByBraintree";// 离线包paypal充值

    public static String checkVersionUrl = apiRoot + "checkLastedVersion";// 检测软件最新版本

    public static String upgradeFirmwaresUrl = apiRoot + "upgradeFirmwares";// 检测录音板最新版本

    public static String userAgreementUrl = apiRoot + "rpuseragreement";// 用户协议

    public static String privacyPolicyUrl = apiRoot + "rpPrivicyPolicy";// 隐私政策

    public static String purchaseAgreementUrl = apiRoot + "purchaseagreement/";// 购买服务协议

    public static String instructionUrl = apiRoot + "instruction";// 使用说明

    public static String queryFilesUrl = apiRoot + "queryRpFilesByUid";// 获取录音列表接口

    public static String querySingleFileUrl = apiRoot + "queryRpSingleFile";// 获取单个文件接口

    public static String batchDeleteUrl = apiRoot + "batchDelte";// 批量删除接口

    public static String editFileTitleUrl = apiRoot + "editRpFileTitle";// 修改文件名字接口

    public static String uploadFilesUrl = apiRoot + "uploadrpfiles";// 上传

    public static String convertSubmitUrl = apiRoot + "convertSubmit";// 转换接口

    public static String convertStatusUrl = apiRoot + "convertStatus";// 获取转换信息

    public static String shareInfoUrl = apiRoot + "shareinfo";// 获取分享内容

    public static String feedbackUrl = apiRoot + "userFeedback";// 用户反馈

    public static String recycleBinFilesUrl = apiRoot + "queryRpFilesOnRecycleBin";// 查询回收站内容

    public static String batchClearRecycleBinUrl = apiRoot + "batchClearRecycleBin";// 一键清除回收站

    public static String recoverRecycleBinFileUrl = apiRoot + "recoveryFileByRecycleBin";// 从回收站恢复文件

    public static String updateNickNameUrl = apiRoot + "updateUserNickName";// 修改用户昵称

    public static String consumeListUrl = apiRoot + "consumelist";// 消费里表列表

    public static String rechargeListUrl = apiRoot + "rechargelist";// 充值列表查询

    public static String memberRechargeListUrl = apiRoot + "memberRechargeList";// 会员充值列表查询

    public static String ossTokenUrl = apiRoot + "getOssToken"; // 获取token

    public static String bindDeviceUrl = apiRoot + "bindDevice"; // 绑定设备

    public static String callbackUrl = apiRoot + "getCallback"; // 获取回调

    public static final String transExchangeUrl = offlineRoot + "tansExchange"; // 离线包接口

    public static final String exchangeLangUrl = offlineRoot + "exchangeLang"; // 获取支持语言  离线包接口

    public static final String uploadDownloadDataUrl = offlineRoot + "uploadDownloadData"; // 离线包接口

    public static String asrLanguageUrl = apiRoot+"getAsrAndLanguage";//获取语言和asr

    /**
     * The v3 segment is part of the fixed path, so callers receive host +
     * "aivrecorder/getEnginer/v3" with nothing further appended here.
     */
    public static final String engineerUrl = apiRoot+"getEnginer/v3";//获取engineer

    public static String prepaidCardByTypeUrl = apiRoot+"queryPrepaidCardByCardType";//根据类型获取充值卡信息

    public static String raisePrepaidCardsUrl = apiRoot+"queryRaisePrepaidCards";//查询可叠加的充值卡

    public static String editAudioContentUrl = apiRoot + "editAudioContent"; // 修改文本

    public static String uploadConBeforeOssUrl = apiRoot + "uploadConBeforeOss";
    public static String simultaneousInterpretationUrl = apiRoot + "simultaneousInterpretation";


    public static final String offlineFileInfoUrl = apiRoot + "ext/getOfflineFileInfo"; // 文件转换上传状态查询
    public static String onlineOfflineTimeUrl = apiRoot + "ext/onlineAndOfflineTimeLength"; // 在线离线额度查询
    public static String personInfoTimeUrl = apiRoot + "personInfoAndTimeLength"; // 个人信息和额度查询
    public static final String onlineOfflineSetmealListUrl = apiRoot + "ext/onlineAndOfflineSetmealList"; // 在线套餐离线套餐统一接口
    public static final String exchangeInvitationCodeUrl = apiRoot + "ext/exchangeInvitationCode"; // invitation code for discounted packages

    /**
     * The object storage recordings are uploaded to: Aliyun OSS (Hangzhou), or, when
     * recorderpen.host is set, the backend at that address, which serves the storage too.
     */
    public static String ossEndpoint = System.getProperty("recorderpen.host") == null
            ? "http://oss-cn-hangzhou.aliyuncs.com" : host.replaceAll("/+$", "");
}
