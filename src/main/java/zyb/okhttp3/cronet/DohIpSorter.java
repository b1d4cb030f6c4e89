/*
 * Ranks DNS-over-HTTPS server addresses by how often their probes succeed and saves the ranking as
 * a semicolon-separated list. On a success event the counts are seeded once from the current list,
 * the matching address is incremented, and the whole list is re-sorted and saved. getSortedDohIps
 * prefers that saved ranking, then a remotely supplied list, then a built-in pair.
 */
package zyb.okhttp3.cronet;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DohIpSorter {
    /**
     * Insertion order follows the list the map was seeded from, and it fixes both the order of
     * substring matching and the order of ties.
     */
    private static Map<String, Integer> dohIpCounts = new LinkedHashMap<>();

    public synchronized static void onEvent(Context context, String eventName, String paramsName) {
        if ("DohProbeSuc".equals(eventName) && !TextUtils.isEmpty(paramsName)) {
            // Seeding runs only while the map is empty, so later changes to the stored lists do
            // not reach the counts in this process.
            if (dohIpCounts.isEmpty()) {
                for (String ip : getSortedDohIps(context).split(";")) {
                    if (!TextUtils.isEmpty(ip)) {
                        dohIpCounts.put(ip, 0);
                    }
                }
            }
            String hostKey = matchHost(paramsName);
            if (!TextUtils.isEmpty(hostKey)) {
                Integer count = dohIpCounts.get(hostKey);
                if (count != null) {
                    dohIpCounts.put(hostKey, count + 1);
                    sortAndSave(context);
                }
            }
        }
    }

    public static String getSortedDohIps(Context context) {
        String sortedIps = CronetPrefs.getString(context, "cronet_sorted_doh_ips");
        if (!TextUtils.isEmpty(sortedIps)) {
            return sortedIps;
        }
        String remoteIps = CronetPrefs.getString(context, "cronet_remote_doh_ips");
        if (!TextUtils.isEmpty(remoteIps)) {
            return remoteIps;
        }
        return defaultDohIps();
    }

    private static String matchHost(String paramsName) {
        for (String key : dohIpCounts.keySet()) {
            // Matches by substring, so the first seeded address found anywhere in the params
            // string wins.
            if (paramsName.contains(key)) {
                return key;
            }
        }
        return "";
    }

    private static void sortAndSave(Context context) {
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>(dohIpCounts.entrySet());
        // Collections.sort is stable, so equal counts keep their seeded order; for example, counts
        // A:0 and B:1 are saved as "B;A".
        if (dohIpCounts.size() > 1) {
            Collections.sort(entryList, new Comparator<Map.Entry<String, Integer>>() {
                public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                    return o2.getValue() - o1.getValue();
                }
            });
        }
        List<String> dataList = new ArrayList<>(entryList.size());
        for (Map.Entry<String, Integer> entry : entryList) {
            dataList.add(entry.getKey());
        }
        CronetPrefs.putString(context, "cronet_sorted_doh_ips",
                TextUtils.join(";", dataList));
    }

    private static String defaultDohIps() {
        // Neither order is stored, so each call made with no saved list picks one of the two
        // orders at random.
        int hit = new Random().nextInt(2);
        StringBuilder sb = new StringBuilder();
        if (hit == 0) {
            sb.append("203.0.113.10");
            sb.append(';');
            sb.append("203.0.113.11");
        } else {
            sb.append("203.0.113.11");
            sb.append(';');
            sb.append("203.0.113.10");
        }
        return sb.toString();
    }
}
