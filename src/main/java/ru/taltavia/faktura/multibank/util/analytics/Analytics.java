/*
 * Sends the app's analytics events to two back ends: Firebase Analytics, once init has found an
 * initialised Firebase app, and AppMetrica, whenever FakturaApp.isEnableAppMetrica is set. Most
 * logging helpers build a Bundle and pass it to logEvent(String, Bundle), which sends it to each
 * enabled back end on its own; logEventWithInfo does the same work inline, and mapLogEvent goes to
 * AppMetrica alone. Screen names, event names and parameter keys are shared string constants, some
 * of them format patterns filled in by AnalyticsUtils. A static category and screen are kept for
 * the whole process and can be carried across recreation through saveState and restoreState.
 */
package ru.taltavia.faktura.multibank.util.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.taltavia.faktura.multibank.util.FakturaApp;

/**
 * Has only static members and no instance state, so every caller shares the same Firebase instance
 * and saved category.
 */
public final class Analytics {

    /**
     * Keys for user and device identity; ABS_CLIENT_ID is also the attribute and user-property
     * name that sendUserProfileAttribute writes.
     */
    public static final String PROFILE_ID = "profile_id";
    public static final String ABS_CLIENT_ID = "absClientId";
    public static final String STORY_USER_ID = "userID";
    public static final String STORY_DEVICE_ID = "deviceID";

    /**
     * Push event names, usually sent through logEventPush so that the push id travels under
     * "message_id".
     */
    public static final String PUSH_ACTIVATE = "PushActivate";
    public static final String PUSH_RECEIVED = "push_received";
    public static final String PUSH_DECRYPT_ERROR = "push_decrypt_error";

    //Key for firebase
    public static final String FIREBASE_ANALYTICS_CATEGORY_FLAG = "category";

    /**
     * Holds the same text as Category.MAIN_SCREEN, so the home screen name and the home category
     * match when logged.
     */
    public static final String SCREEN_MAIN = "screen_home";

    public static final String SCREEN_NEWS = "screen_news";
    /**
     * Format pattern whose %1$s is replaced by the first argument; for example,
     * getNameByIconType("card") formats it to "screen_card".
     */
    public static final String SCREEN_TEMPLATE = "screen_%1$s";

    public static final String SCREEN_MAP = "screen_geo";

    public static final String SCREEN_MAP_FILTER = "screen_geo_filter";
    public static final String SCREEN_PIN = "screen_pin";
    public static final String SCREEN_PIN_SET = "screen_pin_set";

    public static final String SCREEN_FINANCES = "screen_finance";
    public static final String SCREEN_FINANCES_ACCOUNTS = "screen_finance_cards";
    public static final String SCREEN_FINANCES_DEPOSITS = "screen_finance_deposits";
    public static final String SCREEN_FINANCES_LOANS = "screen_finance_loans";
    public static final String SCREEN_FINANCES_HIDDEN_ACCOUNTS = "screen_finance_hidden_cards";
    public static final String SCREEN_FINANCES_HIDDEN_DEPOSITS = "screen_finance_hidden_deposits";
    public static final String SCREEN_FINANCES_HIDDEN_LOANS = "screen_finance_hidden_loans";

    public static final String SCREEN_PAYMENTS = "screen_payment";
    public static final String PAYMENT_FOR_SERVICES_FRAGMENT = "payment_for_services_fragment";

    //Payments
    public static final String SCREEN_REG_TYPES = "screen_reg_types";
    public static final String SCREEN_REG_CARD = "screen_reg_card";
    public static final String SCREEN_REG_PASSPORT = "screen_reg_passport";
    public static final String SCREEN_REG_ACCOUNT = "screen_reg_account";
    /**
     * Pattern used by getNameByService; the service string "gas" becomes "screen_service_gas".
     */
    public static final String SCREEN_SERVICE = "screen_service_%1$s";
    public static final String SCREEN_ADD_SERVICES_BY_ADDRESS = "screen_add_services_by_address";
    public static final String SCREEN_GET_SERVICES_BY_ADDRESS = "screen_get_services_by_address";

