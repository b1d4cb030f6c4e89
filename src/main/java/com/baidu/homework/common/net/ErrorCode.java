/*
 * Keeps one shared ErrorCode object per integer code in a static registry, pairing each code with
 * a display message and a flag that says whether a server-supplied text may replace that message.
 * Every constructor call registers its instance and throws if the code is already taken, so the
 * constants below fill the registry during class initialization and any clash among them fails
 * class loading. fromServer handles codes from server responses: it returns the registered
 * instance, updating its message and server text, or registers a new instance for an unseen code.
 * obtain returns the instance for a known code or registers a new one with the given text.
 */
package com.baidu.homework.common.net;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dradenor.framework.ResourceUtils;
import com.dradenor.lib.R;

/**
 * Instances cannot be built from outside; callers get them through the constants, obtain or
 * fromServer.
 */
public class ErrorCode {
    /**
     * Keyed by code, one instance per key. It must stay declared above the constants: static
     * fields initialize in textual order, and each constant's constructor writes into this array,
     * so declaring it lower would leave it null while those constructors run.
     */
    private static final SparseArray<ErrorCode> registry = new SparseArray<ErrorCode>();

    /**
     * For a known code it logs the redefinition and returns the registered instance, ignoring
     * errorInfo and overridable, so obtain(2, "x", true) hands back NETWORK_BUSY with its original
     * message unchanged.
     */
    public static ErrorCode obtain(int code, String errorInfo, boolean overridable) {
        ErrorCode ec = registry.get(code);
        if (ec != null) {
            Log.e("ErrorCode", "errorCode redefined code = " + code + " errorInfo = " + errorInfo);
            return ec;
        }
        // The constructor registers the new instance before returning it, so later calls for this
        // code take the branch above and get this same object.
        return new ErrorCode(code, errorInfo, overridable);
    }

    /**
     * Final, and the key under which this instance sits in the registry.
     */
    private final int code;
    /**
     * Not final because fromServer rewrites it for overridable codes; since instances are shared,
     * every holder of the object sees the change.
     */
    private String message;
    /**
     * When true, fromServer lets a non-empty server text replace the message.
     */
    private final boolean overridable;

    private ErrorCode(int code, String message, boolean overridable) {
        this.code = code;
        this.message = message;
        this.overridable = overridable;
        // The check runs after the fields are set but before registering, so a duplicate code
        // throws and leaves the first instance in place; for a constant this surfaces as a class
        // initialization failure.
        if (registry.get(code) != null) {
            throw new RuntimeException(String.format("Error code repeated: %d:%s", code, message));
        }
        // This entry is what lets obtain and fromServer find the instance by code later; the
        // registry keeps every instance ever created, including those made for server codes.
        registry.put(code, this);
    }

    /**
     * Defaults overridable to false, so fromServer stores server text only as serverInfo and the
     * local message stays.
     */
    private ErrorCode(int code, String message) {
        this(code, message, false);
    }


