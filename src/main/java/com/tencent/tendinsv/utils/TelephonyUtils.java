/*
 * Reads telephony and connectivity facts from Android system services, plus one boolean switch
 * stored through SpHelper. Each method fetches its service afresh. When the service or its data is
 * missing, it returns null, false or -1 instead of throwing.
 */
package com.tencent.tendinsv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * SIM operator and network facts.
 */
public class TelephonyUtils {

    /**
     * A switch the SDK keeps in its settings (e.g. "operator_sub": read the operator on every call).
     */
    public static boolean isOptionEnabled(Context context, String option) {
        // An option that was never written reads as false, so every switch is off by default.
        return SpHelper.get(context, option, false);
    }

    /**
     * "CMCC", "CUCC" or "CTCC" from the SIM's MCC+MNC; null for other or no operators.
     */
    public static String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator can return an empty string when no SIM is ready. That string matches no
        // case below and also yields null.
        String mccMnc = tm == null ? null : tm.getSimOperator();
        if (mccMnc == null) {
            return null;
        }
        // A String switch compares with equals, so the match must be exact: "46002" gives "CMCC"
        // while "4600" gives null.
        switch (mccMnc) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return null;
        }
    }

    /**
     * ConnectivityManager type of the active network, -1 when there is none.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getType returns a ConnectivityManager TYPE_ constant such as TYPE_WIFI or TYPE_MOBILE.
        return info == null ? -1 : info.getType();
    }
}
