package com.solreto.recorderpen;

public final class R {

  public static final class id {
    public static final int ALT=0x7f080000;

    public static final int BLOCK=0x7f080001;

    public static final int BOTH=0x7f080002;

    public static final int BOTTOM=0x7f080003;

    public static final int BaseQuickAdapter_databinding_support=0x7f080004;

    public static final int BaseQuickAdapter_dragging_support=0x7f080005;

    public static final int BaseQuickAdapter_swiping_support=0x7f080006;

    public static final int BaseQuickAdapter_viewholder_support=0x7f080007;

    public static final int CTRL=0x7f080008;

    public static final int FUNCTION=0x7f080009;

    public static final int LEFT=0x7f08000a;

    public static final int META=0x7f08000b;

    public static final int NONE=0x7f08000c;

    public static final int NORMAL=0x7f08000d;

    public static final int RIGHT=0x7f08000e;

    public static final int SELECT=0x7f08000f;

    public static final int SHIFT=0x7f080010;

    public static final int SYM=0x7f080011;

    public static final int TOP=0x7f080012;

    public static final int TRIANGLE=0x7f080013;

    public static final int accessibility_action_clickable_span=0x7f080014;

    public static final int accessibility_custom_action_0=0x7f080015;

    public static final int accessibility_custom_action_1=0x7f080016;

    public static final int accessibility_custom_action_10=0x7f080017;

    public static final int accessibility_custom_action_11=0x7f080018;

    public static final int accessibility_custom_action_12=0x7f080019;

    public static final int accessibility_custom_action_13=0x7f08001a;

    public static final int accessibility_custom_action_14=0x7f08001b;

    public static final int accessibility_custom_action_15=0x7f08001c;

    public static final int accessibility_custom_action_16=0x7f08001d;

    public static final int accessibility_custom_action_17=0x7f08001e;

    public static final int accessibility_custom_action_18=0x7f08001f;

    public static final int accessibility_custom_action_19=0x7f080020;

    public static final int accessibility_custom_action_2=0x7f080021;

    public static final int accessibility_custom_action_20=0x7f080022;

    public static final int accessibility_custom_action_21=0x7f080023;

    public static final int accessibility_custom_action_22=0x7f080024;

    public static final int accessibility_custom_action_23=0x7f080025;

    public static final int accessibility_custom_action_24=0x7f080026;

    public static final int accessibility_custom_action_25=0x7f080027;

    public static final int accessibility_custom_action_26=0x7f080028;

    public static final int accessibility_custom_action_27=0x7f080029;

    public static final int accessibility_custom_action_28=0x7f08002a;

    public static final int accessibility_custom_action_29=0x7f08002b;

    public static final int accessibility_custom_action_3=0x7f08002c;

    public static final int accessibility_custom_action_30=0x7f08002d;

    public static final int accessibility_custom_action_31=0x7f08002e;

    public static final int accessibility_custom_action_4=0x7f08002f;

    public static final int accessibility_custom_action_5=0x7f080030;

    public static final int accessibility_custom_action_6=0x7f080031;

    public static final int accessibility_custom_action_7=0x7f080032;

    public static final int accessibility_custom_action_8=0x7f080033;

    public static final int accessibility_custom_action_9=0x7f080034;

    public static final int accountLine=0x7f080035;

    public static final int action0=0x7f080036;

    public static final int action_bar=0x7f080037;

    public static final int action_bar_activity_content=0x7f080038;

    public static final int action_bar_container=0x7f080039;

    public static final int action_bar_root=0x7f08003a;

    public static final int action_bar_spinner=0x7f08003b;

    public static final int action_bar_subtitle=0x7f08003c;

    public static final int action_bar_title=0x7f08003d;

    public static final int action_container=0x7f08003e;

    public static final int action_context_bar=0x7f08003f;

    public static final int action_divider=0x7f080040;

    public static final int action_image=0x7f080041;

    public static final int action_menu_divider=0x7f080042;

    public static final int action_menu_presenter=0x7f080043;

    public static final int action_mode_bar=0x7f080044;

    public static final int action_mode_bar_stub=0x7f080045;

    public static final int action_mode_close_button=0x7f080046;

    public static final int action_text=0x7f080047;

    public static final int actions=0x7f080048;

    public static final int activity_chooser_view_content=0x7f080049;

    public static final int add=0x7f08004a;

    public static final int adjust_height=0x7f08004b;

    public static final int adjust_width=0x7f08004c;

    public static final int alertTitle=0x7f08004d;

    public static final int all=0x7f08004e;

    public static final int always=0x7f08004f;

    public static final int app_bar_layout=0x7f080050;

    public static final int appbar=0x7f080051;

    public static final int async=0x7f080052;

    public static final int audio_wave=0x7f080053;

    public static final int auto=0x7f080054;

    public static final int automatic=0x7f080055;

    public static final int barrier=0x7f080056;

    public static final int beginning=0x7f080057;

    public static final int bgview=0x7f080058;

    public static final int blank=0x7f080059;

    public static final int blocking=0x7f08005a;

    public static final int bottom=0x7f08005b;

    public static final int bottomGuideline=0x7f08005c;

    public static final int bottomLine=0x7f08005d;

    public static final int bt_action=0x7f08005e;

    public static final int btn=0x7f08005f;

    public static final int btnChange=0x7f080060;

    public static final int btnDragWaveform=0x7f080061;

    public static final int btnEnStart=0x7f080062;

    public static final int btnInit=0x7f080063;

    public static final int btnJaStart=0x7f080064;

    public static final int btnLight=0x7f080065;

    public static final int btnLineView=0x7f080066;

    public static final int btnOne=0x7f080067;

    public static final int btnSimpleWaveform=0x7f080068;

    public static final int btnSureInvite=0x7f080069;

    public static final int btnTwo=0x7f08006a;

    public static final int btnUpload=0x7f08006b;

    public static final int btnZhStart=0x7f08006c;

    public static final int btn_commit=0x7f08006d;

    public static final int butt=0x7f08006e;

