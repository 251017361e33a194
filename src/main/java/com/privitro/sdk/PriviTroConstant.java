/*
 * Holds the string keys that name ad placements, plus one int code, as public static final fields;
 * PriviTroSdk.splashEnable uses the "Splash" key. Each String and int field here is a compile-time
 * constant, so the compiler copies its value into every class that uses it. A changed value
 * therefore reaches only callers that are recompiled, while FEED_TYPES is read when the class is
 * initialised instead. Keys are compared as exact strings, so case, underscores and suffixes all
 * count.
 */
package com.privitro.sdk;

import androidx.annotation.Keep;

import ad.nativeview.AdPlacementIds;

import java.util.Set;

/**
 * String names of ad placements, plus one external type code, shared by the callers of PriviTroSdk.
 * Some names repeat: "Native" is used by three constants. Code that keys on these strings cannot
 * tell those constants apart.
 */
@Keep
public final class PriviTroConstant {
    /**
     * This is the only int field; every other field except FEED_TYPES is a String.
     */
    public static final int ExternalTypePAGE_SHOW = 220044;


    /**
     * These two keys differ only in their numeric suffix, and unlike most keys here they are all
     * lower case.
     */
    public static final String FROM_COIN_SHANHU_103 = "shanhu103";
    public static final String FROM_COIN_SHANHU_134 = "shanhu134";
    //插屏
    public static final String INTERSTITIAL_PLACMENT = "HomeInterstitial";
    /**
     * This is not the same key as BOOSTDONE_NATIVE_PLACMENT, whose value is just "Done".
     */
    public static final String BOOSTDONE_INTERSTITIAL_PLACEMENT = "BoostDone";
    //首页插屏
    public static final String HOME_INTERSTITIAL_PLACEMENT = "HomeInter01";
    public static final String HOME_TAB_INTERSTITIAL_PLACEMENT = "HomeTab";
    public static final String PAGE_INTER_INTERSTITIAL_PLACEMENT = "PageInter";
    /**
     * "PageInter1" and the next line's "PageInter_1" differ only by the underscore, so they are
     * two separate keys. A prefix check on "PageInter" would match both of them and the _2 to _4
     * keys as well.
     */
    public static final String PAGE_INTER_INTERSTITIAL_PLACEMENT1 = "PageInter1";
    public static final String PAGE_INTER_INTERSTITIAL_PLACEMENT_1 = "PageInter_1";
    public static final String VR_INTER_PLACEMENT = "VRInter";
    //功能类插屏
    public static final String SEARCH_INTER_PLACEMENT = "SearchInter";
    //翻页插屏
    public static final String PAGE_INTER_INTERSTITIAL_PLACEMENT_2 = "PageInter_2";
    public static final String PAGE_INTER_INTERSTITIAL_PLACEMENT_3 = "PageInter_3";
    public static final String PAGE_INTER_INTERSTITIAL_PLACEMENT_4 = "PageInter_4";
    //开屏
    public static final String SPLASH_PLACMENT = "Splash";
    //观看视频
    public static final String DRAW_PLACMENT = "Draw";
    //省电壳开屏
    public static final String SPLASH_VIEWED_COLD_BOOT = "coldBoot";
    /**
     * "coldBoot" and "appStart" start in lower case while the other splash keys do not, so a
     * case-sensitive lookup needs the exact form.
     */
    public static final String SPLASH_VIEWED_APP_START = "appStart";
    //返回前台开屏
    public static final String SPLASH_VIEWED_RLSPLASH = "RLSplash";
    //切后台开屏
    public static final String SPLASH_VIEWED_FKSPLASH = "FKSplash";
    //提速完成
    public static final String BOOSTDONE_NATIVE_PLACMENT = "Done";
    //自动加速
    public static final String AUTO_BOOST_NATIVE_PLACMENT = "AutoBoost";
    //弹出锁屏
    public static final String LOCK_NIGHT_NATIVE_PLACMENT = "Lock_Night";
    //锁屏
    public static final String LOCK_NATIVE_PLACMENT = "Lock";
    //首页banner
    public static final String MAIN_BANNER_NATIVE_PLACEMENT = "Native";
    //功能页banner
    public static final String FLOAT_NATIVE_PLACMENT = "FloatNative";
    //普通信息流卡片（首页）
    public static final String FEEDADS_PLACEMENT = "VideoContent";
    //功能信息流卡片（商城ViP）
    public static final String FEEDADS_SHOP_MAIN_PAGE_PLACEMENT = "ShopMainPage";

