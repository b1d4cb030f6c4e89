/*
 * Connects the app's one-key login flow to the OneKeyLoginSdk singleton, translating the SDK's
 * callbacks into the adapter's callback types. initSDKManager has to run first, since it stores
 * mAppId, which the token-based login, phone binding and third-account registration later pass to
 * NetworkHelper. Each asynchronous SDK reply measures elapsed time, logs an NStatLogger event,
 * and, when the router supplies an IUBAService, records APM values under LOGIN_APM_LOG. The SDK's
 * success codes are rewritten to 0 for callers: 1022 for init and phone info, 1000 for tokens. A
 * successful token reply is JSON whose "token" field is either returned to the caller or sent to
 * NetworkHelper.
 */
package com.dradenor.approve.tencent;

import android.content.Context;

import com.baidu.homework.base.AppFlags;
import com.baidu.homework.common.log.Logger;
import com.baidu.homework.common.tracker.NStatLogger;
import com.baidu.homework.uba.api.IUBAService;
import com.baidu.sapi2.social.config.Sex;
import com.tencent.tendinsv.OneKeyLoginSdk;
import com.tencent.tendinsv.callback.InitStatusListener;
import com.tencent.tendinsv.callback.LoginTokenStatusListener;
import com.tencent.tendinsv.callback.PhoneInfoCallback;
import com.dradenor.approve.JGOauthregisterStatus;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangRequestCallback;
import com.dradenor.approve.NetworkHelper;
import com.dradenor.approve.OneKeyLoginFlowAdapter;
import com.dradenor.approve.VerifyResult;
import com.dradenor.router.Router;

import org.json.JSONObject;

/**
 * 腾讯一键登录实现
 */
public class TencentOneKeyLogin extends OneKeyLoginFlowAdapter {

	/**
	 * 1000为获取token成功
	 */
	public static final int TOKEN_CODE_SUCCESS = 1000;
    /**
     * 1022为获取手机信息成功
     */
    public static final int RESULT_CODE_SUCCESS = 1022;
    /**
     * Shared by every SDK callback below; each one logs the raw code and message at debug level.
     */
    private static final Logger mLog = Logger.getLogger("TencentOneKey");

    /**
     * Every recordApm call uses this key, and its second argument picks the measurement: 1 init
     * time, 2 phone-info time, 3 phone-info result, 4 token time, 5 token result.
     */
    public static final String LOGIN_APM_LOG = "onekey_login_apm";//APM key

	/**
	 * Matched exactly and case-sensitively against the SDK's operator string by
	 * transformOperatorInt.
	 */
	private static final String CMCC = "CMCC";//中国移动
	private static final String CUCC = "CUCC";//中国联通
	private static final String CTCC = "CTCC";//中国电信
	private final static String EVENT_ID_TOKEN = "GHI_005";          // 获取token成功的事件
	private final static String EVENT_ID_FAIL_TOKEN = "GHI_006";    // 获取token失败的事件
	private final static String EVENT_ID_APP_INIT_RESULT = "GHI_001"; // SDK初始化的耗时
	private final static String EVENT_ID_SUCCESS = "GHI_003"; 		  // 获取手机号参数成功
	private final static String EVENT_ID_FAIL = "GHI_002"; 		  // 获取手机号参数失败
	private final static String EVENT_ID_NET_REQUEST = "GHI_004"; 		  // 联网获取手机号参数的耗时
	
    /**
     * Null until initSDKManager runs; login, bind and register forward it to NetworkHelper
     * unchanged.
     */
    private String mAppId;//登录APPID
    /**
     * Starts at 4, is pushed to the SDK on init and is replaced by setTimeOutForPreLogin.
     */
    private int mDefaultTimeOut = 4;//预取号超时时间
    
