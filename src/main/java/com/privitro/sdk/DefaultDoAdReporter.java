/*
 * Turns each ad show into at most two analytics events per bucket. The ad name picks a reward or
 * non-reward bucket, and the trailing "H<number>" of the pid picks a price band. A per-bucket
 * counter kept in the key-value store stops reporting after the second show, and shows with no
 * usable band are not reported.
 */
package com.privitro.sdk;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.impl.Analytics;
import ad.util.Logger;
import core.platform.base.util.storage.KeyValueStoreProvider;

import java.util.HashMap;
import java.util.Map;

@Keep
public class DefaultDoAdReporter implements IDoAdReporter {
    private String findBucket(int ptype, String pname) {
        // ptype is ignored here. The match ignores case, so "Coin_Reward" and "REWARD_1" both give
        // "reward".
        if (pname.toLowerCase().contains("reward")) return "reward";
        return "notreward";
    }

    /**
     * Parses the digits after the last "H". For example, "BD_PID+H100" gives 100, which is band
     * "100"; 45 gives "30" and 250 gives "max". A value under 30, text with no "H", or a suffix
     * that is not an integer gives null.
     */
    private String findPriceBand(String priceRange, String pname) {//BD_PID+H100
        if (!TextUtils.isEmpty(priceRange)) {
            int index = priceRange.lastIndexOf("H");
            if (index >= 0) {
                String endString= priceRange.substring(index + 1);
                try {
                    int end = Integer.parseInt(endString);
                    Logger.debug("kitt", "" + end);
                    if (end < 30) return null;
                    if (end < 50) return "30";
                    if (end < 100) return "50";
                    if (end < 200) return "100";
                    return "max";
                } catch (Exception e) {
                    Logger.error("kitt", "", e);
                }

            }
        }
        return null;
    }


    private void reportRewardAd(String pos, String pid, String bucket) {
        String key = "DO_SDK_ad_show_" + bucket;
        int count = KeyValueStoreProvider.getInstance().getInt(key, 0);

        // The count starts at 0 and is raised before recording, so only the first two shows per
        // bucket are logged. For example, bucket "reward_H100" gives DO_SDK_ad_show_reward_H100_0,
        // then DO_SDK_ad_show_reward_H100_1, and later shows change nothing.
        if (count <= 1) {//只管0,1次
            KeyValueStoreProvider.getInstance().putInt(key, count + 1);
            Map<String, String> viewMap = new HashMap<>();
            viewMap.put("Come", pos);
            viewMap.put("Come", pid);
            Analytics.getInstance().record(key + "_" + count, viewMap);
        }
    }


    /**
     * 广告展示
     *
     * @param pid   以价格区间结尾(如"H100")
     * @param pname 广告名称
     */
    @Override
    public void onAdShow(int ptype, String pid, String pos, String pname, @NonNull String mediationPOrd, int priceRange, String csj_pid, @Nullable String gdt_pid, @Nullable String ks_pid) {
        String bucket = findBucket(ptype, pname);
        String priceBand = findPriceBand(pid, pname);

        if (priceBand != null) {
            reportRewardAd(pname, pos, String.format("%s_H%s", bucket, priceBand));
        }
    }


}