    public static final int buttomView=0x7f08006f;

    public static final int buttonPanel=0x7f080070;

    public static final int cancel_action=0x7f080071;

    public static final int cardLine=0x7f080072;

    public static final int cardPurchaseView=0x7f080073;

    public static final int center=0x7f080074;

    public static final int centerGuideline=0x7f080075;

    public static final int center_horizontal=0x7f080076;

    public static final int center_vertical=0x7f080077;

    public static final int chains=0x7f080078;

    public static final int checkbox=0x7f080079;

    public static final int checkbox1=0x7f08007a;

    public static final int checkbox2=0x7f08007b;

    public static final int checkbox3=0x7f08007c;

    public static final int checkbox4=0x7f08007d;

    public static final int checkbox5=0x7f08007e;

    public static final int checked=0x7f08007f;

    public static final int chronometer=0x7f080080;

    public static final int circleProgressBar=0x7f080081;

    public static final int circular=0x7f080082;

    public static final int cl1=0x7f080083;

    public static final int cl2=0x7f080084;

    public static final int cl3=0x7f080085;

    public static final int clCard=0x7f080086;

    public static final int clOffline=0x7f080087;

    public static final int clOnline=0x7f080088;

    public static final int clSearch=0x7f080089;

    public static final int clamp=0x7f08008a;

    public static final int clip_horizontal=0x7f08008b;

    public static final int clip_vertical=0x7f08008c;

    public static final int close=0x7f08008d;

    public static final int collapseActionView=0x7f08008e;

    public static final int commonRv=0x7f08008f;

    public static final int container=0x7f080090;

    public static final int content=0x7f080091;

    public static final int contentPanel=0x7f080092;

    public static final int coordinator=0x7f080093;

    public static final int custom=0x7f080094;

    public static final int customPanel=0x7f080095;

    public static final int dark=0x7f080096;

    public static final int dataBinding=0x7f080097;

    public static final int decor_content_parent=0x7f080098;

    public static final int default_activity_button=0x7f080099;

    public static final int design_bottom_sheet=0x7f08009a;

    public static final int design_menu_item_action_area=0x7f08009b;

    public static final int design_menu_item_action_area_stub=0x7f08009c;

    public static final int design_menu_item_text=0x7f08009d;

    public static final int design_navigation_view=0x7f08009e;

    public static final int dialog_button=0x7f08009f;

    public static final int dimensions=0x7f0800a0;

    public static final int direct=0x7f0800a1;

    public static final int disableHome=0x7f0800a2;

    public static final int downScroll=0x7f0800a3;

    public static final int downloadProgress=0x7f0800a4;

    public static final int dragWaveform=0x7f0800a5;

    public static final int edit_query=0x7f0800a6;

    public static final int emptyView=0x7f0800a7;

    public static final int end=0x7f0800a8;

    public static final int end_padder=0x7f0800a9;

    public static final int enterAlways=0x7f0800aa;

    public static final int enterAlwaysCollapsed=0x7f0800ab;

    public static final int et1=0x7f0800ac;

    public static final int et10=0x7f0800ad;

    public static final int et11=0x7f0800ae;

    public static final int et12=0x7f0800af;

    public static final int et13=0x7f0800b0;

    public static final int et14=0x7f0800b1;

    public static final int et15=0x7f0800b2;

    public static final int et2=0x7f0800b3;

    public static final int et3=0x7f0800b4;

    public static final int et4=0x7f0800b5;

    public static final int et5=0x7f0800b6;

    public static final int et6=0x7f0800b7;

    public static final int et7=0x7f0800b8;

    public static final int et8=0x7f0800b9;

    public static final int et9=0x7f0800ba;

    public static final int etAccount=0x7f0800bb;

    public static final int etAddress=0x7f0800bc;

    public static final int etContent=0x7f0800bd;

    public static final int etEmail=0x7f0800be;

    public static final int etFeed=0x7f0800bf;

    public static final int etFive=0x7f0800c0;

    public static final int etFour=0x7f0800c1;

    public static final int etInvitationCode=0x7f0800c2;

    public static final int etOne=0x7f0800c3;

    public static final int etPassword=0x7f0800c4;

    public static final int etPhone=0x7f0800c5;

    public static final int etSearch=0x7f0800c6;

    public static final int etThree=0x7f0800c7;

    public static final int etTip=0x7f0800c8;

    public static final int etTwo=0x7f0800c9;

    public static final int etUsername=0x7f0800ca;

    public static final int et_youhui_code=0x7f0800cb;

    public static final int exitUntilCollapsed=0x7f0800cc;

    public static final int expand_activities_button=0x7f0800cd;

    public static final int expanded_menu=0x7f0800ce;

    public static final int fake_status_bar=0x7f0800cf;

    public static final int fileCheckBox=0x7f0800d0;

    public static final int fill=0x7f0800d1;

    public static final int fill_horizontal=0x7f0800d2;

    public static final int fill_vertical=0x7f0800d3;

    public static final int filled=0x7f0800d4;

    public static final int fixed=0x7f0800d5;

    public static final int forever=0x7f0800d6;

    public static final int ghost_view=0x7f0800d7;

    public static final int glOfflineCenter=0x7f0800d8;

    public static final int glOnlineCenter=0x7f0800d9;

    public static final int glide_custom_view_target_tag=0x7f0800da;

    public static final int gone=0x7f0800db;

    public static final int googleLine=0x7f0800dc;

    public static final int group_divider=0x7f0800dd;

    public static final int groups=0x7f0800de;

    public static final int guide=0x7f0800df;

    public static final int guideline=0x7f0800e0;

    public static final int guideline1=0x7f0800e1;

    public static final int guideline2=0x7f0800e2;

    public static final int guideline3=0x7f0800e3;

    public static final int gview=0x7f0800e4;

    public static final int hardware=0x7f0800e5;

    public static final int headView=0x7f0800e6;

    public static final int historyRv=0x7f0800e7;

    public static final int home=0x7f0800e8;

    public static final int homeAsUp=0x7f0800e9;