    //Account
    public static final String SCREEN_ACCOUNT = "screen_account";
    public static final String SCREEN_ACCOUNT_DETAILS = "screen_account_details";

    //Deposit
    public static final String SCREEN_DEPOSIT = "screen_deposit";
    public static final String SCREEN_DEPOSIT_DETAILS = "screen_deposit_details";

    //Card
    public static final String SCREEN_CARD = "screen_card";

    //Payer Card
    public static final String SCREEN_PAYER_CARD = "screen_payer_card";

    //Contact
    public static final String SCREEN_CONTACTS = "screen_contact";
    public static final String SCREEN_SETTINGS = "screen_settings";
    public static final String SCREEN_SETTINGS_ADD_PUSH = "screen_settings_add_push";

    // Loan
    public static final String SCREEN_LOAN = "screen_loan";
    public static final String SCREEN_LOAN_DETAILS = "screen_loan_details";
    public static final String SCREEN_LOAN_SCHEDULE = "screen_loan_schedule";
    public static final String SCREEN_LOAN_EARLY_REPAYMENT = "screen_loan_early_repayment";
    public static final String SCREEN_LOAN_PAY = "screen_loan_pay";

    // Course
    public static final String SCREEN_COURSES = "screen_currency";

    //Transfer
    public static final String SCREEN_TRANSFER_INNER = "screen_transfer_inner_transfers";
    public static final String SCREEN_TRANSFER_CARD_BONUS = "screen_transfer_card_bonus";
    public static final String SCREEN_TRANSFER_ORGANIZATION = "screen_transfer_organization";
    public static final String SCREEN_TRANSFER_C2C_B2P = "screen_transfer_c2c_b2p";
    public static final String SCREEN_TRANSFER_BY_PHONE_NUMBER_OWN_BANK = "screen_transfer_by_phone_number_own_bank";
    public static final String SCREEN_TRANSFER_FPS = "screen_transfer_fps";
    public static final String SCREEN_FPS_TRANSFER_ORGANIZATION = "screen_fps_transfer_organization";
    public static final String SCREEN_TRANSFER_BY_ACC_NUMBER_OWN_BANK = "screen_transfer_by_account_number_own_bank";
    public static final String SCREEN_TRANSFER_BY_ACC_NUMBER_OTHER_BANK = "screen_transfer_by_account_number_other_bank";
    public static final String SCREEN_TRANSFER_CURRENCY_EXCHANGE = "screen_transfer_currency_exchange";
    public static final String SCREEN_TRANSFER_DEPOSIT_REPLENISH = "screen_transfer_deposit_replenish";
    public static final String SCREEN_TRANSFER_DEPOSIT_TAKE_OFF = "screen_transfer_deposit_take_off";
    public static final String SCREEN_TRANSFER_DEPOSIT_EXCHANGE = "screen_transfer_deposit_exchange";

    public static final String SCREEN_HISTORY = "screen_history";
    public static final String SCREEN_HISTORY_DETAIL = "screen_history_detail";

    public static final String SCREEN_AUTO_PAYMENT = "screen_auto_payment";
    public static final String SCREEN_AUTO_PAYMENT_FORM = "screen_auto_payment_form";

    //Deposit
    public static final String SCREEN_OPEN_DEPOSIT = "screen_open_deposit";
    public static final String SCREEN_OPEN_DEPOSIT_LIST = "screen_open_deposit_list";
    public static final String SCREEN_OPEN_DEPOSIT_CURRENCY = "screen_open_deposit_currency";
    public static final String SCREEN_OPEN_DEPOSIT_DETAILS = "screen_open_deposit_details";
    public static final String SCREEN_OPEN_DEPOSIT_DOC_DETAIL = "screen_open_deposit_doc_detail";
    public static final String SCREEN_OPEN_DEPOSIT_SUCCESS = "screen_open_deposit_success";
    public static final String SCREEN_OPEN_DEPOSIT_FILTER = "screen_open_deposit_filter";

