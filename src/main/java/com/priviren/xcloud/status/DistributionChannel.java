/*
 * Resolves a distribution channel name to a constant. The name is matched case-insensitively
 * against each constant's channel string, with CHANNEL_DEFAULT as the fallback. getValue returns
 * the string as declared.
 */
package com.priviren.xcloud.status;

import android.text.TextUtils;

public enum DistributionChannel {
    /**
     *其他
     */
    CHANNEL_OTHERS("others"),
    /**
     * Google play
     */
    CHANNEL_GOOGLE("google"),
    /**
     * 默认渠道
     */
    CHANNEL_DEFAULT("xCloud"),
    /**
     * 渠道名称 :  91助手
     */
    CHANNEL_91("maket91"),
    /**
     * 渠道名称：豌豆荚
     */
    CHANNEL_WANDOUJIA("wandoujia"),
    /**
     * 渠道名称：木蚂蚁
     */
    CHANNEL_MUMAYI("mumayi"),
    /**
     * 渠道名称：安卓市场
     */
    CHANNEL_HIAPK("hiapk"),
    /**
     * 渠道名称： 应用宝
     */
    CHANNEL_QQ("qq"),
    /**
     * 渠道名称：联想
     */
    CHANNEL_LENOVO("lenovo"),
    /**
     * 渠道名称：机锋市场
     */
    CHANNEL_GFAN("gfan"),
    /**
     * 渠道名称：应用汇
     */
    CHANNEL_APP_CHINA("appchina"),
    /**
     * 渠道名称：360
     */
    CHANNEL_360("maket360"),
    /**
     * 渠道名称：GOAPK
     */
    CHANNEL_GOAPK("goapk"),
    /**
     * 渠道名称：N多网
     */
    CHANNEL_NDUO("nduo"),
    /**
     * 渠道名称：SlideMe
     */
    CHANNEL_SLIDEME("Slideme"),
    /**
     * 渠道名称：Mobango
     */
    CHANNEL_MOBANGO("Mobango"),
    /**
     * 渠道名称：AndroidFreeware
     */
    CHANNEL_ANDROID_FREE_WARE("androidfreeware"),
    /**
     * 渠道名称：Mikandi
     */
    CHANNEL_MIKANDI("Mikandi"),
    /**
     * 渠道名称：AndroidPIT
     */
    CHANNEL_ANDROIDPIT("androidpit"),
    /**
     * 渠道名称：Amazon
     */
    CHANNEL_AMAZON("Amazon"),
    /**
     * 渠道名称：Samsung
     */
    CHANNEL_SAMSUNG("Samsung");

    /**
     * Channel string kept in its declared mixed case; lookups upper-case it on the fly.
     */
    private String value;

    DistributionChannel(String value) {
        this.value = value;
    }

    public static final DistributionChannel fromChannelName(String channelName) {
        // Default result, returned for a null or empty name and for a name that matches no
        // constant.
        DistributionChannel channel = CHANNEL_DEFAULT;
        if (!TextUtils.isEmpty(channelName)) {
            // Both sides are upper-cased with the default locale, so "amazon", "AMAZON" and
            // "Amazon" all resolve to CHANNEL_AMAZON.
            channelName = channelName.toUpperCase();
            DistributionChannel[] channels = values();
            for (DistributionChannel c : channels) {
                if (c.value.toUpperCase().equals(channelName)) {
                    channel = c;
                    // Stops at the first match; the declared strings differ even ignoring case, so
                    // declaration order does not change which constant is found.
                    break;
                }
            }
        }
        // The result is never null: it is either a matched constant or CHANNEL_DEFAULT.
        return channel;
    }

    public final String getValue() {
        return value;
    }

}