    public static final int horizontal=0x7f0800ea;

    public static final int icon=0x7f0800eb;

    public static final int icon_group=0x7f0800ec;

    public static final int icon_only=0x7f0800ed;

    public static final int ifRoom=0x7f0800ee;

    public static final int image=0x7f0800ef;

    public static final int imgChange=0x7f0800f0;

    public static final int imgConnect=0x7f0800f1;

    public static final int imgList=0x7f0800f2;

    public static final int img_back=0x7f0800f3;

    public static final int img_right=0x7f0800f4;

    public static final int inRecord=0x7f0800f5;

    public static final int info=0x7f0800f6;

    public static final int instructionsView=0x7f0800f7;

    public static final int invisible=0x7f0800f8;

    public static final int italic=0x7f0800f9;

    public static final int item_touch_helper_previous_elevation=0x7f0800fa;

    public static final int iv=0x7f0800fb;

    public static final int iv1=0x7f0800fc;

    public static final int iv12=0x7f0800fd;

    public static final int iv13=0x7f0800fe;

    public static final int iv14=0x7f0800ff;

    public static final int iv2=0x7f080100;

    public static final int iv3=0x7f080101;

    public static final int iv4=0x7f080102;

    public static final int iv6=0x7f080103;

    public static final int iv7=0x7f080104;

    public static final int ivAccountClose=0x7f080105;

    public static final int ivAction=0x7f080106;

    public static final int ivAddress=0x7f080107;

    public static final int ivArrow=0x7f080108;

    public static final int ivBack=0x7f080109;

    public static final int ivBattery=0x7f08010a;

    public static final int ivCalendar=0x7f08010b;

    public static final int ivCard=0x7f08010c;

    public static final int ivCenter=0x7f08010d;

    public static final int ivCircle=0x7f08010e;

    public static final int ivClose=0x7f08010f;

    public static final int ivCloudHelp=0x7f080110;

    public static final int ivConsumeRecord=0x7f080111;

    public static final int ivDeletePhone=0x7f080112;

    public static final int ivDownload=0x7f080113;

    public static final int ivEdit=0x7f080114;

    public static final int ivEditContent=0x7f080115;

    public static final int ivEditContentTrans=0x7f080116;

    public static final int ivEmail=0x7f080117;

    public static final int ivEmailClose=0x7f080118;

    public static final int ivEmpty=0x7f080119;

    public static final int ivEnImage=0x7f08011a;

    public static final int ivFeed=0x7f08011b;

    public static final int ivFontAdd=0x7f08011c;

    public static final int ivFontLess=0x7f08011d;

    public static final int ivFontNormal=0x7f08011e;

    public static final int ivGoldCoins=0x7f08011f;

    public static final int ivHelp=0x7f080120;

    public static final int ivIcon=0x7f080121;

    public static final int ivLang=0x7f080122;

    public static final int ivLoading=0x7f080123;

    public static final int ivMe=0x7f080124;

    public static final int ivMenu=0x7f080125;

    public static final int ivMore=0x7f080126;

    public static final int ivNationalFlag=0x7f080127;

    public static final int ivNew=0x7f080128;

    public static final int ivOffline=0x7f080129;

    public static final int ivOfflineHint=0x7f08012a;

    public static final int ivOfflineSwitch=0x7f08012b;

    public static final int ivPasswordClose=0x7f08012c;

    public static final int ivPayHelp=0x7f08012d;

    public static final int ivPenRecover=0x7f08012e;

    public static final int ivPenSetting=0x7f08012f;

    public static final int ivPhone=0x7f080130;

    public static final int ivPlay=0x7f080131;

    public static final int ivPwdClose=0x7f080132;

    public static final int ivPwdEye=0x7f080133;

    public static final int ivPwdForget=0x7f080134;

    public static final int ivRecord=0x7f080135;

    public static final int ivRecordGif=0x7f080136;

    public static final int ivSearch=0x7f080137;

    public static final int ivSearchCircle=0x7f080138;

    public static final int ivSelected=0x7f080139;

    public static final int ivSetting=0x7f08013a;

    public static final int ivShare=0x7f08013b;

    public static final int ivStart=0x7f08013c;

    public static final int ivSurnameClose=0x7f08013d;

    public static final int ivTransferRecord=0x7f08013e;

    public static final int ivTransport=0x7f08013f;

    public static final int ivTreaty=0x7f080140;

    public static final int ivUploadIcon=0x7f080141;

    public static final int ivUploading=0x7f080142;

    public static final int ivVoice=0x7f080143;

    public static final int ivVolume=0x7f080144;

    public static final int ivZhImage=0x7f080145;

    public static final int iv_Google_check=0x7f080146;

    public static final int iv_alipay_check=0x7f080147;

    public static final int iv_card_pay_check=0x7f080148;

    public static final int iv_close=0x7f080149;

    public static final int iv_mine=0x7f08014a;

    public static final int iv_pay_visa=0x7f08014b;

    public static final int iv_search_cancel=0x7f08014c;

    public static final int iv_switch_close=0x7f08014d;

    public static final int iv_switch_open=0x7f08014e;

    public static final int iv_user_photo=0x7f08014f;

    public static final int iv_wechat_pay_check=0x7f080150;

    public static final int labeled=0x7f080151;

    public static final int largeLabel=0x7f080152;

    public static final int layConnect=0x7f080153;

    public static final int layDiscover=0x7f080154;

    public static final int layFackbook=0x7f080155;

    public static final int layGoogle=0x7f080156;

    public static final int layList=0x7f080157;

    public static final int layMe=0x7f080158;

    public static final int layRediscover=0x7f080159;

    public static final int layRefresh=0x7f08015a;

    public static final int layResult=0x7f08015b;

    public static final int laySearch=0x7f08015c;

    public static final int laySearch2=0x7f08015d;

    public static final int laySearchResult=0x7f08015e;

    public static final int layStart=0x7f08015f;

    public static final int layWeChat=0x7f080160;

    public static final int lay_mine=0x7f080161;

