/*
 * Answers questions about the device's current connection: whether it is connected, whether it is
 * on wifi, a coarse class of mobile network, and a numeric code and label that also tell carrier
 * access points apart. Most methods read the active NetworkInfo from ConnectivityManager, taking
 * the context either as a parameter or from AppFlags. Every method catches its own exceptions and
 * returns a fixed fallback instead of throwing. getNetworkTypeName depends on getNetworkType2,
 * which calls is3GNetwork and may query the preferred-APN provider at preferApnUri.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.homework.base.AppFlags;
import com.dradenor.log.ErrorReporter;
import com.dradenor.privacy.PrivacyHelper;

public class NetUtils {
    /**
     * Content URI of the preferred access point; getNetworkType2 reads its user column when the
     * active network's extra info names no known APN.
     */
    public static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * Only the connected state counts here, so a network that is still connecting returns false,
     * unlike isNetworkConnectedOrConnecting. A missing service or no active network also gives
     * false.
     */
    public static synchronized boolean isNetworkConnected() {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) AppFlags.getContext().getSystemService("connectivity");
            if (mConnectivity != null) {
                NetworkInfo activeNetwork = mConnectivity.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    return activeNetwork.isConnected();
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the caller's context instead of AppFlags and, on failure, reports through ErrorReporter
     * before returning false.
     */
    public static boolean isNetworkConnectedOrConnecting(Context context) {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService("connectivity");
            if (mConnectivity != null) {
                NetworkInfo activeNetwork = mConnectivity.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    return activeNetwork.isConnectedOrConnecting();
                }
            }
            return false;
        } catch (Exception e) {
            ErrorReporter.report("NetUtils", e, "isNetworkConnectedOrConnecting error");
            return false;
        }
    }

    public static synchronized boolean isWifiConnected() {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) AppFlags.getContext().getSystemService("connectivity");
            if (mConnectivity != null) {
                NetworkInfo activeNetwork = mConnectivity.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    int type = activeNetwork.getType();
                    // Types 1 and 9 are ConnectivityManager's wifi and ethernet, so a wired
                    // connection also counts as wifi here.
                    if (type == 1 || type == 9) {
                        return activeNetwork.isConnected();
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 0 when unknown, 1 on wifi or ethernet, 2 to 5 for classes of mobile subtypes.
    public static int getNetworkClass() {
        try {
            ConnectivityManager mConnectivity = (ConnectivityManager) AppFlags.getContext().getSystemService("connectivity");
            if (mConnectivity == null) {
                return 0;
            }
            NetworkInfo activeNetwork = mConnectivity.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return 0;
            } else if (activeNetwork.getType() == 1 || activeNetwork.getType() == 9) {
                return 1;
            } else {
                // Only the mobile type 0 goes on to the subtype table; any other active type gives
                // 0.
                if (activeNetwork.getType() != 0) {
                    return 0;
                }
                // The subtype is read from the mobile NetworkInfo fetched again by type 0, not
                // from the active one; if the device reports none, the class is 0.
                NetworkInfo netInfo = mConnectivity.getNetworkInfo(0);
                if (netInfo == null) {
                    return 0;
                }
                // Each TelephonyManager subtype maps to a class from 2 to 5: subtype 1 gives 2, 3
                // gives 3, 13 gives 4 and 20 gives 5. Subtypes missing from the table, including
                // 16 to 19, fall to 0.
                switch (netInfo.getSubtype()) {
                    case 1:
                        return 2;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    case 4:
                        return 2;
                    case 5:
                        return 3;
                    case 6:
                        return 3;
                    case 7:
                        return 2;
                    case 8:
                        return 3;
                    case 9:
                        return 3;
                    case 10:
                        return 3;
                    case 11:
                        return 3;
                    case 12:
                        return 3;
                    case 13:
                        return 4;
                    case 14:
                        return 4;
                    case 15:
                        return 4;
                    case 20:
                        return 5;
                    default:
                        return 0;
                }
            }
        } catch (Exception e) {
            // Any exception, such as one from getSystemService, is reported as the unknown class
            // 0.
            return 0;
        }
    }

    /**
     * Returns a code that getNetworkTypeName turns into a label. It gives 0 when no network is
     * available, 4 for type 1, and 17 for any other non-mobile type and for mobile networks it
     * cannot place. Recognised mobile access points get 5 to 16, and each access point has a pair
     * of codes, the smaller one chosen when is3GNetwork is true. For example, extra info "CMNET"
     * lowercases to "cmnet" and gives 10 on a 3G type or 12 otherwise.
     */
    public static int getNetworkType2(Context context) {
        int i = 0;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            // A null ConnectivityManager makes this line throw; the outer catch then returns 17,
            // not 0.
            NetworkInfo mActiveNetwork = connectivityManager.getActiveNetworkInfo();
            if (mActiveNetwork == null || !mActiveNetwork.isAvailable()) {
                return 0;
            }
            int type = mActiveNetwork.getType();
            String extraInfo;
            // Unlike in isWifiConnected, ethernet (type 9) is not grouped with wifi here and ends
            // up as 17.
            if (type == 1) {
                return 4;
            } else if (type != 0) {
                return 17;
            } else {
                // Computed before the APN checks because every mobile branch below picks between
                // its 3G and non-3G code.
                boolean is3G = is3GNetwork(context);
                String extra = mActiveNetwork.getExtraInfo();
                if (extra != null) {
                    extraInfo = extra.toLowerCase();
                    if (extraInfo.equals("cmwap")) {
                        if (is3G) {
                            type = 9;
                        } else {
                            type = 11;
                        }
                        return type;
                    } else if (extraInfo.equals("cmnet")) {
                        if (is3G) {
                            i = 10;
                        } else {
                            i = 12;
                        }
                        return i;
                    } else if (extraInfo.equals("3gnet") || extraInfo.equals("uninet")) {
                        if (is3G) {
                            i = 14;
                        } else {
                            i = 16;
                        }
                        return i;
                    } else if (extraInfo.equals("3gwap") || extraInfo.equals("uniwap")) {
                        if (is3G) {
                            i = 13;
                        } else {
                            i = 15;
                        }
                        return i;
                    }
                }
                // Falls back to the user of the preferred APN to tell the carrier's access points apart.
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(preferApnUri, null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        extra = cursor.getString(cursor.getColumnIndex("user"));
                        if (!(TextUtils.isEmpty(extra) || extra == null)) {
                            // Matching uses startsWith on the raw user value, so "ctwap" with any
                            // suffix still counts, but upper-case values do not.
                            if (extra.startsWith("ctwap")) {
                                if (is3G) {
                                    i = 5;
                                } else {
                                    i = 7;
                                }
                                return i;
                            } else if (extra.startsWith("ctnet")) {
                                if (is3G) {
                                    i = 6;
                                } else {
                                    i = 8;
                                }
                                return i;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed query or a missing user column is only printed, and the code falls
                    // through to 17 after the cursor is closed.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return 17;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 17;
        }
    }

    /**
     * True when TelephonyManager reports one of the listed network types. Every other type,
     * including the unknown type 0, gives false, as does any exception, such as a missing
     * telephony service.
     */
    public static boolean is3GNetwork(Context context) {
        try {
            int netType = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
            switch (netType) {
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 13:
                case 14:
                case 15:
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps each code from getNetworkType2 to a label, for example 9 to "cmwap" and 11 to
     * "cmwap_2g", so the non-3G code of each pair gets the _2g suffix. Codes 1 to 3 have no label
     * and, like an exception, return "unknow".
     */
    public static String getNetworkTypeName(Context context) {
        String name = "unknow";
        try {
            System.currentTimeMillis();
            switch (getNetworkType2(context)) {
                case 0:
                    return "network disabled";
                case 4:
                    return "wifi";
                case 5:
                    return "ctwap";
                case 6:
                    return "ctnet";
                case 7:
                    return "ctwap_2g";
                case 8:
                    return "ctnet_2g";
                case 9:
                    return "cmwap";
                case 10:
                    return "cmnet";
                case 11:
                    return "cmwap_2g";
                case 12:
                    return "cmnet_2g";
                case 13:
                    return "cuwap";
                case 14:
                    return "cunet";
                case 15:
                    return "cuwap_2g";
                case 16:
                    return "cunet_2g";
                case 17:
                    return "other";
                default:
                    return name;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return name;
        }
    }

    /**
     * Delegates to PrivacyHelper with the application context held by AppFlags.
     */
    public static String getDeviceId() {
        return PrivacyHelper.getDeviceId(AppFlags.getContext());
    }
}