    @Override
    public void initSDKManager(Context context, String appid, JiguangRequestCallback callback) {
    	// The debug flag and timeout are set before init is called, and the SDK gets the
    	// application context rather than the caller's context.
    	setDebug(AppFlags.isDebug());
    	OneKeyLoginSdk.getInstance().setTimeout(mDefaultTimeOut);
    	mAppId = appid;
    	final JiguangRequestCallback initCallback = callback;
    	// Captured before init is started, so the logged time covers the whole asynchronous
    	// initialisation.
    	final long init_time = System.currentTimeMillis();
		OneKeyLoginSdk.getInstance().init(context.getApplicationContext(), mAppId, new InitStatusListener() {
			@Override
			public void getInitStatus(int code, String msg) {
				long endtime = System.currentTimeMillis();
				NStatLogger.logParams(EVENT_ID_APP_INIT_RESULT, new String[]{"initTime", String.valueOf(endtime - init_time)});
				IUBAService uba = Router.getService(IUBAService.class);
				if(uba != null){
					uba.recordApm(LOGIN_APM_LOG,1,String.valueOf(endtime - init_time));
				}
				// Only 1022 is remapped, for example (1022, msg) reaches the caller as onResult(0,
				// msg); any other code passes through unchanged.
				int resultCode = code;
				if (code == RESULT_CODE_SUCCESS) {
					resultCode = 0;
				}
				if(initCallback != null){
					initCallback.onResult(resultCode, msg);
				}
				mLog.debug("init:" + code + ":" + msg);
			}
		});
    }