    public static final String SCREEN_CALL_BACK = "screen_call_back";
    public static final String SCREEN_CASH_WITHDRAWAL = "screen_cash_withdrawal";
    public static final String SCREEN_CHARGE_PAYMENT = "screen_charge_payment";
    public static final String SCREEN_DISCOUNT = "screen_discount";
    public static final String SCREEN_QR_PAY = "screen_qr_pay";
    public static final String SCREEN_CURRENCY_PAY = "screen_currency_pay";
    public static final String SCREEN_ZK_PAY = "screen_zk_pay";
    public static final String SCREEN_INSURANCE_SCHEDULE = "screen_insurance_schedule";

    //PFM
    public static final String SCREEN_PFM = "screen_pfm";
    public static final String SCREEN_PFM_CATEGORY = "screen_pfm_category";
    public static final String SCREEN_BUDGET = "screen_budget";

    //CUSTOM_FEE
    public static final String SCREEN_CUSTOM_FEE = "screen_custom_fee";

    //Application credit
    public static final String SCREEN_APPLICATIONS_CREDIT_LIST = "screen_application_credit_list";
    public static final String SCREEN_OPEN_CREDIT_LIST = "screen_open_credit_list";
    public static final String SCREEN_OPEN_CREDIT_LIST_SEND_APPLICATION = "screen_open_credit_list_send_application";

    //taxDeduction
    public static final String TAX_DEDUCTION = "taxDeduction";

    //early_repayment
    public static final String SCREEN_EARLY_REPAYMENT_DOC_DETAIL = "screen_early_repayment_doc_detail";

    //Discounts Online
    public static final String DISCOUNTS_ONLINE = "discountsOnline";

    // Notification
    public static final String NOTIFICATIONS = "Notifications";

    // Subscription
    public static final String SCREEN_SUBSCRIPTIONS = "screen_subscriptions";
    public static final String SCREEN_SUBSCRIPTION_FORM = "screen_subscription_form";
    public static final String SCREEN_FREE_DOCS = "screen_dsf";
    public static final String SCREEN_FREE_DOC_TYPE = "screen_dsf_type";
    public static final String SCREEN_FREE_DOC_DETAIL = "screen_dsf_detail";
    public static final String SCREEN_OPEN_ACCOUNT = "screen_open_account";
    public static final String SCREEN_OPEN_ACCOUNT_DOC_DETAIL = "screen_open_account_doc_detail";
    public static final String SCREEN_OPEN_ACCOUNT_LIST = "screen_open_account_list";
    public static final String SCREEN_CLOSE_ACCOUNT = "screen_close_account";
    public static final String SCREEN_CLOSE_ACCOUNT_DOC_DETAIL = "screen_close_account_doc_detail";
    public static final String SCREEN_CLOSE_DEPOSIT = "screen_close_deposit";
    public static final String SCREEN_CLOSE_DEPOSIT_DOC_DETAIL = "screen_close_deposit_doc_detail";
    public static final String SCREEN_CALCULATOR_CLOSE_DEPOSIT = "screen_calculator_close_deposit";
    public static final String SCREEN_CARD_LOCK = "screen_card_block";
    public static final String SCREEN_CARD_LOCK_DETAIL = "screen_card_lock_doc_detail";
    public static final String SCREEN_CARD_UNLOCK = "screen_card_unlock";
    public static final String SCREEN_CARD_UNLOCK_DETAIL = "screen_card_unlock_doc_detail";
    public static final String SCREEN_CARD_SAFETY = "screen_card_safety";
    public static final String SCREEN_CARD_ISSUE = "screen_card_issue";
    public static final String SCREEN_CARD_ISSUE_DOC_DETAIL = "screen_card_issue_doc_detail";
    public static final String SCREEN_CARD_ISSUE_LIST = "screen_card_issue_list";
    public static final String SCREEN_CARD_REISSUE = "screen_card_reissue";
    public static final String SCREEN_CARD_REISSUE_DOC_DETAIL = "screen_card_reissue_doc_detail";
    public static final String SCREEN_CARD_VIRTUAL_ISSUE = "screen_card_virtual_issue";
    public static final String SCREEN_CARD_V_ISSUE_DOC_DETAIL = "screen_card_v_issue_doc_detail";

