package com.galdalio.ajmalalrasayel;

public final class R {
    public static final class anim {
        public static final int custom_anim=0x7f040000;
        public static final int fade_in=0x7f040001;
        public static final int fade_in2=0x7f040002;
    }
    public static final class array {
        public static final int imageValues=0x7f0a0002;
        public static final int listNames=0x7f0a0000;
        public static final int listValues=0x7f0a0001;
    }
    public static final class attr {
        public static final int entryImages=0x7f010004;
        public static final int maximumValue=0x7f010000;
        public static final int minimumValue=0x7f010001;
        public static final int stepSize=0x7f010002;
        public static final int units=0x7f010003;
    }
    public static final class color {
        public static final int bk_color=0x7f060001;
        public static final int error_color=0x7f060008;
        public static final int logo_color=0x7f060000;
        public static final int menu_color=0x7f060006;
        public static final int menu_glow=0x7f060007;
        public static final int message_color=0x7f060009;
        public static final int title_color=0x7f060004;
        public static final int title_glow=0x7f060005;
        public static final int version_bkgrd=0x7f060003;
        public static final int version_color=0x7f060002;
    }
    public static final class dimen {
        public static final int avatar_size=0x7f07000b;
        public static final int button_text_size=0x7f070005;
        public static final int fav_place_textbox_size=0x7f07000c;
        public static final int game_button_size=0x7f07000d;
        public static final int game_image_size=0x7f07000f;
        public static final int game_padding=0x7f07000e;
        public static final int help_text_drawable_padding=0x7f07000a;
        public static final int help_text_fading=0x7f070008;
        public static final int help_text_padding=0x7f070009;
        public static final int help_text_size=0x7f070007;
        public static final int logo_size=0x7f070000;
        public static final int menu_item_size=0x7f070004;
        public static final int message_size=0x7f070006;
        public static final int screen_title_size=0x7f070003;
        public static final int version_size=0x7f070001;
        public static final int version_spacing=0x7f070002;
    }
    public static final class drawable {
        public static final int aboutbar=0x7f020000;
        public static final int arrow_left=0x7f020001;
        public static final int arrow_right=0x7f020002;
        public static final int blue=0x7f020003;
        public static final int blue1=0x7f020004;
        public static final int btnbkg=0x7f020005;
        public static final int dialog=0x7f020006;
        public static final int divider=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int notification_icon=0x7f020009;
        public static final int rosy=0x7f02000a;
        public static final int rosy1=0x7f02000b;
        public static final int send_sms=0x7f02000c;
        public static final int sky=0x7f02000d;
        public static final int sky1=0x7f02000e;
        public static final int splash1=0x7f02000f;
        public static final int splash2=0x7f020010;
        public static final int splash3=0x7f020011;
        public static final int splash4=0x7f020012;
        public static final int splashbar=0x7f020013;
        public static final int textlines=0x7f020014;
        public static final int textured=0x7f020015;
        public static final int yellow=0x7f020016;
        public static final int yellow1=0x7f020017;
    }
    public static final class id {
        public static final int Button_Next=0x7f0c000d;
        public static final int Button_Previous=0x7f0c000e;
        public static final int Button_Send=0x7f0c000c;
        public static final int ImageView2_Left=0x7f0c0014;
        public static final int ImageView2_Right=0x7f0c0015;
        public static final int ImageView3_Left=0x7f0c0017;
        public static final int ImageView3_Right=0x7f0c0018;
        public static final int LinearLayout_Main=0x7f0c0009;
        public static final int ListView_Menu=0x7f0c0008;
        public static final int RateApp=0x7f0c0004;
        public static final int RelativeLayout_Content=0x7f0c0002;
        public static final int RelativeLayout_Main=0x7f0c0000;
        public static final int ShareApp=0x7f0c0005;
        public static final int TableLayout01=0x7f0c0012;
        public static final int TableRow01=0x7f0c0013;
        public static final int TableRow02=0x7f0c0016;
        public static final int TextSwitcher_MessageText=0x7f0c000b;
        public static final int TextViewBottomTitle=0x7f0c0019;
        public static final int TextViewBottomVersion=0x7f0c0003;
        public static final int TextViewTitle=0x7f0c000a;
        public static final int TextViewTopTitle=0x7f0c0011;
        public static final int adView=0x7f0c0001;
        public static final int check=0x7f0c0007;
        public static final int image=0x7f0c0006;
        public static final int menu_about=0x7f0c001d;
        public static final int menu_settings=0x7f0c001a;
        public static final int menu_share=0x7f0c001b;
        public static final int menu_tomypage=0x7f0c001c;
        public static final int seekbar=0x7f0c0010;
        public static final int valueText=0x7f0c000f;
    }
    public static final class layout {
        public static final int aboutactivity=0x7f030000;
        public static final int listitem=0x7f030001;
        public static final int menu_item=0x7f030002;
        public static final int menuactivity=0x7f030003;
        public static final int messagesactivity=0x7f030004;
        public static final int mypreferenceactivity=0x7f030005;
        public static final int seekbardialogpreference_layout=0x7f030006;
        public static final int splashactivity=0x7f030007;
    }
    public static final class menu {
        public static final int activity_main=0x7f0b0000;
    }
    public static final class string {
        public static final int TextSwicherTextSizeColorsummary=0x7f08001f;
        public static final int TextSwicherTextSizeColortitle=0x7f08001e;
        public static final int about=0x7f080019;
        public static final int app_logo_bottom=0x7f080007;
        public static final int app_logo_top=0x7f080006;
        public static final int app_name=0x7f080000;
        public static final int app_version_info=0x7f080008;
        public static final int application_share_message_title=0x7f080031;
        public static final int background1=0x7f08000d;
        public static final int background2=0x7f08000e;
        public static final int background3=0x7f08000f;
        public static final int background4=0x7f080010;
        public static final int bad=0x7f08002d;
        public static final int chooseimagesummary=0x7f080021;
        public static final int chooseimagetitle=0x7f080020;
        public static final int excellent=0x7f08002b;
        public static final int extraoptionstitle=0x7f08001b;
        public static final int good=0x7f08002c;
        public static final int gotomyapplicationsummary=0x7f080024;
        public static final int gotomyapplicationtitle=0x7f080023;
        public static final int if_enjoy=0x7f080026;
        public static final int like_it=0x7f08002a;
        public static final int mainoptionstitle=0x7f08001a;
        public static final int menu_about=0x7f080004;
        public static final int menu_settings=0x7f080001;
        public static final int menu_share=0x7f080002;
        public static final int menu_tomypage=0x7f080003;
        public static final int next=0x7f08000a;
        public static final int no_messages=0x7f08000c;
        public static final int no_thanks=0x7f080029;
        public static final int play_msg=0x7f080030;
        public static final int please_rate=0x7f080027;
        public static final int previous=0x7f08000b;
        public static final int rate=0x7f080025;
        public static final int rateappfailmsg=0x7f080033;
        public static final int remind=0x7f080028;
        public static final int seekBarTextSwicherTextSizesummary=0x7f08001d;
        public static final int seekBarTextSwicherTextSizetitle=0x7f08001c;
        public static final int send=0x7f080009;
        public static final int settings=0x7f080018;
        public static final int shareapp=0x7f080022;
        public static final int shareappcaption=0x7f080032;
        public static final int smscategory1=0x7f080011;
        public static final int smscategory2=0x7f080012;
        public static final int smscategory3=0x7f080013;
        public static final int smscategory4=0x7f080014;
        public static final int smscategory5=0x7f080015;
        public static final int smscategory6=0x7f080016;
        public static final int smscategory7=0x7f080017;
        public static final int splash=0x7f080005;
        public static final int ticker=0x7f08002e;
        public static final int title=0x7f08002f;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        /**  Attributes that can be used with a ImageListPreference. 
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #ImageListPreference_entryImages com.galdalio.ajmalalrasayel:entryImages}</code></td><td></td></tr>
         </table>
           @see #ImageListPreference_entryImages 
         */
        public static final int[] ImageListPreference = {
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.galdalio.ajmalalrasayel.R.attr#entryImages}
          attribute's value can be found in the {@link #ImageListPreference} array.
          @attr name com.galdalio.ajmalalrasayel:entryImages
        */
        public static final int ImageListPreference_entryImages = 0;
        /**  Attributes that can be used with a SeekBarDialogPreference. 
         <p>Includes the following attributes:</p>
         <table>
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #SeekBarDialogPreference_maximumValue com.galdalio.ajmalalrasayel:maximumValue}</code></td><td></td></tr>
          <tr><td><code>{@link #SeekBarDialogPreference_minimumValue com.galdalio.ajmalalrasayel:minimumValue}</code></td><td></td></tr>
          <tr><td><code>{@link #SeekBarDialogPreference_stepSize com.galdalio.ajmalalrasayel:stepSize}</code></td><td></td></tr>
          <tr><td><code>{@link #SeekBarDialogPreference_units com.galdalio.ajmalalrasayel:units}</code></td><td></td></tr>
         </table>
           @see #SeekBarDialogPreference_maximumValue 
           @see #SeekBarDialogPreference_minimumValue 
           @see #SeekBarDialogPreference_stepSize 
           @see #SeekBarDialogPreference_units 
         */
        public static final int[] SeekBarDialogPreference = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.galdalio.ajmalalrasayel.R.attr#maximumValue}
          attribute's value can be found in the {@link #SeekBarDialogPreference} array.
          @attr name com.galdalio.ajmalalrasayel:maximumValue
        */
        public static final int SeekBarDialogPreference_maximumValue = 0;
        /**
          <p>This symbol is the offset where the {@link com.galdalio.ajmalalrasayel.R.attr#minimumValue}
          attribute's value can be found in the {@link #SeekBarDialogPreference} array.
          @attr name com.galdalio.ajmalalrasayel:minimumValue
        */
        public static final int SeekBarDialogPreference_minimumValue = 1;
        /**
          <p>This symbol is the offset where the {@link com.galdalio.ajmalalrasayel.R.attr#stepSize}
          attribute's value can be found in the {@link #SeekBarDialogPreference} array.
          @attr name com.galdalio.ajmalalrasayel:stepSize
        */
        public static final int SeekBarDialogPreference_stepSize = 2;
        /**
          <p>This symbol is the offset where the {@link com.galdalio.ajmalalrasayel.R.attr#units}
          attribute's value can be found in the {@link #SeekBarDialogPreference} array.
          @attr name com.galdalio.ajmalalrasayel:units
        */
        public static final int SeekBarDialogPreference_units = 3;
    };
    public static final class xml {
        public static final int category1=0x7f050000;
        public static final int category2=0x7f050001;
        public static final int category3=0x7f050002;
        public static final int category4=0x7f050003;
        public static final int category5=0x7f050004;
        public static final int category6=0x7f050005;
        public static final int category7=0x7f050006;
        public static final int prefs=0x7f050007;
    }
}