    @Override
    public void preGetPhoneInfo(JiguangCallback callback) {
    	// Requests the phone info; on 1022 the message is parsed as JSON with "number" and
    	// "telecom" fields.
    	final long preGetPhoneTime = System.currentTimeMillis();
    	final JiguangCallback cb = callback;
       	OneKeyLoginSdk.getInstance().getPhoneInfo(new PhoneInfoCallback() {
			@Override
			public void getPhoneInfoStatus(int code, String msg) {
				long endtime = System.currentTimeMillis();
				// APM slot 3 gets 1 on success and the raw SDK code on failure, for example 1 for
				// 1022 and 1023 for 1023.
				int errorNum = code;
				if (code != RESULT_CODE_SUCCESS) {
					NStatLogger.logParams(EVENT_ID_FAIL, new String[]{"errorNum", code + ""});
				} else {
					NStatLogger.logParams(EVENT_ID_SUCCESS, new String[]{"errorNum", code + ""});
					errorNum = 1;
				}
				NStatLogger.logParams(EVENT_ID_NET_REQUEST, new String[]{"initTime", String.valueOf(endtime - preGetPhoneTime)});
				
				IUBAService uba = Router.getService(IUBAService.class);
  				if(uba != null){
  					uba.recordApm(LOGIN_APM_LOG,2,String.valueOf(endtime - preGetPhoneTime));
					uba.recordApm(LOGIN_APM_LOG,3, String.valueOf(errorNum));
  				}
				// These defaults reach the caller on failure, and also when a 1022 message isn't
				// valid JSON; in that case the exception is only printed and resultCode still
				// becomes 0.
				String phoneNum= "";
				int operator = 0;
				int resultCode = code;
				if(code == RESULT_CODE_SUCCESS){
					try {
						JSONObject json = new JSONObject(msg);
						phoneNum = json.optString("number");
						// For example "CUCC" becomes 2; a missing "telecom" field gives "" and so
						// 0.
						operator = transformOperatorInt(json.optString("telecom"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					resultCode = 0;
				}

				if (cb != null) {
					cb.loginResult(new VerifyResult(resultCode, "", phoneNum, operator));
				}

				mLog.debug("preGetPhone:" + code + ":" + msg);
			}
		});
    }

    @Override
    public void preGetToken(JiguangCallback callback) {
    	// Fetches a login token without contacting the server; on success the caller receives
    	// VerifyResult(0, token).
    	final long getTokenTime = System.currentTimeMillis();
    	final JiguangCallback preGetTokenCallback = callback;
    	OneKeyLoginSdk.getInstance().getLoginToken(new LoginTokenStatusListener() {
    		
            @Override
            public void getLoginTokenStatus(int code, String sdkToken) {
				// Taken when the callback is entered, so the recorded time does not include the
				// parsing or the caller's handling.
				long endtime = System.currentTimeMillis();
        		// APM slot 5 receives 1 on success and the raw SDK code otherwise.
        		int readyLogin = 1;//认证状态，默认成功。
        		if(code == TOKEN_CODE_SUCCESS){
					NStatLogger.logParams(EVENT_ID_TOKEN, new String[]{"errorNum", code + ""});
        			try {
						JSONObject json = new JSONObject(sdkToken);
						// optString returns "" when the field is absent, so a reply without
						// "token" still reports success with an empty token.
						String token = json.optString("token");
						if (preGetTokenCallback != null) {
							preGetTokenCallback.loginResult(new VerifyResult(0, token));
						}
					} catch (Exception e) {
						// A reply that is not JSON reaches the caller with the original code 1000
						// and the raw string.
						if (preGetTokenCallback != null) {
							preGetTokenCallback.loginResult(new VerifyResult(code, sdkToken));
						}
					}
        		}else{//其他情况，认证失败。
        			readyLogin = code;
					NStatLogger.logParams(EVENT_ID_FAIL_TOKEN, new String[]{"errorNum", code + ""});
        			if (preGetTokenCallback != null) {
						preGetTokenCallback.loginResult(new VerifyResult(code, sdkToken));
					}
        		}
        		IUBAService uba = Router.getService(IUBAService.class);
        		if(uba != null){
        			uba.recordApm(LOGIN_APM_LOG,4,String.valueOf(endtime - getTokenTime));
					uba.recordApm(LOGIN_APM_LOG,5, String.valueOf(readyLogin));
        		}
				mLog.debug("preGetToken:" + code + ":" + sdkToken);
            }
        });
    }

    @Override
    public void loginAuth(Context context, JiguangCallback callback, String from) {
    	// Same token request as preGetToken, but on success the token goes to
    	// NetworkHelper.tokenLogin together with the callback, so the caller hears the outcome
    	// from there rather than here.
    	final Context loginContext = context;
    	final JiguangCallback loginCallback = callback;
    	final String loginFrom = from;
    	final long getTokenTime = System.currentTimeMillis();
    	OneKeyLoginSdk.getInstance().getLoginToken(new LoginTokenStatusListener() {
    		
            @Override
            public void getLoginTokenStatus(int code, String sdkToken) {
				long endtime = System.currentTimeMillis();
        		int readyLogin = 1;//认证状态，默认成功。
        		if(code == TOKEN_CODE_SUCCESS){
					NStatLogger.logParams(EVENT_ID_TOKEN, new String[]{"errorNum", code + ""});
        			try {
						JSONObject json = new JSONObject(sdkToken);
						String token = json.optString("token");
						//认证成功后用token登录
						NetworkHelper.tokenLogin(loginContext,token, mAppId, loginCallback,loginFrom);
					} catch (Exception e) {
						// If the reply cannot be parsed, the caller gets code 0 with the raw reply
						// string instead of a server login result.
						if (loginCallback != null) {
							loginCallback.loginResult(new VerifyResult(0, sdkToken));
						}
					}
        		}else{//其他情况，认证失败。
        			readyLogin = code;
					NStatLogger.logParams(EVENT_ID_FAIL_TOKEN, new String[]{"errorNum", code + ""});
        			if (loginCallback != null) {
						loginCallback.loginResult(new VerifyResult(code, sdkToken));
					}
        		}
        		// The APM values are written after the caller's callback, or the tokenLogin call,
        		// has returned.
        		IUBAService uba = Router.getService(IUBAService.class);
        		if(uba != null){
        			uba.recordApm(LOGIN_APM_LOG,4,String.valueOf(endtime - getTokenTime));
					uba.recordApm(LOGIN_APM_LOG,5, String.valueOf(readyLogin));
        		}
				mLog.debug("loginAuth:" + code + ":" + sdkToken);
            }
        });
    }

    @Override
    public void clearGetPhoneInfoCache(Context context) {
        OneKeyLoginSdk.getInstance().clearCache(context);
    }

    @Override
    public int getOperatorType(Context context) {
    	// Unrecognised or null operator strings become 0.
    	return transformOperatorInt(OneKeyLoginSdk.getInstance().getOperatorType(context));
    }

    @Override
    public void setDebug(boolean enable) {
        OneKeyLoginSdk.getInstance().setDebug(enable);
    }

    @Override
    public void setTimeOutForPreLogin(int timeout) {
    	// The field is updated too, so a later initSDKManager applies this value rather than 4.
    	mDefaultTimeOut = timeout;
    	OneKeyLoginSdk.getInstance().setTimeout(mDefaultTimeOut);
    }
    
	/**
	 * Calling equals on the constant means a null operatorStr returns 0 instead of throwing; the
	 * mapping is CMCC→1, CUCC→2, CTCC→3.
	 */
	private int transformOperatorInt(String operatorStr) {
		if (CMCC.equals(operatorStr)) {
			return 1;
		} else if (CUCC.equals(operatorStr)) {
			return 2;
		} else if (CTCC.equals(operatorStr)) {
			return 3;
		} else {
			return 0;
		}
	}

	@Override
	public void userBindOneKeyPhone(Context context, JiguangBindCallback callback) {
		final Context bindContext = context;
		final JiguangBindCallback bindCallback = callback;
		// A successful token goes to NetworkHelper.userBindPhone, which reports through
		// bindCallback. Failures are reported here as a JGOauthregisterStatus with success false
		// and the SDK code.
		OneKeyLoginSdk.getInstance().getLoginToken(new LoginTokenStatusListener() {

			@Override
			public void getLoginTokenStatus(int code, String sdkToken) {
				if (code == TOKEN_CODE_SUCCESS) {
					try {
						JSONObject json = new JSONObject(sdkToken);
						String token = json.optString("token");
						NetworkHelper.userBindPhone(bindContext, token, mAppId, bindCallback);
					} catch (Exception e) {
						if (bindCallback != null) {
							JGOauthregisterStatus bean = new JGOauthregisterStatus();
							bean.success = false;
							bean.errorCode = code;
							// Unparseable token JSON gets this fixed user-facing message, while
							// SDK failures below carry the SDK's own reply text.
							bean.errorInfo = "登录验证失败，请重试";
							bindCallback.bindResult(bean);
						}
					}
				} else {
					if (bindCallback != null) {
						JGOauthregisterStatus bean = new JGOauthregisterStatus();
						bean.success = false;
						bean.errorCode = code;
						bean.errorInfo = sdkToken;
						bindCallback.bindResult(bean);
					}
				}
				mLog.debug("userBindOneKeyPhone:" + code + ":" + sdkToken);
			}
		});
	}

	@Override
	public void thirdAccountRegister(Context context, String openid, String avatar, String uname, Sex sex,
			JiguangBindCallback callback) {
		final Context bindContext = context;
		final String registerOpenid = openid;
		final String registerAvatar = avatar;
		final String registerUname = uname;
		final Sex registerSex = sex;
		final JiguangBindCallback bindCallback = callback;
		// Works like userBindOneKeyPhone, but the token is sent with the third-party openid,
		// avatar, name and sex to NetworkHelper.thirdAccountRegister.
		OneKeyLoginSdk.getInstance().getLoginToken(new LoginTokenStatusListener() {
			
			@Override
			public void getLoginTokenStatus(int code, String sdkToken) {
				if (code == TOKEN_CODE_SUCCESS) {
					try {
						JSONObject json = new JSONObject(sdkToken);
						String token = json.optString("token");
						NetworkHelper.thirdAccountRegister(bindContext, registerOpenid, token, mAppId,
								registerAvatar, registerUname, registerSex, bindCallback);
					} catch (Exception e) {
						if (bindCallback != null) {
							JGOauthregisterStatus bean = new JGOauthregisterStatus();
							bean.success = false;
							bean.errorCode = code;
							bean.errorInfo = "登录验证失败，请重试";
							bindCallback.bindResult(bean);
						}
					}
				} else {
					if (bindCallback != null) {
						JGOauthregisterStatus bean = new JGOauthregisterStatus();
						bean.success = false;
						bean.errorCode = code;
						bean.errorInfo = sdkToken;
						bindCallback.bindResult(bean);
					}
				}
				mLog.debug("thirdAccountRegister:" + code + ":" + sdkToken);
			}
		});
	}

	@Override
	public boolean haveSimCard(Context context) {
		// True when the SDK reports at least one SIM.
		return OneKeyLoginSdk.getInstance().getSimCount(context) > 0;
	}

}
