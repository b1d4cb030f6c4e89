/*
 * Plain string fields describing client and network; type starts as "2", every other field as
 * null.
 */
package com.tencent.tendinsv.info;

public class ClientInfo {
    public String imsi;
    public String phoneNumber;
    public String carrier;
    public String ipAddress;
    public String iccid;
    public String networkType;
    public String type = "2";
    public String deviceId;
    public String timestamp;
}