    public static final int layout_pay_alipay=0x7f080162;

    public static final int layout_pay_card=0x7f080163;

    public static final int layout_pay_google=0x7f080164;

    public static final int layout_pay_visa=0x7f080165;

    public static final int layout_pay_wechat=0x7f080166;

    public static final int left=0x7f080167;

    public static final int leftGuideline=0x7f080168;

    public static final int light=0x7f080169;

    public static final int line=0x7f08016a;

    public static final int line1=0x7f08016b;

    public static final int line11=0x7f08016c;

    public static final int line2=0x7f08016d;

    public static final int line3=0x7f08016e;

    public static final int lineDb=0x7f08016f;

    public static final int lineGoogle=0x7f080170;

    public static final int lineLocal=0x7f080171;

    public static final int lineLocalCloud=0x7f080172;

    public static final int lineLocalPen=0x7f080173;

    public static final int lineRecentlyFour=0x7f080174;

    public static final int lineTwo=0x7f080175;

    public static final int linear=0x7f080176;

    public static final int listMode=0x7f080177;

    public static final int list_item=0x7f080178;

    public static final int ll=0x7f080179;

    public static final int ll1=0x7f08017a;

    public static final int ll11=0x7f08017b;

    public static final int ll2=0x7f08017c;

    public static final int ll22=0x7f08017d;

    public static final int ll3=0x7f08017e;

    public static final int ll33=0x7f08017f;

    public static final int llAbout=0x7f080180;

    public static final int llAddress=0x7f080181;

    public static final int llAliMoney=0x7f080182;

    public static final int llAlreadyInvitedTitle=0x7f080183;

    public static final int llAudio=0x7f080184;

    public static final int llAvatarTime=0x7f080185;

    public static final int llBottom=0x7f080186;

    public static final int llBottomView=0x7f080187;

    public static final int llCancellation=0x7f080188;

    public static final int llCardMoney=0x7f080189;

    public static final int llCenter=0x7f08018a;

    public static final int llCheckBox=0x7f08018b;

    public static final int llConsumeRecord=0x7f08018c;

    public static final int llContainerOne=0x7f08018d;

    public static final int llContent=0x7f08018e;

    public static final int llCopy=0x7f08018f;

    public static final int llCount=0x7f080190;

    public static final int llDeviceListContainer=0x7f080191;

    public static final int llDownload=0x7f080192;

    public static final int llEdit=0x7f080193;

    public static final int llEmail=0x7f080194;

    public static final int llEmptyView=0x7f080195;

    public static final int llExport=0x7f080196;

    public static final int llFeed=0x7f080197;

    public static final int llFile=0x7f080198;

    public static final int llFree=0x7f080199;

    public static final int llGoogleMoney=0x7f08019a;

    public static final int llHeadset=0x7f08019b;

    public static final int llHelp=0x7f08019c;

    public static final int llHint=0x7f08019d;

    public static final int llIcon=0x7f08019e;

    public static final int llImage=0x7f08019f;

    public static final int llInterpretation=0x7f0801a0;

    public static final int llIntroduction=0x7f0801a1;

    public static final int llInvitationCode=0x7f0801a2;

    public static final int llLang=0x7f0801a3;

    public static final int llLight=0x7f0801a4;

    public static final int llLocalDocumentShare=0x7f0801a5;

    public static final int llLocalFileShare=0x7f0801a6;

    public static final int llLocation=0x7f0801a7;

    public static final int llNewVersion=0x7f0801a8;

    public static final int llNormalContent=0x7f0801a9;

    public static final int llNotSaveOrSaved=0x7f0801aa;

    public static final int llOffline=0x7f0801ab;

    public static final int llOfflineDesc=0x7f0801ac;

    public static final int llOnlineDesc=0x7f0801ad;

    public static final int llOnlyRecord=0x7f0801ae;

    public static final int llOpen=0x7f0801af;

    public static final int llPenHardware=0x7f0801b0;

    public static final int llPenRecover=0x7f0801b1;

    public static final int llPenSetting=0x7f0801b2;

    public static final int llPenSoftware=0x7f0801b3;

    public static final int llPenSpace=0x7f0801b4;

    public static final int llPurchase=0x7f0801b5;

    public static final int llRecharge=0x7f0801b6;

    public static final int llRecording=0x7f0801b7;

    public static final int llRemember=0x7f0801b8;

    public static final int llRightConsumeRecord=0x7f0801b9;

    public static final int llRightFeed=0x7f0801ba;

    public static final int llRightHelp=0x7f0801bb;

    public static final int llRightLang=0x7f0801bc;

    public static final int llRightOffline=0x7f0801bd;

    public static final int llRightPenRecover=0x7f0801be;

    public static final int llRightPenSetting=0x7f0801bf;

    public static final int llRightSetting=0x7f0801c0;

    public static final int llRightTransferRecord=0x7f0801c1;

    public static final int llSearch=0x7f0801c2;

    public static final int llSerialNumber=0x7f0801c3;

    public static final int llSetting=0x7f0801c4;

    public static final int llStatus=0x7f0801c5;

    public static final int llStick=0x7f0801c6;

    public static final int llTempSave=0x7f0801c7;

    public static final int llTerm=0x7f0801c8;

    public static final int llText=0x7f0801c9;

    public static final int llTop=0x7f0801ca;

    public static final int llTotal=0x7f0801cb;

    public static final int llTransContainer=0x7f0801cc;

    public static final int llTransfer=0x7f0801cd;

    public static final int llTransferRecord=0x7f0801ce;

    public static final int llTranslation=0x7f0801cf;

    public static final int llTreaty=0x7f0801d0;

    public static final int llTxt=0x7f0801d1;

    public static final int llUpHint=0x7f0801d2;

    public static final int llUpSparkHint=0x7f0801d3;

    public static final int llUploading=0x7f0801d4;

    public static final int llVehicle=0x7f0801d5;

    public static final int llVersion=0x7f0801d6;

    public static final int llVolume=0x7f0801d7;

    public static final int llWave=0x7f0801d8;