    //photo_for_client
    public static final String SCREEN_PHOTO_FOR_BANK = "get_foto_doc_open";
    public static final String PHOTO_FOR_BANK_SENT = "get_foto_doc_sent";
    public static final String PHOTO_FOR_BANK_GEO = "get_foto_doc_geo";

    /**
     * Bundle keys for saveState and restoreState; the category and screen read back depend on
     * these names staying the same.
     */
    private static final String CATEGORY_KEY = "analytics_category_key";
    private static final String SCREEN_KEY = "analytics_screen_key";
    /**
     * Process-wide values that the static methods share; onScreenView updates currentCategory, and
     * both fields are rewritten by restoreState.
     */
    private static String currentCategory;
    private static String currentScreen;

    public static final String SWITCHED_TO_PUSH_WITHOUT_NOTIFICATIONS = "application_notifications_was_disabled_when_user_was_switched";
    public static final String USER_DENIED_NOTIFICATIONS = "user_denied_notifications";

    /**
     * Stays null until init succeeds, and each Firebase call checks for null, so events sent
     * before that reach only AppMetrica.
     */
    private static FirebaseAnalytics instance;

    /**
     * Does nothing while no Firebase app exists for the context, so a call made before Firebase is
     * set up leaves instance null and must be repeated later. Once instance is set, later calls do
     * nothing, so the applicationCode user property is written only once, with the value
     * FakturaApp.applicationCode held at that time.
     */
    public static void init(Context context) {
        if (!FirebaseApp.getApps(context).isEmpty()) {
            if (instance == null) {
                instance = FirebaseAnalytics.getInstance(context);
                instance.setUserProperty("applicationCode", FakturaApp.applicationCode);
            }
        }
    }

    //Events

    public static final String USER_CANCEL_PERMISSION = "click_cancel_permission";

    public static final String USER_CLICK_ALLOW_PERMISSION = "click_allow_permission";
    public static final String USER_CLICK_FORBID_PERMISSION = "click_forbid_permission";
    public static final String USER_CLICK_BACK_BUTTON = "back.click";

    public static final String RATE_APPLICATION = "rateApplication";

    public static final String TELEPHONE_BOOK_WAS_OPEN = "telephone_book_was_open";
    public static final String TELEPHONE_WAS_INSERT_FROM_BOOK = "telephone_was_insert_from_book";

    /**
     * The central send path: the same name and bundle go to Firebase if init has run and to
     * AppMetrica if it is enabled, and neither depends on the other. A null bundle is allowed;
     * bundleToJson turns it into "" for AppMetrica.
     */
    public static void logEvent(String eventName, Bundle bundle) {
        if (instance != null) {
            instance.logEvent(eventName, bundle);
        }
        if (FakturaApp.isEnableAppMetrica) {
            YandexMetrica.reportEvent(eventName, bundleToJson(bundle));
        }
    }

    /**
     * Wraps the free-text info under the single key "eventInfo"; logEventWithInfo("x", "y") sends
     * the parameters {eventInfo: "y"} to Firebase and the JSON {"eventInfo":"y"} to AppMetrica.
     */
    public static void logEventWithInfo(String eventName, String eventInfo) {
        Bundle params = new Bundle();
        params.putString("eventInfo", eventInfo);

        if (instance != null) {
            instance.logEvent(eventName, params);
        }
        if (FakturaApp.isEnableAppMetrica) {
            YandexMetrica.reportEvent(eventName, bundleToJson(params));
        }
    }

    /**
     * A screen view is logged as an event named after the screen, with no parameters.
     */
    public static void logScreen(String item) {
        logEvent(item, null);
    }

    /**
     * Tags the event with the push id under "message_id", the same key the three-argument overload
     * uses.
     */
    public static void logEventPush(String eventName, String pushId) {
        Bundle bundle = new Bundle();
        bundle.putString("message_id", pushId);
        logEvent(eventName, bundle);
    }