    /**
     * "H5Locker" and "H5MainPage" share the H5 prefix, while the shop key above uses
     * "ShopMainPage" without it.
     */
    public static final String FEEDADS_LOCK_PLACEMENT = "H5Locker";
    //H5新的首页
    public static final String FEEDADS_MAIN_PAGE_PLACEMENT = "H5MainPage";
    //功能结果页面
    public static final String HOME_INTERACTION_PLACMENT = "HomeInteraction";

    public static final String AD_NATIVE_PLACEMENT_PAGE_MIX = "PageM";
    //首页双信息流广告
    public static final String NATIVE_DOUBLE_PLACEMENT = "NativeDouble";
    //信息流广告
    public static final String NATIVE_FEED_PLACEMENT = "NativeFeed";
    //退出场景广告,开屏后广告2/3卡片
    public static final String NATIVE_EXIT_PLACEMENT = "NativeExit";
    //切后台/开屏广告
    public static final String NATIVE_SI_PLACEMENT = "NativeSI";

    /**
     * This has the same value as MAIN_BANNER_NATIVE_PLACEMENT and, further down,
     * COIN_ALERT_NATIVE_PLACMENT.
     */
    public static final String NATIVE_PLACMENT = "Native";

    /**
     * "Native_1" to "Native_4" never equal the plain "Native" key in an exact comparison.
     */
    public static final String COMMON_NATIVE_PLACEMENT_1 = "Native_1";
    public static final String COMMON_NATIVE_PLACEMENT_2 = "Native_2";
    public static final String COMMON_NATIVE_PLACEMENT_3 = "Native_3";
    public static final String COMMON_NATIVE_PLACEMENT_4 = "Native_4";


    /**
     * "BannerFeed" is a prefix of "BannerFeedM", so only an exact comparison tells those two
     * apart.
     */
    public static final String AD_NATIVE_PLACEMENT_BANNER_FUNC = "BannerFunc";
    public static final String AD_NATIVE_PLACEMENT_BANNER_FEED = "BannerFeed";
    public static final String AD_NATIVE_PLACEMENT_BANNER_FEED_M = "BannerFeedM";
    public static final String AD_NATIVE_PLACEMENT_BANNER_MAIN = "BannerMain";

    public static final String COIN_ALERT_NATIVE_PLACMENT = "Native";

    //广告控制
    public static final String PLACEMENT_COIN_SHANHU_TASK = "Coin_Shanhu_Task";
    /**
     * These Coin_Shanhu keys are separate from the lower-case "shanhu103" and "shanhu134" values
     * at the top of the class.
     */
    public static final String PLACEMENT_COIN_SHANHU_WITHDRAW = "Coin_Shanhu_Withdraw";
    public static final String COIN_PAGE_INTER_INTERSTITIAL_PLACEMENT = "Coin_PageInter";

    /**
     * "Coin_Native" is a prefix of every other Coin_Native key below, including the Ball,
     * Cornucopia and envelope keys.
     */
    public static final String COIN_NATIVE_PLACEMENT = "Coin_Native";
    public static final String COIN_NATIVE_PLACEMENT1 = "Coin_Native_1";
    public static final String COIN_NATIVE_PLACEMENT2 = "Coin_Native_2";
    public static final String COIN_NATIVE_PLACEMENT_TASK = "Coin_Native_Task";

    public static final String COIN_BANNER_PLACEMENT = "Coin_Banner";
    public static final String COIN_BANNER_PLACEMENT1 = "Coin_Banner_1";

    /**
     * Each Coin_Reward key contains the word Reward. If one is passed as the ad name to
     * DefaultDoAdReporter.onAdShow, its case-insensitive check files it under the "reward" bucket.
     */
    public static final String COIN_REWARD_PLACEMENT = "Coin_Reward";
    public static final String COIN_REWARD_PLACEMENT1 = "Coin_Reward_1";
    public static final String COIN_REWARD_PLACEMENT2 = "Coin_Reward_2";
    public static final String COIN_REWARD_PLACEMENT3 = "Coin_Reward_3";