    public static final int llWechatMoney=0x7f0801d9;

    public static final int llWord=0x7f0801da;

    public static final int loadProgressBar=0x7f0801db;

    public static final int load_more_load_complete_view=0x7f0801dc;

    public static final int load_more_load_end_view=0x7f0801dd;

    public static final int load_more_load_fail_view=0x7f0801de;

    public static final int load_more_loading_view=0x7f0801df;

    public static final int loading_progress=0x7f0801e0;

    public static final int loading_text=0x7f0801e1;

    public static final int locationCheckBox=0x7f0801e2;

    public static final int lottie_layer_name=0x7f0801e3;

    public static final int masked=0x7f0801e4;

    public static final int md_buttonDefaultNegative=0x7f0801e5;

    public static final int md_buttonDefaultNeutral=0x7f0801e6;

    public static final int md_buttonDefaultPositive=0x7f0801e7;

    public static final int md_content=0x7f0801e8;

    public static final int md_contentListViewFrame=0x7f0801e9;

    public static final int md_contentRecyclerView=0x7f0801ea;

    public static final int md_contentScrollView=0x7f0801eb;

    public static final int md_control=0x7f0801ec;

    public static final int md_customViewFrame=0x7f0801ed;

    public static final int md_icon=0x7f0801ee;

    public static final int md_label=0x7f0801ef;

    public static final int md_minMax=0x7f0801f0;

    public static final int md_promptCheckbox=0x7f0801f1;

    public static final int md_root=0x7f0801f2;

    public static final int md_title=0x7f0801f3;

    public static final int md_titleFrame=0x7f0801f4;

    public static final int media_actions=0x7f0801f5;

    public static final int message=0x7f0801f6;

    public static final int middle=0x7f0801f7;

    public static final int mini=0x7f0801f8;

    public static final int mirror=0x7f0801f9;

    public static final int mtrl_child_content_container=0x7f0801fa;

    public static final int mtrl_internal_children_alpha_tag=0x7f0801fb;

    public static final int multiply=0x7f0801fc;

    public static final int navigation_header_container=0x7f0801fd;

    public static final int never=0x7f0801fe;

    public static final int none=0x7f0801ff;

    public static final int normal=0x7f080200;

    public static final int notInRecord=0x7f080201;

    public static final int notification_background=0x7f080202;

    public static final int notification_main_column=0x7f080203;

    public static final int notification_main_column_container=0x7f080204;

    public static final int off=0x7f080205;

    public static final int offlineRecyclerView=0x7f080206;

    public static final int offlineSwitchView=0x7f080207;

    public static final int on=0x7f080208;

    public static final int onAttachStateChangeListener=0x7f080209;

    public static final int onDateChanged=0x7f08020a;

    public static final int onLineRecyclerView=0x7f08020b;

    public static final int onOfflineSwitchView=0x7f08020c;

    public static final int onlineSwitchView=0x7f08020d;

    public static final int open=0x7f08020e;

    public static final int outline=0x7f08020f;

    public static final int packed=0x7f080210;

    public static final int parallax=0x7f080211;

    public static final int parent=0x7f080212;

    public static final int parentPanel=0x7f080213;

    public static final int parentView=0x7f080214;

    public static final int parent_matrix=0x7f080215;

    public static final int passwordLine=0x7f080216;

    public static final int pb=0x7f080217;

    public static final int percent=0x7f080218;

    public static final int pin=0x7f080219;

    public static final int play_wave_line_view=0x7f08021a;

    public static final int progress_bar=0x7f08021b;

    public static final int progress_circular=0x7f08021c;

    public static final int progress_horizontal=0x7f08021d;

    public static final int purchaseView=0x7f08021e;

    public static final int radial=0x7f08021f;

    public static final int radio=0x7f080220;

    public static final int rbMinute=0x7f080221;

    public static final int rbMonth=0x7f080222;

    public static final int recentlyFour=0x7f080223;

    public static final int recentlyOne=0x7f080224;

    public static final int rechargeView=0x7f080225;

    public static final int recyclerView=0x7f080226;

    public static final int recycler_view=0x7f080227;

    public static final int relativeLayout2=0x7f080228;

    public static final int repeat=0x7f080229;

    public static final int restart=0x7f08022a;

    public static final int reverse=0x7f08022b;

    public static final int right=0x7f08022c;

    public static final int rightGuideline=0x7f08022d;

    public static final int rightGuideline2=0x7f08022e;

    public static final int right_icon=0x7f08022f;

    public static final int right_side=0x7f080230;

    public static final int rl=0x7f080231;

    public static final int rlAll=0x7f080232;

    public static final int rlAlreadyInvited=0x7f080233;

    public static final int rlBattery=0x7f080234;

    public static final int rlBottom=0x7f080235;

    public static final int rlBottomLang=0x7f080236;

    public static final int rlCancel=0x7f080237;

    public static final int rlCancelDownload=0x7f080238;

    public static final int rlCard=0x7f080239;

    public static final int rlCloudDownloadContainer=0x7f08023a;

    public static final int rlComplete=0x7f08023b;

    public static final int rlContent=0x7f08023c;

    public static final int rlCreate=0x7f08023d;

    public static final int rlCreateByMobile=0x7f08023e;

    public static final int rlData=0x7f08023f;

    public static final int rlDecode=0x7f080240;

    public static final int rlDecodeContainer=0x7f080241;

    public static final int rlDelete=0x7f080242;

    public static final int rlDeleteDb=0x7f080243;

    public static final int rlDesc=0x7f080244;

    public static final int rlDisConnect=0x7f080245;

    public static final int rlDownload=0x7f080246;

    public static final int rlEdit=0x7f080247;

    public static final int rlEmptyConnect=0x7f080248;

    public static final int rlExit=0x7f080249;

    public static final int rlFive=0x7f08024a;

    public static final int rlFlour=0x7f08024b;

    public static final int rlGoSetting=0x7f08024c;

    public static final int rlIcon=0x7f08024d;

    public static final int rlInvitationCode=0x7f08024e;

