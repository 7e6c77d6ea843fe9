/*
 * Holds one profile object as Gson reads it from JSON. Each private field is bound by
 * @SerializedName to a snake_case key, and Gson fills the fields by reflection after creating the
 * object through the implicit no-argument constructor, since the class declares no constructor,
 * getter or setter. The declared field type decides how each value is parsed. String fields take
 * text, numbers or booleans as text; Integer, Double and Boolean fields convert the value; Object
 * fields keep whatever JSON shape arrives.
 */
package p001a.p002b.iptvplayerbase.Model.xtream.stb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so an instance can go through Java object serialization. That succeeds
 * only if every non-null field value is itself serializable, including the Updated instance and
 * whatever Gson placed in the Object and List<Object> fields.
 */
public class ProfileJs implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes. Gson skips this field because it is static.
     */
    private final  static long serialVersionUID = 3676233239674626742L;
    @SerializedName("account_balance")
    @Expose
    private String accountBalance;
    @SerializedName("account_page_by_password")
    @Expose
    private String accountPageByPassword;
    @SerializedName("activation_code_auto_issue")
    @Expose
    private String activationCodeAutoIssue;
    @SerializedName("additional_services_on")
    @Expose
    private String additionalServicesOn;
    /**
     * Declared as Object, so any JSON shape is accepted. An object arrives as a map, an array as a
     * list, a number as a Double and text as a String, so readers must check the runtime type
     * before casting.
     */
    @SerializedName("advert")
    @Expose
    private Object advert;
    @SerializedName("allow_subscription_from_stb")
    @Expose
    private String allowSubscriptionFromStb;
    @SerializedName("always_enabled_subtitles")
    @Expose
    private String alwaysEnabledSubtitles;
    @SerializedName("aspect")
    @Expose
    private String aspect;
    @SerializedName("audio_out")
    @Expose
    private String audioOut;
    /**
     * Boolean fields accept JSON true and false. A quoted value goes through Boolean.parseBoolean,
     * so "true" gives true while "1" or "yes" give false. A bare JSON number here makes parsing
     * fail.
     */
    @SerializedName("auth_access")
    @Expose
    private Boolean authAccess;
    @SerializedName("blocked")
    @Expose
    private String blocked;
    @SerializedName("bright")
    @Expose
    private String bright;
    /**
     * Integer fields take a JSON number or a quoted integer such as "1". A fractional value like
     * 1.5 or non-numeric text makes Gson throw JsonSyntaxException, and the whole profile fails to
     * parse.
     */
    @SerializedName("cas_hw_descrambling")
    @Expose
    private Integer casHwDescrambling;
    @SerializedName("cas_ini_file")
    @Expose
    private String casIniFile;
    @SerializedName("cas_params")
    @Expose
    private Object casParams;
    @SerializedName("cas_type")
    @Expose
    private Integer casType;
    @SerializedName("cas_web_params")
    @Expose
    private Object casWebParams;
    @SerializedName("check_ssl_certificate")
    @Expose
    private Integer checkSslCertificate;
    @SerializedName("city_id")
    @Expose
    private String cityId;
    @SerializedName("client_type")
    @Expose
    private String clientType;
    @SerializedName("comment")
    @Expose
    private Object comment;
    @SerializedName("contrast")
    @Expose
    private String contrast;
    @SerializedName("country")
    @Expose
    private Object country;
    /**
     * String fields also accept JSON numbers and booleans and keep them as their literal text: 12
     * becomes "12", 1.0 stays "1.0" and true becomes "true". Flags and counts declared as String
     * must therefore be parsed by whoever reads them.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("default_led_level")
    @Expose
    private String defaultLedLevel;
    @SerializedName("default_locale")
    @Expose
    private String defaultLocale;
    @SerializedName("default_timezone")
    @Expose
    private String defaultTimezone;
    @SerializedName("demo_video_url")
    @Expose
    private String demoVideoUrl;
    @SerializedName("deny_720p_gmode_on_mag200")
    @Expose
    private String deny720pGmodeOnMag200;
    @SerializedName("disable_youtube_for_mag200")
    @Expose
    private String disableYoutubeForMag200;
    @SerializedName("display_menu_after_loading")
    @Expose
    private String displayMenuAfterLoading;
    @SerializedName("enable_arrow_keys_setpos")
    @Expose
    private String enableArrowKeysSetpos;
    @SerializedName("enable_buffering_indication")
    @Expose
    private Integer enableBufferingIndication;
    @SerializedName("enable_connection_problem_indication")
    @Expose
    private Boolean enableConnectionProblemIndication;
    @SerializedName("enable_service_button")
    @Expose
    private String enableServiceButton;
    @SerializedName("enable_setting_access_by_pass")
    @Expose
    private String enableSettingAccessByPass;
    @SerializedName("enable_stream_error_logging")
    @Expose
    private String enableStreamErrorLogging;
    @SerializedName("enable_stream_losses_logging")
    @Expose
    private String enableStreamLossesLogging;
    @SerializedName("enable_tariff_plans")
    @Expose
    private String enableTariffPlans;
    @SerializedName("epg_data_block_period_for_stb")
    @Expose
    private String epgDataBlockPeriodForStb;
    /**
     * Double accepts integer or fractional JSON numbers and quoted numeric text. For example, 3 is
     * stored as 3.0.
     */
    @SerializedName("epg_update_time_range")
    @Expose
    private Double epgUpdateTimeRange;
    @SerializedName("expire_billing_date")
    @Expose
    private String expireBillingDate;
    @SerializedName("external_payment_page_url")
    @Expose
    private String externalPaymentPageUrl;
    @SerializedName("hd")
    @Expose
    private String highDefinition;
    /**
     * The JSON key and the Java name differ here, as they do for the hd, ip and ls keys below. The
     * annotation string, not the field name, decides which key is read. The field can be renamed
     * freely, but the string must match the incoming key exactly.
     */
    @SerializedName("id")
    @Expose
    private String profileId;
    @SerializedName("ip")
    @Expose
    private Object ipAddress;
    @SerializedName("ls")
    @Expose
    private Object liveSettings;
    /**
     * Gson matches keys by name, so the position of a declaration among the fields does not affect
     * reading.
     */
    @SerializedName("fading_tv_retry_timeout")
    @Expose
    private String fadingTvRetryTimeout;
    @SerializedName("fav_itv_on")
    @Expose
    private String favItvOn;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("force_ch_link_check")
    @Expose
    private String forceChLinkCheck;
    @SerializedName("hd_content")
    @Expose
    private String hdContent;
    @SerializedName("hdmi_event_reaction")
    @Expose
    private String hdmiEventReaction;
    @SerializedName("hide_tv_genres_in_fullscreen")
    @Expose
    private Object hideTvGenresInFullscreen;
    @SerializedName("hls_fast_start")
    @Expose
    private String hlsFastStart;

    /**
     * JSON keys with no matching annotated field are skipped silently, so extra keys never cause a
     * parse failure.
     */
    @SerializedName("hw_version")
    @Expose
    private Object hwVersion;
    @SerializedName("hw_version_2")
    @Expose
    private String hwVersion2;
    @SerializedName("image_version")
    @Expose
    private Object imageVersion;
    @SerializedName("invert_channel_switch_direction")
    @Expose
    private String invertChannelSwitchDirection;
    /**
     * Wrapper types such as this Boolean stay null when the key is absent or holds JSON null.
     * Unboxing one into a primitive without a null check throws NullPointerException.
     */
    @SerializedName("is_moderator")
    @Expose
    private Boolean isModerator;
    @SerializedName("just_started")
    @Expose
    private String justStarted;
    @SerializedName("keep_alive")
    @Expose
    private Object keepAlive;
    @SerializedName("kinopoisk_rating")
    @Expose
    private String kinopoiskRating;
    @SerializedName("lang")
    @Expose
    private Object lang;
    @SerializedName("last_active")
    @Expose
    private Object lastActive;
    @SerializedName("last_change_status")
    @Expose
    private Object lastChangeStatus;
    @SerializedName("last_itv_id")
    @Expose
    private String lastItvId;
    @SerializedName("last_start")
    @Expose
    private Object lastStart;
    @SerializedName("last_watchdog")
    @Expose
    private String lastWatchdog;
    @SerializedName("locale")
    @Expose
    private String locale;
    @SerializedName("logarithm_volume_control")
    @Expose
    private String logarithmVolumeControl;
    /**
     * If the incoming object repeats a key, Gson assigns each occurrence in turn, so the last
     * value wins.
     */
    @SerializedName("login")
    @Expose
    private String login;
    @SerializedName("mac")
    @Expose
    private String mac;
    @SerializedName("main_notify")
    @Expose
    private String mainNotify;
    @SerializedName("max_local_recordings")
    @Expose
    private String maxLocalRecordings;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Numeric values in Object fields arrive as Double, so an id sent as 42 is read back as 42.0.
     * Converting it with intValue is needed before comparing it with an integer id.
     */
    @SerializedName("now_playing_content")
    @Expose
    private Object nowPlayingContent;
    @SerializedName("now_playing_link_id")
    @Expose
    private Object nowPlayingLinkId;
    @SerializedName("now_playing_start")
    @Expose
    private Object nowPlayingStart;
    @SerializedName("now_playing_streamer_id")
    @Expose
    private Object nowPlayingStreamerId;
    @SerializedName("now_playing_type")
    @Expose
    private String nowPlayingType;
    @SerializedName("num_banks")
    @Expose
    private String numBanks;
    @SerializedName("openweathermap_city_id")
    @Expose
    private String openweathermapCityId;
    @SerializedName("operator_id")
    @Expose
    private String operatorId;
    @SerializedName("overwrite_stb_ntp_server")
    @Expose
    private String overwriteStbNtpServer;
    @SerializedName("parent_password")
    @Expose
    private String parentPassword;
    @SerializedName("pass")
    @Expose
    private String pass;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("plasma_saving")
    @Expose
    private String plasmaSaving;
    @SerializedName("plasma_saving_timeout")
    @Expose
    private String plasmaSavingTimeout;
    @SerializedName("play_in_preview_by_ok")
    @Expose
    private String playInPreviewByOk;
    @SerializedName("play_in_preview_only_by_ok")
    @Expose
    private String playInPreviewOnlyByOk;
    @SerializedName("play_token")
    @Expose
    private String playToken;
    @SerializedName("playback_buffer_bytes")
    @Expose
    private String playbackBufferBytes;
    @SerializedName("playback_buffer_size")
    @Expose
    private String playbackBufferSize;
    /**
     * An integer outside the int range, such as 3000000000, cannot be stored here. Gson rejects it
     * with JsonSyntaxException instead of wrapping around.
     */
    @SerializedName("playback_limit")
    @Expose
    private Integer playbackLimit;
    @SerializedName("pri_audio_lang")
    @Expose
    private String priAudioLang;
    @SerializedName("pri_subtitle_lang")
    @Expose
    private String priSubtitleLang;
    @SerializedName("record_max_length")
    @Expose
    private String recordMaxLength;
    @SerializedName("reseller_id")
    @Expose
    private Object resellerId;
    @SerializedName("rtsp_flags")
    @Expose
    private String rtspFlags;
    @SerializedName("rtsp_type")
    @Expose
    private String rtspType;
    @SerializedName("saturation")
    @Expose
    private String saturation;
    @SerializedName("screensaver_delay")
    @Expose
    private String screensaverDelay;
    @SerializedName("sec_audio_lang")
    @Expose
    private String secAudioLang;
    @SerializedName("sec_subtitle_lang")
    @Expose
    private String secSubtitleLang;
    @SerializedName("settings_password")
    @Expose
    private String settingsPassword;
    @SerializedName("show_after_loading")
    @Expose
    private String showAfterLoading;
    @SerializedName("show_channel_logo_in_preview")
    @Expose
    private Boolean showChannelLogoInPreview;
    @SerializedName("show_purchased_filter")
    @Expose
    private String showPurchasedFilter;
    @SerializedName("show_tv_channel_logo")
    @Expose
    private Boolean showTvChannelLogo;
    @SerializedName("show_tv_only_hd_filter_option")
    @Expose
    private String showTvOnlyHdFilterOption;
    @SerializedName("show_version_in_main_menu")
    @Expose
    private String showVersionInMainMenu;
    @SerializedName("sname")
    @Expose
    private String sname;
    @SerializedName("standby_led_level")
    @Expose
    private String standbyLedLevel;
    @SerializedName("standby_on_hdmi_off")
    @Expose
    private String standbyOnHdmiOff;
    /**
     * As with other Integer fields, a quoted "0" parses to 0, while an empty string "" fails the
     * whole parse.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("stb_lang")
    @Expose
    private String stbLang;
    @SerializedName("stb_ntp_server")
    @Expose
    private String stbNtpServer;
    @SerializedName("stb_type")
    @Expose
    private String stbType;
    @SerializedName("storage_name")
    @Expose
    private String storageName;
    @SerializedName("store_auth_data_on_stb")
    @Expose
    private Boolean storeAuthDataOnStb;
    @SerializedName("strict_stb_type_check")
    @Expose
    private String strictStbTypeCheck;
    @SerializedName("subtitle_color")
    @Expose
    private String subtitleColor;
    @SerializedName("subtitle_size")
    @Expose
    private String subtitleSize;
    @SerializedName("tariff_expired_date")
    @Expose
    private Object tariffExpiredDate;
    @SerializedName("tariff_id_instead_expired")
    @Expose
    private Object tariffIdInsteadExpired;
    @SerializedName("tariff_plan_id")
    @Expose
    private String tariffPlanId;
    @SerializedName("test_download_url")
    @Expose
    private String testDownloadUrl;
    @SerializedName("tester")
    @Expose
    private Boolean tester;
    @SerializedName("theme")
    @Expose
    private String theme;
    @SerializedName("time_last_play_tv")
    @Expose
    private Object timeLastPlayTv;
    @SerializedName("time_last_play_video")
    @Expose
    private Object timeLastPlayVideo;
    @SerializedName("timeslot")
    @Expose
    private Integer timeslot;
    /**
     * Stays null when the key is missing. Code that does arithmetic on it needs a null check
     * first.
     */
    @SerializedName("timeslot_ratio")
    @Expose
    private Double timeslotRatio;
    @SerializedName("timezone_diff")
    @Expose
    private Integer timezoneDiff;
    @SerializedName("ts_action_on_exit")
    @Expose
    private String tsActionOnExit;
    @SerializedName("ts_buffer_use")
    @Expose
    private String tsBufferUse;
    @SerializedName("ts_delay")
    @Expose
    private String tsDelay;
    @SerializedName("ts_enable_icon")
    @Expose
    private String tsEnableIcon;
    @SerializedName("ts_enabled")
    @Expose
    private String tsEnabled;
    @SerializedName("ts_max_length")
    @Expose
    private String tsMaxLength;
    /**
     * Like every Object field, this holds JSON null as Java null rather than as a placeholder
     * object.
     */
    @SerializedName("ts_path")
    @Expose
    private Object tsPath;
    @SerializedName("tv_archive_continued")
    @Expose
    private String tvArchiveContinued;
    @SerializedName("tv_channel_default_aspect")
    @Expose
    private String tvChannelDefaultAspect;
    @SerializedName("tv_playback_retry_limit")
    @Expose
    private String tvPlaybackRetryLimit;
    @SerializedName("tv_quality_filter")
    @Expose
    private String tvQualityFilter;
    @SerializedName("units")
    @Expose
    private String units;
    @SerializedName("update_url")
    @Expose
    private String updateUrl;
    /**
     * Parsed as a nested object through Updated's own annotated fields. Gson creates it with
     * Updated's public no-argument constructor. A missing key or JSON null leaves this field null.
     */
    @SerializedName("updated")
    @Expose
    private Updated updated;
    @SerializedName("verified")
    @Expose
    private String verified;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("video_clock")
    @Expose
    private String videoClock;
    @SerializedName("video_out")
    @Expose
    private String videoOut;
    @SerializedName("volume")
    @Expose
    private String volume;
    @SerializedName("watchdog_timeout")
    @Expose
    private Integer watchdogTimeout;
    @SerializedName("web_proxy_exclude_list")
    @Expose
    private String webProxyExcludeList;
    @SerializedName("web_proxy_host")
    @Expose
    private String webProxyHost;
    @SerializedName("web_proxy_pass")
    @Expose
    private String webProxyPass;
    @SerializedName("web_proxy_port")
    @Expose
    private String webProxyPort;
    @SerializedName("web_proxy_user")
    @Expose
    private String webProxyUser;
    /**
     * Elements follow the same rules as Object fields, each one becoming a map, list, Double,
     * String or Boolean.
     */
    @SerializedName("cas_additional_params")
    @Expose
    private List<Object> casAdditionalParams = new ArrayList<>();
    /**
     * Starts as an empty ArrayList, so a missing key leaves an empty list. An explicit JSON null
     * replaces it with null, so readers still need a null check. Numeric elements in a
     * List<String> are kept as their text.
     */
    @SerializedName("allowed_stb_types")
    @Expose
    private List<String> allowedStbTypes = new ArrayList<>();
    @SerializedName("allowed_stb_types_for_local_recording")
    @Expose
    private List<String> allowedStbTypesForLocalRecording = new ArrayList<>();
    /**
     * The value must be a JSON array. An object or a string here makes parsing fail with
     * JsonSyntaxException rather than producing an empty list.
     */
    @SerializedName("storages")
    @Expose
    private List<Object> storages = new ArrayList<>();

}