    @Override
    public String toString() {
        // Joins code and message with a colon: code 10001 with message "taken" gives
        // "10001:taken".
        return code + ":" + message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Same value as getCode; getErrorInfo likewise returns the same field as getMessage.
     */
    public int getErrorNo() {
        return code;
    }

    public String getErrorInfo() {
        return message;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    /**
     * Null until fromServer is called for a code that was already registered; instances that
     * fromServer itself creates leave it null.
     */
    private String serverInfo;

    /**
     * For an unknown code it registers a new overridable instance, and the next call with that
     * code finds it in the registry. For a known code, only overridable instances take a non-empty
     * info as their message, while serverInfo is set to info in every case, null or empty
     * included.
     */
    public static ErrorCode fromServer(int code, String info) {
        ErrorCode ec = registry.get(code);
        if (ec == null) {
            // TextUtils.isEmpty treats null and "" alike, so both select the unknown-error
            // resource text followed by ":" and the code, e.g. code 30001 with info "" gives that
            // text plus ":30001".
            ec = new ErrorCode(code, TextUtils.isEmpty(info) ? ResourceUtils.getString(R.string.common_unknown_error) + ":" + code : info, true);
            ec.fallback = true;
        } else {
            if (ec.overridable) {
                // An empty info keeps the current message, which may already be an earlier server
                // text: PARAM_ERROR given "bad id" and then "" keeps "bad id" rather than going
                // back to its resource string.
                ec.message = TextUtils.isEmpty(info) ? ec.message : info;
            }
            // For a non-overridable code such as NETWORK_BUSY, fromServer(2, "busy") leaves the
            // message alone and only this field becomes "busy".
            ec.serverInfo = info;
        }
        return ec;
    }

    /**
     * Set only on instances that fromServer creates for codes it had not seen.
     */
    private boolean fallback;

    /**
     * Each message is looked up through ResourceUtils once, when the class initializes, and kept
     * as a plain string. Codes 1, 99, 21004 and 21005 are the constants built as overridable, so
     * only they adopt server text; the rest keep their local message. The constants are not in
     * numeric order; only the uniqueness of each code matters.
     */
    public static final ErrorCode PARAM_ERROR = new ErrorCode(1, ResourceUtils.getString(R.string.common_param_error), true);
    public static final ErrorCode NETWORK_BUSY = new ErrorCode(2, ResourceUtils.getString(R.string.common_network_busy));
    public static final ErrorCode NOT_LOGGED_IN = new ErrorCode(3, ResourceUtils.getString(R.string.common_user_not_logged_in));
    /**
     * Several codes share one resource text, as 4 through 7 do here; each still needs its own
     * constant, since the registry holds one instance per code and toString tells them apart by
     * number.
     */
    public static final ErrorCode OPERATION_FAILED_4 = new ErrorCode(4, ResourceUtils.getString(R.string.common_operation_failed));
    public static final ErrorCode OPERATION_FAILED_5 = new ErrorCode(5, ResourceUtils.getString(R.string.common_operation_failed));
    public static final ErrorCode OPERATION_FAILED_6 = new ErrorCode(6, ResourceUtils.getString(R.string.common_operation_failed));
    public static final ErrorCode OPERATION_FAILED_7 = new ErrorCode(7, ResourceUtils.getString(R.string.common_operation_failed));
    public static final ErrorCode USER_BANNED = new ErrorCode(8, ResourceUtils.getString(R.string.common_user_have_been_banned));
    public static final ErrorCode VERIFICATION_CODE_ERROR_9 = new ErrorCode(9, ResourceUtils.getString(R.string.common_verification_code_error));
    public static final ErrorCode VERIFICATION_CODE_ERROR_10 = new ErrorCode(10, ResourceUtils.getString(R.string.common_verification_code_error));
    public static final ErrorCode LOGGED_ELSEWHERE = new ErrorCode(99, ResourceUtils.getString(R.string.common_the_account_logged_elsewhere), true);
    public static final ErrorCode SESSION_LOGGED_ERROR = new ErrorCode(21005, ResourceUtils.getString(R.string.common_session_logged_error), true);
    //reg error
    public static final ErrorCode USER_NOT_REGISTERED = new ErrorCode(10000, ResourceUtils.getString(R.string.common_user_not_registered));
    public static final ErrorCode USER_ALREADY_REGISTERED = new ErrorCode(10001, ResourceUtils.getString(R.string.common_user_already_registered));
    public static final ErrorCode NAME_SENSITIVE_WORDS = new ErrorCode(10028, ResourceUtils.getString(R.string.common_name_contains_sensitive_words));
    public static final ErrorCode ADD_USER_FAILED = new ErrorCode(10002, ResourceUtils.getString(R.string.common_failed_to_add_user));
    public static final ErrorCode INVITATION_CODE_NOT_EXIST = new ErrorCode(10003, ResourceUtils.getString(R.string.common_invitation_code_not_exist));
    public static final ErrorCode HEAD_UPLOAD_FAILED = new ErrorCode(10004, ResourceUtils.getString(R.string.common_uploading_head_failed));
    public static final ErrorCode CHANGE_GENDER_FAILED = new ErrorCode(10005, ResourceUtils.getString(R.string.common_failed_change_gender));
    public static final ErrorCode CHANGE_NAME_FAILED = new ErrorCode(10006, ResourceUtils.getString(R.string.common_failed_change_name));
    public static final ErrorCode NAME_FORMAT_INCORRECT = new ErrorCode(10024, ResourceUtils.getString(R.string.common_incorrect_name_format));
    public static final ErrorCode INVITATION_CODE_BOUND_DEVICE = new ErrorCode(10025, ResourceUtils.getString(R.string.common_invitation_code_bound_device));
    public static final ErrorCode CHANGE_GRADE_FAILED = new ErrorCode(10007, ResourceUtils.getString(R.string.common_failed_change_gradle));
    public static final ErrorCode NICKNAME_MONTHLY_LIMIT = new ErrorCode(10008, ResourceUtils.getString(R.string.common_nickname_only_changed_once_a_month));
    public static final ErrorCode OBTAIN_SMS_CODE_FAILED = new ErrorCode(10009, ResourceUtils.getString(R.string.common_failed_obtain_mobile_verification_code));
    public static final ErrorCode BIND_MOBILE_FAILED = new ErrorCode(10010, ResourceUtils.getString(R.string.common_failed_bind_mobile_number));
    public static final ErrorCode MOBILE_BOUND_OR_INCORRECT = new ErrorCode(10011, ResourceUtils.getString(R.string.common_mobile_phone_bound_or_phone_number_incorrect));
    public static final ErrorCode SMS_CODE_INVALID = new ErrorCode(10012, ResourceUtils.getString(R.string.common_verification_code_invalid));
    public static final ErrorCode INVALID_MOBILE_NUMBER = new ErrorCode(10013, ResourceUtils.getString(R.string.common_invalid_mobile_number));
    public static final ErrorCode ALREADY_BOUND_NUMBER = new ErrorCode(10014, ResourceUtils.getString(R.string.common_already_bound_number));
    public static final ErrorCode FEEDBACK_FAILED = new ErrorCode(10015, ResourceUtils.getString(R.string.common_feedback_failure));
    public static final ErrorCode INVITATION_CODE_USED = new ErrorCode(10016, ResourceUtils.getString(R.string.common_already_used_invitation_code));
    public static final ErrorCode BIND_INVITATION_CODE_FAILED = new ErrorCode(10017, ResourceUtils.getString(R.string.common_bound_invitation_code_failed));
    public static final ErrorCode GENERATE_INVITATION_CODE_FAILED = new ErrorCode(10018, ResourceUtils.getString(R.string.common_generate_invitation_code_failed));
    public static final ErrorCode PHONE_LINKED_OTHER_ACCOUNTS = new ErrorCode(10019, ResourceUtils.getString(R.string.common_phone_linked_other_accounts));
    public static final ErrorCode PID_ILLEGAL = new ErrorCode(10020, ResourceUtils.getString(R.string.common_pid_illegal));
    public static final ErrorCode FEEDBACK_CONTENT_INVALID = new ErrorCode(10021, ResourceUtils.getString(R.string.common_feedback_content_invalid));
    public static final ErrorCode INVITATION_CODE_NOT_FILLED = new ErrorCode(10022, ResourceUtils.getString(R.string.common_not_fill_your_invitation_code));
    public static final ErrorCode SCHOOL_INFO_NOT_SET = new ErrorCode(10030, ResourceUtils.getString(R.string.common_not_set_school_information));
    public static final ErrorCode NEARBY_PEOPLE_CLOSED = new ErrorCode(10032, ResourceUtils.getString(R.string.common_close_nearby_people));

    //upload image error
    public static final ErrorCode INVALID_UP_FILE = new ErrorCode(11000, ResourceUtils.getString(R.string.common_invalid_up_file));
    public static final ErrorCode FILE_TOO_BIG = new ErrorCode(11001, ResourceUtils.getString(R.string.common_big_file));
    public static final ErrorCode FILE_TOO_BIG_2 = new ErrorCode(11002, ResourceUtils.getString(R.string.common_big_file));
    public static final ErrorCode UPLOAD_PIC_FAILED_3 = new ErrorCode(11003, ResourceUtils.getString(R.string.common_failed_up_pic));
    public static final ErrorCode UPLOAD_PIC_FAILED_4 = new ErrorCode(11004, ResourceUtils.getString(R.string.common_failed_up_pic));
    public static final ErrorCode UPLOAD_PIC_FAILED_5 = new ErrorCode(11005, ResourceUtils.getString(R.string.common_failed_up_pic));
    public static final ErrorCode UPLOAD_PIC_FAILED_6 = new ErrorCode(11006, ResourceUtils.getString(R.string.common_failed_up_pic));
    public static final ErrorCode UPLOAD_PIC_FAILED_7 = new ErrorCode(11007, ResourceUtils.getString(R.string.common_failed_up_pic));
    public static final ErrorCode IMAGE_SIZE_OUT_OF_LIMIT = new ErrorCode(11008, ResourceUtils.getString(R.string.common_image_size_out_of_limit));
    public static final ErrorCode IMAGE_FORMAT_ERROR = new ErrorCode(11009, ResourceUtils.getString(R.string.common_image_format_error));
    public static final ErrorCode UPLOAD_PIC_FAILED_10 = new ErrorCode(11010, ResourceUtils.getString(R.string.common_failed_up_pic));

    //ask question error
    public static final ErrorCode CONTENT_TOO_LONG = new ErrorCode(11011, ResourceUtils.getString(R.string.common_content_len_too_long));
    public static final ErrorCode ASK_FAILED = new ErrorCode(11012, ResourceUtils.getString(R.string.common_failed_ask));
    public static final ErrorCode NO_QUESTION_OPPORTUNITY = new ErrorCode(11013, ResourceUtils.getString(R.string.common_no_opportunity_for_questions));
    public static final ErrorCode REPLY_COMMIT_FAILED = new ErrorCode(11014, ResourceUtils.getString(R.string.common_reply_commit_failed));
    public static final ErrorCode NO_PROBLEM = new ErrorCode(11015, ResourceUtils.getString(R.string.common_there_is_no_problem));
    public static final ErrorCode PROBLEM_SET_NOT_EXIST = new ErrorCode(50004, ResourceUtils.getString(R.string.common_problem_set_not_exist));
    public static final ErrorCode OFFLINE_CIRCLE = new ErrorCode(11053, ResourceUtils.getString(R.string.common_offline_circle));

    //praise error
    public static final ErrorCode PROBLEM_SOLVED = new ErrorCode(11016, ResourceUtils.getString(R.string.common_problem_solved));
    public static final ErrorCode PRAISE_ALREADY_SET = new ErrorCode(11017, ResourceUtils.getString(R.string.common_question_already_set_praise));
    public static final ErrorCode QUESTION_THANKED = new ErrorCode(11025, ResourceUtils.getString(R.string.common_question_has_been_thanked));
    public static final ErrorCode ALREADY_EVALUATED = new ErrorCode(11026, ResourceUtils.getString(R.string.common_already_evaluation));


    public static final ErrorCode QUESTIONS_REPEATED = new ErrorCode(11018, ResourceUtils.getString(R.string.common_questions_repeatedly));
    public static final ErrorCode PROBLEM_INCLUDES_EMAIL = new ErrorCode(11019, ResourceUtils.getString(R.string.common_problem_includes_email));
    public static final ErrorCode PROBLEM_DELETE_STATUS_UNCHANGED = new ErrorCode(11020, ResourceUtils.getString(R.string.common_problem_delete_status_not_change));
    public static final ErrorCode ANSWER_DELETE_STATUS_UNCHANGED = new ErrorCode(11021, ResourceUtils.getString(R.string.common_answer_delete_status_not_change));
    public static final ErrorCode UPDATE_PROBLEM_FAILED = new ErrorCode(11022, ResourceUtils.getString(R.string.common_failed_update_problem));
    public static final ErrorCode PROBLEM_ALREADY_DELETED = new ErrorCode(11023, ResourceUtils.getString(R.string.common_problem_already_del));

    //gift error
    public static final ErrorCode GIFT_NOT_EXIST = new ErrorCode(12002, ResourceUtils.getString(R.string.common_gift_not_exist));
    public static final ErrorCode GIFT_EXCHANGE_FAILED_3 = new ErrorCode(12003, ResourceUtils.getString(R.string.common_gift_exchange_failure));
    public static final ErrorCode GIFT_EXCHANGE_FAILED_4 = new ErrorCode(12004, ResourceUtils.getString(R.string.common_gift_exchange_failure));
    public static final ErrorCode GIFT_EXCHANGE_FAILED_5 = new ErrorCode(12005, ResourceUtils.getString(R.string.common_gift_exchange_failure));
    public static final ErrorCode GIFT_EXCHANGE_FAILED_6 = new ErrorCode(12006, ResourceUtils.getString(R.string.common_gift_exchange_failure));
    public static final ErrorCode NOT_ENOUGH_GIFTS = new ErrorCode(12007, ResourceUtils.getString(R.string.common_not_enough_gifts));
    public static final ErrorCode RETRY_SUBMIT = new ErrorCode(12008, ResourceUtils.getString(R.string.common_try_submitting_again));
    public static final ErrorCode ADDRESS_ALREADY_SUBMITTED = new ErrorCode(12009, ResourceUtils.getString(R.string.common_already_submitted_address));
    public static final ErrorCode RETRY_SUBMIT_2 = new ErrorCode(12010, ResourceUtils.getString(R.string.common_try_submitting_again));
    public static final ErrorCode CUTE_PICTURES_UPLOADED = new ErrorCode(13100, ResourceUtils.getString(R.string.common_already_upload_cute_pictures));
    public static final ErrorCode CUTE_PICTURES_NOT_UPLOADED = new ErrorCode(13101, ResourceUtils.getString(R.string.common_not_upload_cute_pictures));

    public static final ErrorCode NOT_GOOD_FRIENDS = new ErrorCode(14003, ResourceUtils.getString(R.string.common_not_good_friends));
    public static final ErrorCode LACK_MONEY = new ErrorCode(11029, ResourceUtils.getString(R.string.common_lack_money));

    //new handbag error
    public static final ErrorCode NO_GIFT_PACKS = new ErrorCode(16003, ResourceUtils.getString(R.string.common_no_gift_packs_available));
    public static final ErrorCode BAG_ALREADY_GOT = new ErrorCode(16002, ResourceUtils.getString(R.string.common_already_got_bag));
    public static final ErrorCode NEW_HANDBAG_NOT_EXIST = new ErrorCode(16001, ResourceUtils.getString(R.string.common_new_handbag_not_exist));
    public static final ErrorCode TASK_NOT_EXIST = new ErrorCode(16000, ResourceUtils.getString(R.string.common_task_not_exit));
    //inviteFriend
    public static final ErrorCode TOO_MANY_SCANS = new ErrorCode(18000, ResourceUtils.getString(R.string.common_too_many_scan));
    public static final ErrorCode ALREADY_FRIENDS = new ErrorCode(14005, ResourceUtils.getString(R.string.common_already_friends));
    public static final ErrorCode CODE_NOT_EXIST = new ErrorCode(14008, ResourceUtils.getString(R.string.common_code_not_exist));
    public static final ErrorCode LACK_GOLD_COINS = new ErrorCode(81200, ResourceUtils.getString(R.string.common_lack_gold_coins));

    //Register or login
    public static final ErrorCode PHONE_REGISTERED = new ErrorCode(21000, ResourceUtils.getString(R.string.common_phone_registered));
    public static final ErrorCode PHONE_NOT_REGISTERED = new ErrorCode(21001, ResourceUtils.getString(R.string.common_phone_not_registered));
    public static final ErrorCode SEND_SMS_FAILED = new ErrorCode(21002, ResourceUtils.getString(R.string.common_failed_send_verification_code));
    public static final ErrorCode ALREADY_REGISTERED = new ErrorCode(21008, ResourceUtils.getString(R.string.common_already_register));
    public static final ErrorCode PASSWORD_VERIFY_FAILED = new ErrorCode(21004,
            ResourceUtils.getString(R.string.common_password_verification_failure), true);
    public static final ErrorCode ALREADY_BOUGHT_7_PACKAGE = new ErrorCode(19006, ResourceUtils.getString(R.string.common_already_buy_7_package));
    /**
     * Built with an empty message and not overridable, so fromServer never swaps in server text;
     * getMessage returns the empty string while any server text is available from getServerInfo.
     */
    public static final ErrorCode NO_MESSAGE = new ErrorCode(24003, "");

    public static final ErrorCode VERIFICATION_CODE_ERROR_21003 = new ErrorCode(21003, ResourceUtils.getString(R.string.common_verification_code_error));
    //teacher Register & Login
    public static final ErrorCode TEACHER_ACCOUNT_NOT_ALLOWED = new ErrorCode(50206, ResourceUtils.getString(R.string.common_teacher_account_not_allowed_register));

    //server error
    public static final ErrorCode SERVER_BUSY = new ErrorCode(18007, ResourceUtils.getString(R.string.common_server_busy_error));

    // client-side error codes, -100680000 to -100680010
    public static final ErrorCode NET_NOT_CONNECTED = new ErrorCode(-100680000, ResourceUtils.getString(R.string.common_net_no_connecting));
    /**
     * Negative codes like these sit apart from the positive codes above; if a server response
     * carries one, fromServer returns this client instance and, as it is not overridable, keeps
     * its message.
     */
    public static final ErrorCode NET_ERROR = new ErrorCode(-100680001, ResourceUtils.getString(R.string.common_net_error));
    public static final ErrorCode DATA_PARSE_ERROR = new ErrorCode(-100680002, ResourceUtils.getString(R.string.common_data_parser_error));
    public static final ErrorCode TIMEOUT_ERROR = new ErrorCode(-100680003, ResourceUtils.getString(R.string.common_timeout_error));
    public static final ErrorCode ILLEGAL_URL = new ErrorCode(-100680004, ResourceUtils.getString(R.string.common_illegal_url));
    public static final ErrorCode DATA_PARSE_ERROR_2 = new ErrorCode(-100680005, ResourceUtils.getString(R.string.common_data_parser_error));
    public static final ErrorCode AUTHENTICATION_ERROR = new ErrorCode(-100680006, ResourceUtils.getString(R.string.common_authentication_error));
    public static final ErrorCode NET_ERROR_2 = new ErrorCode(-100680007, ResourceUtils.getString(R.string.common_net_error));
    public static final ErrorCode SERVER_ERROR = new ErrorCode(-100680008, ResourceUtils.getString(R.string.common_server_error));
    public static final ErrorCode SSL_CONNECT_ERROR = new ErrorCode(-100680009, ResourceUtils.getString(R.string.common_ssl_connect_error));
    /**
     * Any code added here must differ from every code above, or class initialization throws.
     */
    public static final ErrorCode UNKNOWN_EXCEPTION = new ErrorCode(-100680010, ResourceUtils.getString(R.string.common_unknown_exception));
}