    public static final int rlLocal=0x7f08024f;

    public static final int rlLocalCloud=0x7f080250;

    public static final int rlLocalPen=0x7f080251;

    public static final int rlLogin=0x7f080252;

    public static final int rlMyInfo=0x7f080253;

    public static final int rlNewUser=0x7f080254;

    public static final int rlNext=0x7f080255;

    public static final int rlNoSelectedOffline=0x7f080256;

    public static final int rlNoSelectedOnline=0x7f080257;

    public static final int rlNormalStop=0x7f080258;

    public static final int rlNotInvited=0x7f080259;

    public static final int rlOk=0x7f08025a;

    public static final int rlOne=0x7f08025b;

    public static final int rlOpen=0x7f08025c;

    public static final int rlPrivilege=0x7f08025d;

    public static final int rlProgress=0x7f08025e;

    public static final int rlPurchase=0x7f08025f;

    public static final int rlRecharge=0x7f080260;

    public static final int rlRediscover=0x7f080261;

    public static final int rlRegister=0x7f080262;

    public static final int rlReset=0x7f080263;

    public static final int rlRightContainer=0x7f080264;

    public static final int rlSave=0x7f080265;

    public static final int rlSearch=0x7f080266;

    public static final int rlSearchData=0x7f080267;

    public static final int rlStatus=0x7f080268;

    public static final int rlStopRecord=0x7f080269;

    public static final int rlThree=0x7f08026a;

    public static final int rlTop=0x7f08026b;

    public static final int rlTransport=0x7f08026c;

    public static final int rlTwo=0x7f08026d;

    public static final int rlUI=0x7f08026e;

    public static final int rlUploadIcon=0x7f08026f;

    public static final int rlVerifyAccount=0x7f080270;

    public static final int rlWave=0x7f080271;

    public static final int rlWaveContainer=0x7f080272;

    public static final int rootView=0x7f080273;

    public static final int root_layout=0x7f080274;

    public static final int round=0x7f080275;

    public static final int rtv_msg_tip=0x7f080276;

    public static final int rvFree=0x7f080277;

    public static final int rvOne=0x7f080278;

    public static final int rvTwo=0x7f080279;

    public static final int save_image_matrix=0x7f08027a;

    public static final int save_non_transition_alpha=0x7f08027b;

    public static final int save_scale_type=0x7f08027c;

    public static final int screen=0x7f08027d;

    public static final int scroll=0x7f08027e;

    public static final int scrollIndicatorDown=0x7f08027f;

    public static final int scrollIndicatorUp=0x7f080280;

    public static final int scrollView=0x7f080281;

    public static final int scrollable=0x7f080282;

    public static final int search_badge=0x7f080283;

    public static final int search_bar=0x7f080284;

    public static final int search_button=0x7f080285;

    public static final int search_close_btn=0x7f080286;

    public static final int search_edit_frame=0x7f080287;

    public static final int search_go_btn=0x7f080288;

    public static final int search_mag_icon=0x7f080289;

    public static final int search_plate=0x7f08028a;

    public static final int search_src_text=0x7f08028b;

    public static final int search_voice_btn=0x7f08028c;

    public static final int seekBar1=0x7f08028d;

    public static final int select_dialog_listview=0x7f08028e;

    public static final int selected=0x7f08028f;

    public static final int shortcut=0x7f080290;

    public static final int showCustom=0x7f080291;

    public static final int showHome=0x7f080292;

    public static final int showTitle=0x7f080293;

    public static final int siOfflineSwitchView=0x7f080294;

    public static final int siOnOfflineSwitchView=0x7f080295;

    public static final int siOnlineSwitchView=0x7f080296;

    public static final int simpleWaveform=0x7f080297;

    public static final int simple_audio_wave=0x7f080298;

    public static final int slidingTab=0x7f080299;

    public static final int smallLabel=0x7f08029a;

    public static final int snackbar_action=0x7f08029b;

    public static final int snackbar_text=0x7f08029c;

    public static final int snap=0x7f08029d;

    public static final int snapMargins=0x7f08029e;

    public static final int software=0x7f08029f;

    public static final int solid=0x7f0802a0;

    public static final int solid_line=0x7f0802a1;

    public static final int spacer=0x7f0802a2;

    public static final int split_action_bar=0x7f0802a3;

    public static final int spread=0x7f0802a4;

    public static final int spread_inside=0x7f0802a5;

    public static final int square=0x7f0802a6;

    public static final int src_atop=0x7f0802a7;

    public static final int src_in=0x7f0802a8;

    public static final int src_over=0x7f0802a9;

    public static final int standard=0x7f0802aa;

    public static final int start=0x7f0802ab;

    public static final int statusCheckBox=0x7f0802ac;

    public static final int status_bar_latest_event_content=0x7f0802ad;

    public static final int statusbarutil_fake_status_bar_view=0x7f0802ae;

    public static final int statusbarutil_translucent_view=0x7f0802af;

    public static final int stretch=0x7f0802b0;

    public static final int submenuarrow=0x7f0802b1;

    public static final int submit_area=0x7f0802b2;

    public static final int sure=0x7f0802b3;

    public static final int sweep=0x7f0802b4;

    public static final int swipe_content=0x7f0802b5;

    public static final int swipe_left=0x7f0802b6;

    public static final int swipe_right=0x7f0802b7;

    public static final int tab=0x7f0802b8;

    public static final int tabMode=0x7f0802b9;

    public static final int tag_accessibility_actions=0x7f0802ba;

    public static final int tag_accessibility_clickable_spans=0x7f0802bb;

    public static final int tag_accessibility_heading=0x7f0802bc;

    public static final int tag_accessibility_pane_title=0x7f0802bd;

    public static final int tag_screen_reader_focusable=0x7f0802be;

    public static final int tag_transition_group=0x7f0802bf;

    public static final int tag_unhandled_key_event_manager=0x7f0802c0;

    public static final int tag_unhandled_key_listeners=0x7f0802c1;

    public static final int text=0x7f0802c2;