    /**
     * Sends one parameter whose key is chosen by the caller; a null value is kept in the bundle
     * and dropped when converted to JSON.
     */
    public static void logEventPushWithParameter(String eventName, String parameterName, String parameterValue) {
        Bundle bundle = new Bundle();
        bundle.putString(parameterName, parameterValue);
        logEvent(eventName, bundle);
    }

    /**
     * Event names for push acceptance failures and retries, one per attempt.
     */
    public static final String PUSH_ACCEPTED_ERROR = "push_accepted_error";
    public static final String PUSH_ACCEPTED_ERROR_SECOND = "push_accepted_error_second_attempt";
    public static final String PUSH_ACCEPTED_ERROR_THIRD = "push_accepted_error_third_attempt";
    public static final String PUSH_ACCEPTED_SECOND_ATTEMPT = "push_accepted_second_attempt";
    public static final String PUSH_ACCEPTED_THIRD_ATTEMPT = "push_accepted_third_attempt";

    /**
     * Sends nothing when categoryId is null, while a null category is still sent. For example,
     * onScreenView("screen_pin", "menu") arrives here and logs "click" with category = "menu" and
     * message_id = "screen_pin".
     */
    public static void logEventPush(String eventName, String category, String categoryId) {
        if (categoryId != null) {
            Bundle bundle = new Bundle();
            bundle.putString(Analytics.FIREBASE_ANALYTICS_CATEGORY_FLAG, category);
            bundle.putString("message_id", categoryId);
            logEvent(eventName, bundle);
        }
    }

    /**
     * Logs every screen view as a "click" event whose message_id is the screen, so a null screen
     * logs nothing. A null category keeps the previous currentCategory but is still sent as null
     * in the event.
     */
    public static void onScreenView(String screen, String category) {
        if (category != null) {
            currentCategory = category;
        }
        logEventPush("click", category, screen);
    }

    public static final String SCREEN_NOTIFICATIONS = "screen_push";
    public static final String PUSH = "push";

    /**
     * Copies both static fields into the caller's Bundle, which must not be null, so that
     * restoreState can bring them back after the process is recreated.
     */
    public static void saveState(Bundle savedInstanceState) {
        savedInstanceState.putString(CATEGORY_KEY, currentCategory);
        savedInstanceState.putString(SCREEN_KEY, currentScreen);
    }

    /**
     * Overwrites both fields. Bundle.getString returns null for a missing key, so restoring from a
     * Bundle that saveState never wrote clears them.
     */
    public static void restoreState(Bundle savedInstanceState) {
        currentCategory = savedInstanceState.getString(CATEGORY_KEY);
        currentScreen = savedInstanceState.getString(SCREEN_KEY);
    }

    /**
     * Same as logScreen: an event with no parameters and "" as the AppMetrica payload.
     */
    public static void logEvent(String item) {
        logEvent(item, null);
    }

    /**
     * Converts a Bundle into the JSON string that YandexMetrica.reportEvent takes; null gives "".
     * For {message_id: "42"} the result is {"message_id":"42"}.
     */
    private static String bundleToJson(Bundle b) {
        if (b == null) {
            return "";
        }
        JSONObject json = new JSONObject();
        // JSONObject.wrap converts collections, arrays and maps, and returns null for a value it
        // cannot convert; putting null removes the key, so such values and null values are left
        // out instead of failing.
        for (String key : b.keySet()) {
            try {
                json.put(key, JSONObject.wrap(b.get(key)));
            } catch (JSONException e) {
                // A bad entry is reported to Crashlytics and skipped, so the remaining keys are
                // still converted.
                FakturaApp.crashlytics.recordException(e);
            }
        }
        return json.toString();
    }

    //FPS
    public static final String FPS_CHOOSE_BANK = "fps_choose_bank";
    public static final String FPS_CHOOSE_BANK_NAME = "fps_choose_bank_name";