    public static final String COIN_NATIVE_PLACEMENT_BALL = "Coin_Native_Ball";
    public static final String COIN_NATIVE_PLACEMENT_CORNUCOPIA = "Coin_Native_Cornucopia";
    public static final String COIN_REWARD_ENVELOPES = "Coin_Reward_Envelopes";
    public static final String COIN_REWARD_BALL = "Coin_Reward_Ball";

    /**
     * The Coin_PageInter keys do not contain Reward, so the same check puts them in the
     * "notreward" bucket.
     */
    public static final String COIN_PAGE_INTER_INTERSTITIAL_BALL = "Coin_PageInter_Ball";
    public static final String COIN_PAGE_INTER_INTERSTITIAL_ENVELOPES = "Coin_PageInter_Envelopes";
    public static final String COIN_PAGE_INTER_INTERSTITIAL_TASK = "Coin_PageInter_Task";

    public static final String COIN_NATIVE_ENVELOPES_DIALOG = "Coin_Native_Envelopes_Dialog";
    public static final String COIN_NATIVE_ENVELOPES_SUCC = "Coin_Native_Envelopes_Succ";
    //新广告
    public static final String AD_REWARDED_PLACEMENT_1 = "Reward_1";
    /**
     * "Reward_1" to "Reward_4" and the plain "Reward" key further down are distinct exact keys.
     * All of them, like the other Reward-prefixed keys, contain Reward.
     */
    public static final String AD_REWARDED_PLACEMENT_2 = "Reward_2";
    public static final String AD_REWARDED_PLACEMENT_3 = "Reward_3";
    public static final String AD_REWARDED_PLACEMENT_4 = "Reward_4";
    //红包奖励页
    public static final String AD_REWARDED_PLACEMENT = "Reward";
    //小说续m
    public static final String AD_REWARDED_PLACEMENT_NOVELXM = "RewardNovelXM";
    //落地页
    public static final String AD_REWARDED_PLACEMENT_SCENE_NEW_READ = "RewardNewRead";
    //角小时
    public static final String AD_REWARDED_PLACEMENT_SCENE_CORNUCOPIA = "RewardCNCP";
    //挂件
    public static final String AD_REWARDED_PLACEMENT_SCENE_SUSPEND_COIN = "RewardSpCoin";
    //任务完成
    public static final String AD_REWARDED_PLACEMENT_SCENE_TASK_FINISH = "RewardTF";
    //刮刮卡推荐
    public static final String AD_REWARDED_PLACEMENT_TASK_GUAGUA = "RewardGG";
    //每日任务
    public static final String AD_REWARDED_PLACEMENT_TASK_DAILY = "RewardTaskDaily";
    //签到任务
    public static final String AD_REWARDED_PLACEMENT_TASK_SIGNIN = "RewardTaskSI";
    //搜索
    public static final String SEARCH_NATIVE_PLACEMENT = "SearchNative";


    /**
     * The Idiom_Reward keys also contain Reward, but "Idiom_Native" does not.
     */
    public static final String IDIOM_REWARD_ANSWER = "Idiom_Reward_Answer"; //答题互动
    public static final String IDIOM_REWARD_REVIVE = "Idiom_Reward_Revive"; //复活激励
    public static final String IDIOM_REWARD_FORCE = "Idiom_Reward_Force"; //强退激励
    public static final String IDIOM_REWARD_TASK_FINISH = "Idiom_Reward_Task_Finish"; //任务完成页广告
    public static final String IDIOM_NATIVE = "Idiom_Native"; //新版小成语原生

    public static final String WEATHER_INTERSTITIAL_PLACEMENT = "WeatherInter";

    /**
     * These two keys begin with "Native" but never equal the plain "Native" key.
     */
    public static final String NATIVE_DONE_GUIDE = "Native_Done_Guide";
    public static final String NATIVE_BACK = "Native_Back";


    /**
     * This refers to the same Set object as AdPlacementIds.nativeSlots. Any change made through
     * either one is visible through the other.
     */
    public static final Set<String> FEED_TYPES = AdPlacementIds.nativeSlots;
}