    public static final int text2=0x7f0802c3;

    public static final int textSpacerNoButtons=0x7f0802c4;

    public static final int textSpacerNoTitle=0x7f0802c5;

    public static final int textStart=0x7f0802c6;

    public static final int textView1=0x7f0802c7;

    public static final int textView12=0x7f0802c8;

    public static final int textView2=0x7f0802c9;

    public static final int textWatcher=0x7f0802ca;

    public static final int text_input_password_toggle=0x7f0802cb;

    public static final int textinput_counter=0x7f0802cc;

    public static final int textinput_error=0x7f0802cd;

    public static final int textinput_helper_text=0x7f0802ce;

    public static final int thirdLoginView=0x7f0802cf;

    public static final int time=0x7f0802d0;

    public static final int title=0x7f0802d1;

    public static final int titleDividerNoCustom=0x7f0802d2;

    public static final int titleOne=0x7f0802d3;

    public static final int title_template=0x7f0802d4;

    public static final int toast_tv=0x7f0802d5;

    public static final int toolbar=0x7f0802d6;

    public static final int top=0x7f0802d7;

    public static final int topGuideline=0x7f0802d8;

    public static final int topLine=0x7f0802d9;

    public static final int topPanel=0x7f0802da;

    public static final int topTitle=0x7f0802db;

    public static final int topTwo=0x7f0802dc;

    public static final int topView=0x7f0802dd;

    public static final int touch_outside=0x7f0802de;

    public static final int transition_current_scene=0x7f0802df;

    public static final int transition_layout_save=0x7f0802e0;

    public static final int transition_position=0x7f0802e1;

    public static final int transition_scene_layoutid_cache=0x7f0802e2;

    public static final int transition_transform=0x7f0802e3;

    public static final int tv=0x7f0802e4;

    public static final int tv1=0x7f0802e5;

    public static final int tv10=0x7f0802e6;

    public static final int tv11=0x7f0802e7;

    public static final int tv12=0x7f0802e8;

    public static final int tv13=0x7f0802e9;

    public static final int tv14=0x7f0802ea;

    public static final int tv15=0x7f0802eb;

    public static final int tv2=0x7f0802ec;

    public static final int tv3=0x7f0802ed;

    public static final int tv4=0x7f0802ee;

    public static final int tv5=0x7f0802ef;

    public static final int tv6=0x7f0802f0;

    public static final int tv7=0x7f0802f1;

    public static final int tv8=0x7f0802f2;

    public static final int tv9=0x7f0802f3;

    public static final int tvAbout=0x7f0802f4;

    public static final int tvAddress=0x7f0802f5;

    public static final int tvAge=0x7f0802f6;

    public static final int tvAliMoney=0x7f0802f7;

    public static final int tvAliSymbol=0x7f0802f8;

    public static final int tvAliUnit=0x7f0802f9;

    public static final int tvAll=0x7f0802fa;

    public static final int tvAlterTime=0x7f0802fb;

    public static final int tvBalance=0x7f0802fc;

    public static final int tvBattery=0x7f0802fd;

    public static final int tvBottomLang=0x7f0802fe;

    public static final int tvCancel=0x7f0802ff;

    public static final int tvCancellation=0x7f080300;

    public static final int tvCard=0x7f080301;

    public static final int tvCardMoney=0x7f080302;

    public static final int tvCardSymbol=0x7f080303;

    public static final int tvCardUnit=0x7f080304;

    public static final int tvCenter=0x7f080305;

    public static final int tvCloud=0x7f080306;

    public static final int tvCode=0x7f080307;

    public static final int tvCoin=0x7f080308;

    public static final int tvCoinUnit=0x7f080309;

    public static final int tvCommonProblem=0x7f08030a;

    public static final int tvConnect=0x7f08030b;

    public static final int tvConnectStatus=0x7f08030c;

    public static final int tvConsumeRecord=0x7f08030d;

    public static final int tvContent=0x7f08030e;

    public static final int tvContentTrans=0x7f08030f;

    public static final int tvCorn=0x7f080310;

    public static final int tvCornUnit=0x7f080311;

    public static final int tvCreate=0x7f080312;

    public static final int tvCreateTime=0x7f080313;

    public static final int tvCurrency=0x7f080314;

    public static final int tvCurrentCurrency=0x7f080315;

    public static final int tvDate=0x7f080316;

    public static final int tvDecode=0x7f080317;

    public static final int tvDeductTime=0x7f080318;

    public static final int tvDelete=0x7f080319;

    public static final int tvDesc=0x7f08031a;

    public static final int tvDiscountInformation=0x7f08031b;

    public static final int tvDown=0x7f08031c;

    public static final int tvDownContent=0x7f08031d;

    public static final int tvDownHint=0x7f08031e;

    public static final int tvDownload=0x7f08031f;

    public static final int tvDuration=0x7f080320;

    public static final int tvEffectiveDate=0x7f080321;

    public static final int tvEmpty=0x7f080322;

    public static final int tvEndDate=0x7f080323;

    public static final int tvExchange=0x7f080324;

    public static final int tvExistCloud=0x7f080325;

    public static final int tvFeed=0x7f080326;

    public static final int tvFileSize=0x7f080327;

    public static final int tvFirmware=0x7f080328;

    public static final int tvFont=0x7f080329;

    public static final int tvFontNumber=0x7f08032a;

    public static final int tvForeverSave=0x7f08032b;

    public static final int tvGoogleMoney=0x7f08032c;

    public static final int tvGoogleSymbol=0x7f08032d;

    public static final int tvGoogleUnit=0x7f08032e;

    public static final int tvHasDownload=0x7f08032f;

    public static final int tvHelp=0x7f080330;

    public static final int tvHint=0x7f080331;

    public static final int tvInvitationCode=0x7f080332;

    public static final int tvInvitedCode=0x7f080333;

    public static final int tvJump=0x7f080334;

    public static final int tvLang=0x7f080335;

    public static final int tvLanguage=0x7f080336;

    public static final int tvLeft=0x7f080337;

