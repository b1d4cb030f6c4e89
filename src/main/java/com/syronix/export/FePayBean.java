/*
 * Serializable holder of a payment's channel, channel info and source, exposed through plain
 * getters and setters. Unset ints read as 0 and payInfo as null.
 */
package com.syronix.export;

import java.io.Serializable;

public class FePayBean implements Serializable {

    /**
     * 支付渠道
     */
    private int payChannel;
    /**
     * 支付渠道信息
     */
    private String payInfo;

    /**
     * 支付来源
     */
    private int paySource;

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayInfo() {
        return payInfo;
    }

    /**
     * No validation is done, so any string, including null, is stored.
     */
    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }
}