    //General
    public static final String CLICK_PREPAID_SUM_BUTTON = "click_prepaid_button";
    public static final String CLICK_WORKING_HOURS = "click_working_hours";
    public static final String CLICK_WORKING_HOURS_AND_CHOOSE_TIME = "click_working_hours_and_choose_time";
    public static final String CLICK_INVEST_PRODUCT = "click_invest_product";
    public static final String CLICK_ADD_NEW_PRODUCT = "click_add_new_product";
    public static final String CLICK_PHONE_TRANSFER_BLOCK = "click_phone_transfer_block";
    public static final String CLICK_BROKERAGE_AGREEMENT_LINK = "click_brokerage_agreement_link";

    //section
    public static final String SECTION = "section";
    public static final String WAY = "WAY";
    public static final String LOAN_REFINANCE = "refinance";
    public static final String NPD = "npd";
    public static final String NO_DATA_RETURNED_EVENT = "no_data_returned_event";

    //Personal finance management
    public static final String PFM_SELECTED = "pfm.selected";

    //STORY
    public static final String STORY_VIEW = "story.view";
    public static final String STORY_CLOSE = "story.close";
    public static final String STORY_BUTTON_CLICK = "story.button.click";
    public static final String STORY_LINK_CLICK = "story.link.click";
    public static final String STORY_TOTAL = "storyTotal";
    public static final String STORY_NUMBER = "storyNumber";
    public static final String STORY_TITLE = "storyTitle";
    public static final String STORY_FRAME_TOTAL = "frameTotal";
    public static final String STORY_FRAME_NUMBER = "frameNumber";
    public static final String STORY_FRAME_TITLE = "frameTitle";
    public static final String STORY_FRAME_LINK_URL = "linkURL";
    public static final String STORY_FRAME_BUTTON_URL = "buttonURL";

    /**
     * Key under which the AppMetrica device id is passed.
     */
    public static final String APPMETRICA_DEVICE_ID = "appmetrica_device_id";

    /**
     * The value strings here are what mapLogEvent sends; the enum names themselves never reach a
     * back end.
     */
    public enum ACTION {
        VIEW("view"),
        BUTTON_CLICK("button.click"),
        CLICK("click"),
        OPEN("open"),
        CLOSE("close");

        String value;

        ACTION(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Ties the client id to both back ends. On AppMetrica the id is set as the profile ID first,
     * then a profile carrying it as the custom absClientId attribute is reported. On Firebase it
     * becomes both the user ID and the absClientId user property. Each back end is skipped on its
     * own when disabled or not initialised.
     */
    public static void sendUserProfileAttribute(String clientId) {

        if (FakturaApp.isEnableAppMetrica) {
            final UserProfile userProfile = UserProfile.newBuilder()
                    .apply(Attribute.customString(ABS_CLIENT_ID).withValue(clientId))
                    .build();

            YandexMetrica.setUserProfileID(clientId);

            YandexMetrica.reportUserProfile(userProfile);
        }

        if (instance != null) {
            instance.setUserId(clientId);
            instance.setUserProperty(Analytics.ABS_CLIENT_ID, clientId);
        }
    }

    /**
     * Goes to AppMetrica only; Firebase gets nothing even after init. mapLogEvent(STORY_VIEW,
     * "state", ACTION.CLOSE) reports "story.view" with the attribute map {state: "close"}.
     */
    public static void mapLogEvent(String event, String paramName, Analytics.ACTION action) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put(paramName, action.getValue());

        if (FakturaApp.isEnableAppMetrica) {
            YandexMetrica.reportEvent(event, attributes);
        }
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time; at run time only its string
     * constants matter, and they are the category values passed to onScreenView.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Category {

        String MENU = "menu";
        String TRANSFERS = "transfers";
        String PAYMENTS = "payments";
        String REGISTRATION = "registration";
        String UI_EVENTS = "ui_events";
        String DIALOG = "dialog";
        String MAIN_SCREEN = "screen_home";
        String FREE_DOC = "dsf";
    }
}