    public static final int tvList=0x7f080338;

    public static final int tvLocalCloud=0x7f080339;

    public static final int tvLocalPen=0x7f08033a;

    public static final int tvLogin=0x7f08033b;

    public static final int tvMe=0x7f08033c;

    public static final int tvMinute=0x7f08033d;

    public static final int tvMoney=0x7f08033e;

    public static final int tvMoneySymbol=0x7f08033f;

    public static final int tvMoneyUnit=0x7f080340;

    public static final int tvMonth=0x7f080341;

    public static final int tvName=0x7f080342;

    public static final int tvNeedCurrency=0x7f080343;

    public static final int tvNext=0x7f080344;

    public static final int tvNoFound=0x7f080345;

    public static final int tvNumber=0x7f080346;

    public static final int tvOffline=0x7f080347;

    public static final int tvOfflineMaturity=0x7f080348;

    public static final int tvOfflineTime=0x7f080349;

    public static final int tvOk=0x7f08034a;

    public static final int tvOldPrice=0x7f08034b;

    public static final int tvOnline=0x7f08034c;

    public static final int tvOnlyRecord=0x7f08034d;

    public static final int tvOriginalMoney=0x7f08034e;

    public static final int tvPenRecover=0x7f08034f;

    public static final int tvPenSetting=0x7f080350;

    public static final int tvPrice=0x7f080351;

    public static final int tvPriceTag=0x7f080352;

    public static final int tvPrivacy=0x7f080353;

    public static final int tvPrivacyPolicy=0x7f080354;

    public static final int tvProgress=0x7f080355;

    public static final int tvPurchase=0x7f080356;

    public static final int tvRecharge=0x7f080357;

    public static final int tvRecord=0x7f080358;

    public static final int tvRediscover=0x7f080359;

    public static final int tvResend=0x7f08035a;

    public static final int tvReset=0x7f08035b;

    public static final int tvRight=0x7f08035c;

    public static final int tvSave=0x7f08035d;

    public static final int tvSaveCloud=0x7f08035e;

    public static final int tvSchool=0x7f08035f;

    public static final int tvSearch=0x7f080360;

    public static final int tvSearchCancel=0x7f080361;

    public static final int tvSecond=0x7f080362;

    public static final int tvSelectLang=0x7f080363;

    public static final int tvSelectLangHint=0x7f080364;

    public static final int tvSerialNumber=0x7f080365;

    public static final int tvSetting=0x7f080366;

    public static final int tvShare=0x7f080367;

    public static final int tvSizeField=0x7f080368;

    public static final int tvSizeValue=0x7f080369;

    public static final int tvSpace=0x7f08036a;

    public static final int tvStart=0x7f08036b;

    public static final int tvStatus=0x7f08036c;

    public static final int tvSurplus=0x7f08036d;

    public static final int tvTag=0x7f08036e;

    public static final int tvTime=0x7f08036f;

    public static final int tvTimeUnit=0x7f080370;

    public static final int tvTitle=0x7f080371;

    public static final int tvTitle2=0x7f080372;

    public static final int tvTransfer=0x7f080373;

    public static final int tvTransferLang=0x7f080374;

    public static final int tvTransferRecord=0x7f080375;

    public static final int tvTransferTime=0x7f080376;

    public static final int tvTransport=0x7f080377;

    public static final int tvTreaty=0x7f080378;

    public static final int tvUnableOpen=0x7f080379;

    public static final int tvUnit=0x7f08037a;

    public static final int tvUnit2=0x7f08037b;

    public static final int tvUp=0x7f08037c;

    public static final int tvUpHint=0x7f08037d;

    public static final int tvUpMinute=0x7f08037e;

    public static final int tvUpdateHint=0x7f08037f;

    public static final int tvUploading=0x7f080380;

    public static final int tvUptime=0x7f080381;

    public static final int tvUser=0x7f080382;

    public static final int tvUserAgreement=0x7f080383;

    public static final int tvUserableTime=0x7f080384;

    public static final int tvValidityPeriod=0x7f080385;

    public static final int tvVerifyAccount=0x7f080386;

    public static final int tvVolume=0x7f080387;

    public static final int tvWechatMoney=0x7f080388;

    public static final int tvWechatSymbol=0x7f080389;

    public static final int tvWechatUnit=0x7f08038a;

    public static final int tvYear=0x7f08038b;

    public static final int tv_content=0x7f08038c;

    public static final int tv_false=0x7f08038d;

    public static final int tv_load_more_message=0x7f08038e;

    public static final int tv_message=0x7f08038f;

    public static final int tv_pay_price=0x7f080390;

    public static final int tv_prompt=0x7f080391;

    public static final int tv_right=0x7f080392;

    public static final int tv_sure=0x7f080393;

    public static final int tv_tab_title=0x7f080394;

    public static final int tv_title=0x7f080395;

    public static final int tv_version=0x7f080396;

    public static final int tvlAlreadyInvitedTitle=0x7f080397;

    public static final int unchecked=0x7f080398;

    public static final int uniform=0x7f080399;

    public static final int unlabeled=0x7f08039a;

    public static final int up=0x7f08039b;

    public static final int upScroll=0x7f08039c;

    public static final int useLogo=0x7f08039d;

    public static final int v1=0x7f08039e;

    public static final int verificationCodeInput=0x7f08039f;

    public static final int view=0x7f0803a0;

    public static final int viewPager=0x7f0803a1;

    public static final int view_offset_helper=0x7f0803a2;

    public static final int view_tree_lifecycle_owner=0x7f0803a3;

    public static final int view_tree_saved_state_registry_owner=0x7f0803a4;

    public static final int view_tree_view_model_store_owner=0x7f0803a5;

    public static final int viewpager=0x7f0803a6;

    public static final int visible=0x7f0803a7;

    public static final int webView=0x7f0803a8;

    public static final int wide=0x7f0803a9;

    public static final int withText=0x7f0803aa;

    public static final int wrap=0x7f0803ab;

    public static final int wrap_content=0x7f0803ac;
  }
}
