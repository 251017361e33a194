/*
 * Loads one native ad from one of several ad SDKs, picking the SDK by the source key of an
 * AdConfig, wraps the first ad returned in an AbstractAd subclass and reports the result to an
 * AdCallback. requestAd records the config, reports the request, resets the timeout state, hands
 * off to a load method for that SDK, and then posts a timeout runnable on a main-thread handler.
 * SDK callbacks report through reportSuccess or reportError, which move state from 102 to 103 or
 * 104 and notify the callback. The timeout runnable only reports while state is still 102.
 * currentAd, pendingAd, state and timedOut are shared by all callbacks and are overwritten by each
 * new request.
 */
package ad.nativeview;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.privitro.utils.AdUtils;
import com.privitro.utils.DimenUtils;
import com.rallebex.lib.app_proxy.app.AppProxy;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.natives.NativeADData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import ad.config.model.AdConfig;
import ad.mediation.nativeview.QqExpressAd;
import ad.mediation.nativeview.SigmobNativeAd;
import ad.mediation.nativeview.TtBannerAd;
import ad.mediation.nativeview.TtDrawAd;
import ad.mediation.nativeview.TtExpressAd;
import ad.mediation.util.TtVideoOptions;
import app.ad.nativeview.BaiduNativeAd;
import app.ad.nativeview.KsDrawAdWrapper;
import app.ad.nativeview.KsNativeAdWrapper;
import app.stat.report.AdReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {
	/**
	 * Receives load, failure and timeout events for this loader, and is also added as a listener
	 * to every ad wrapper created here.
	 */
	public final AdCallback callback;
	/**
	 * Supplies the ad slot id for every wrapper and the view sizes passed to the SDKs: the minimum
	 * width and height for express and banner requests, and the full width and height for draw
	 * requests.
	 */
	public final AdSizeInfo adConfig;
	/**
	 * Keeps one NativeExpressAD per code id, so repeated express requests for the same code id
	 * reuse the same SDK object and its listener.
	 */
	public final Map<String, NativeExpressAD> expressAds = new HashMap<>();
	// 101 init, 102 loading, 103 loaded, 104 failed
	public int state = 101;
	/**
	 * A value of zero or less disables the timer, because requestAd only posts it when the value
	 * is greater than zero.
	 */
	public long timeoutMillis = 1500L;
	/**
	 * Timer runnables are posted with this loader as the token, so requestAd can cancel only this
	 * loader's pending timer.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set by requestAd. reportError reads its code id, source key and priority, so requestAd must
	 * run before any error is reported.
	 */
	public AdConfig currentConfig;
	/**
	 * Set only by the timeout runnable and cleared at the start of each request. Results that
	 * arrive after the timer fired still go to the callback, with this flag set to true.
	 */
	public boolean timedOut;

	/**
	 * Each successful load stores its wrapper in currentAd. The Baidu path stores its wrapper in
	 * pendingAd instead.
	 */
	public AbstractAd currentAd, pendingAd;
	/**
	 * Used in the exception message for an unknown source key and passed to the failure report.
	 */
	public int placementId;

	public AdLoader(@NonNull AdCallback callback, @NonNull AdSizeInfo adConfig, int placementId) {
		new HashMap<>();
		this.callback = callback;
		this.adConfig = adConfig;
		this.placementId = placementId;
	}

	/**
	 * These static helpers are thin wrappers over fields and methods, and the SDK listeners below
	 * go through them. The two setters return the ad they store.
	 */
	public static AdCallback getCallback(AdLoader loader) {
		return loader.callback;
	}

	public static AbstractAd getCurrentAd(AdLoader loader) {
		return loader.currentAd;
	}

	public static AdSizeInfo getAdConfig(AdLoader loader) {
		return loader.adConfig;
	}

	public static AbstractAd getPendingAd(AdLoader loader) {
		return loader.pendingAd;
	}

	public static void forwardError(AdLoader loader, AdError2 error, boolean isReload) {
		loader.reportError(error, isReload);
	}

	public static AbstractAd setPendingAd(AdLoader loader, AbstractAd ad) {
		loader.pendingAd = ad;
		return ad;
	}

	public static AbstractAd setCurrentAd(AdLoader loader, AbstractAd ad) {
		loader.currentAd = ad;
		return ad;
	}

	public static void forwardResult(AdLoader loader, AdInstance ad, boolean isReload) {
		loader.reportSuccess(ad, isReload);
	}

	/**
	 * Only takes effect on the next requestAd, because the timer is scheduled there.
	 */
	public void setTimeout(long timeout) {
		this.timeoutMillis = timeout;
	}

	/**
	 * Returns true whenever it returns normally. Results arrive later through the callback, or
	 * immediately if an SDK answers synchronously or the loader creation fails inside the switch.
	 */
	public boolean requestAd(@NonNull AdConfig slot) {
		String assignType = slot.getSourceKey();
		this.currentConfig = slot;

		AdReporter.reportRequest(slot.getCodeId(), adConfig.getAdSlotId(),
				assignType, slot.getChannel(), slot.getPriority(),
				adConfig.getWidthDp(), adConfig.getHeightDp());

		Application application = AppProxy.getApplication();

		// Cancels the timer left by an earlier request on this loader. Without this, an old timer
		// could fire during the new request, see state 102 and report a timeout too early.
		handler.removeCallbacksAndMessages(this);
		timedOut = false;
		state = 102;

		// Several source keys share one load method. The unified SDK path differs only in its
		// express flag: true for "ttm_ne" and false for the other three "ttm_" keys.
		switch (assignType) {
			case "tt_ne":
			case "toutiaonative":
				loadTtNativeExpress(application, slot);
				break;
			case "tt_bne_150":
				loadTtBannerExpress(application, slot);
				break;
			case "tt_dw_d":
			case "tt_dw_f":
				loadTtDrawFeed(application, slot);
				break;
			case "ks_nc_1":
			case "ks_nc_l_1":
			case "ks_nc_d_1":
			case "ks_nc_mb":
			case "ks_nc_fl":
			case "ks_nc_draw1":
			case "ks_bn_150":
			case "ks_pm":
				loadKsNative(application, slot);
				break;
			case "ks_dw_d":
			case "ks_dw_f":
				loadKsDraw(application, slot);
				break;
			case "ttm_ne":
				loadTtUnified(application, slot, true);
				break;
			case "ttm_n_d":
			case "ttm_bn_150":
			case "ttm_pm":
				loadTtUnified(application, slot, false);
				break;
			case "tx_ne":
			case "tx_ne2":
				loadQqNativeExpress(application, slot);
				break;
			case "tx_nc_d_1":
			case "tx_nc_l_1":
			case "tx_nc_mb":
			case "tx_nc_fl":
			case "tx_nc_draw1":
			case "tx_bn_150":
			case "tx_pm":
				loadQqNativeUnified(application, slot);
				break;
			case "sig_bn_150":
			case "sig_nc_d":
				loadSigmobNative(application, slot);
				break;
			case "bd_nc_d":
			case "bd_nc_l":
			case "bd_nc_n":
			case "bd_nc_lb":
				loadBaiduFeed(application, slot);
				break;
			default:
				// Any source key not listed above throws here. This happens before a timer is
				// posted, though the request was already reported, currentConfig already set and
				// the state already set to 102.
				throw new IllegalArgumentException(placementId + " ==> " + "Unknown request type");
		}

		// For example, with the default 1500 ms and an uptime of 10000 ms, the runnable is due at
		// 11500 ms. A load that ends before then moves state to 103 or 104, and the runnable then
		// does nothing.
		if (timeoutMillis > 0) {
			SystemClock.uptimeMillis();
			final Runnable timeoutRunnable = new Runnable() {
				@Override
				public void run() {
					if (state == 102) {
						timedOut = true;
						// The callback gets the same hashCode id that reportSuccess and
						// reportError use, so it can match the timeout to the load events from
						// this loader.
						callback.onTimeout(AdLoader.this.hashCode(), false);
					}

				}
			};
			handler.postAtTime(timeoutRunnable, this, SystemClock.uptimeMillis() + timeoutMillis);
		}

		// The state is set before the loader call, so a network that answers synchronously
		// inside the switch keeps its 103 or 104.

		return true;
	}

	// 获取 穿山甲模版 信息流广告
	public final void loadTtNativeExpress(@NonNull Context context, @NonNull AdConfig slot) {
		TTAdNative adNative;
		try {
			// Any exception while creating the loader is reported as a failure with the exception
			// attached as its cause, and no request is sent. The two other TTAdNative paths below
			// behave the same way.
			adNative = TTAdSdk.getAdManager().createAdNative(context);
		} catch (Exception e) {
			reportError(AdError2.unknownException.withCause(e), false);
			return;
		}
		// TtExpressListener handles both the load and the render callbacks, so success is only
		// reported once the ad has rendered.
		adNative.loadNativeExpressAd(new AdSlot.Builder()
						.setCodeId(slot.getCodeId())
						.setSupportDeepLink(true)
						.setExpressViewAcceptedSize(adConfig.getMinWidth(), adConfig.getMinHeight())//模板view宽、高
						.setImageAcceptedSize(640, 320)
						.setAdCount(1)
						.build(),
				new TtExpressListener(slot));
	}

	// 获取 穿山甲模版 Banner 广告
	public final void loadTtBannerExpress(@NonNull Context context, @NonNull AdConfig slot) {
		TTAdNative adNative;
		try {
			adNative = TTAdSdk.getAdManager().createAdNative(context);
		} catch (Exception e) {
			reportError(AdError2.unknownException.withCause(e), false);
			return;
		}

		adNative.loadBannerExpressAd(new AdSlot.Builder()
				.setCodeId(slot.getCodeId())
				.setSupportDeepLink(true)
				.setAdCount(1)
				.setExpressViewAcceptedSize(adConfig.getMinWidth(), adConfig.getMinHeight())//模板view宽、高
				.build(), new TTAdNative.NativeExpressAdListener() {
			@Override
			public void onError(int code, String message) {
				forwardError(AdLoader.this, AdError2.ttError(code, message), false);
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
				if (ads == null || ads.isEmpty()) {
					forwardError(AdLoader.this, AdError2.noFill, false);
					return;
				}

				TTNativeExpressAd nativeExpressAd = ads.get(0);

				// The wrapper is stored and given the callback before render is called, because
				// the render callbacks read it back through getCurrentAd.
				setCurrentAd(AdLoader.this, new TtBannerAd(getAdConfig(AdLoader.this).getAdSlotId(), slot, nativeExpressAd));
				getCurrentAd(AdLoader.this).addListener(getCallback(AdLoader.this));
				nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						// Clicks call reportExposure and shows call notifyAdShown on whatever
						// currentAd holds when the event arrives, not on the wrapper created
						// above. The same holds in the draw and Ks draw listeners.
						getCurrentAd(AdLoader.this).reportExposure();
					}

					@Override
					public void onAdShow(View view, int type) {
						getCurrentAd(AdLoader.this).notifyAdShown();
					}

					@Override
					public void onRenderFail(View view, String msg, int code) {
						forwardError(AdLoader.this, AdError2.ttError(code, msg), false);
					}

					@Override
					public void onRenderSuccess(View view, float width, float height) {
						// Success is reported only after rendering. A render failure is reported
						// as an error through ttError with its code and message.
						forwardResult(AdLoader.this, getCurrentAd(AdLoader.this), false);
					}
				});
				nativeExpressAd.render();
			}
		});
	}



	public final void loadTtDrawFeed(@NonNull Context context, @NonNull AdConfig slot) {
		TTAdNative adNative;
		try {
			adNative = TTAdSdk.getAdManager().createAdNative(context);
		} catch (Exception e) {
			reportError(AdError2.unknownException.withCause(e), false);
			return;
		}

		adNative.loadExpressDrawFeedAd(new AdSlot.Builder()
						.setCodeId(slot.getCodeId())
						.setExpressViewAcceptedSize(adConfig.getWidth(), adConfig.getHeight())
						.setAdCount(1)
						.build(),
				new TTAdNative.NativeExpressAdListener() {
					@Override
					public void onError(int code, String message) {
						forwardError(AdLoader.this, AdError2.ttError(code, message), false);
					}

					@Override
					public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
						if (ads == null || ads.isEmpty()) {
							forwardError(AdLoader.this, AdError2.noFill, false);
							return;
						}

						TTNativeExpressAd ad = ads.get(0);
						// Lets the draw video be interrupted. The wrapper and both listeners are
						// attached before render, which starts the render callbacks.
						ad.setCanInterruptVideoPlay(true);

						setCurrentAd(AdLoader.this, new TtDrawAd(getAdConfig(AdLoader.this).getAdSlotId(), slot, ad));
						getCurrentAd(AdLoader.this).addListener(getCallback(AdLoader.this));
						ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
							@Override
							public void onAdClicked(View view, int type) {
								if (null != getCurrentAd(AdLoader.this)) {
									getCurrentAd(AdLoader.this).reportExposure();
								}
							}

							@Override
							public void onAdShow(View view, int type) {
								if (null != getCurrentAd(AdLoader.this)) {
									getCurrentAd(AdLoader.this).notifyAdShown();
								}
							}

							@Override
							public void onRenderFail(View view, String msg, int code) {
								forwardError(AdLoader.this, AdError2.unknownException, false);
							}

							@Override
							public void onRenderSuccess(View view, float width, float height) {
								forwardResult(AdLoader.this, getCurrentAd(AdLoader.this), false);
							}
						});
						ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
							@Override
							public void onVideoLoad() {
							}

							// Once a wrapper exists, a video error is passed to that ad through
							// notifyAdFailed rather than ending the load. The loader error is used
							// only when currentAd is null.
							@Override
							public void onVideoError(int errorCode, int extraCode) {
								if (null != getCurrentAd(AdLoader.this)) {
									getCurrentAd(AdLoader.this).notifyAdFailed();
								} else {
									forwardError(AdLoader.this, AdError2.unknownException, false);
								}
							}

							@Override
							public void onVideoAdStartPlay() {
							}

							/**
							 * 视频播放完
							 */
							@Override
							public void onVideoAdComplete() {
							}

							@Override
							public void onVideoAdContinuePlay() {
							}

							@Override
							public void onProgressUpdate(long current, long duration) {
							}

							@Override
							public void onVideoAdPaused() {
							}

							@Override
							public void onClickRetry() {
							}
						});
						ad.render();
					}
				});
	}

	public final void loadTtUnified(@NonNull Context context, @NonNull AdConfig slot, boolean express) {
		// If the mediation SDK has not loaded its config, the request fails at once with
		// configError and no ad object is created.
		if (!TTMediationAdSdk.configLoadSuccess()) {
			reportError(AdError2.configError, false);
			return;
		}


		// Express requests use the adConfig minimum size. Other requests use
		// DimenUtils.getAdWidthDp(0) as the width and 320 as the height.
		com.bytedance.msdk.api.AdSlot adSlot = new com.bytedance.msdk.api.AdSlot.Builder()
				.setTTVideoOption(TtVideoOptions.defaultOption())
				.setAdStyleType(express ? 1 : 2) // 此处设置需要获取的原生类型
				.setImageAdSize(express ? adConfig.getMinWidth() : DimenUtils.getAdWidthDp(0), express ? adConfig.getMinHeight() : 320) // 设置期望 view 大小，单位 dp
				.setAdCount(1)
				.build();

		TTUnifiedNativeAd mTTAdNative = new TTUnifiedNativeAd(context, slot.getCodeId());
		mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {
			@Override
			public void onAdLoadedFial(com.bytedance.msdk.api.AdError adError) {
				forwardError(AdLoader.this, AdError2.ttError(adError.code, adError.message), false);
			}

			@Override
			public void onAdLoaded(List<TTNativeAd> list) {
				if (list == null || list.isEmpty()) {
					forwardError(AdLoader.this, AdError2.adListEmpty, false);
					return;
				}

				TTNativeAd ttNativeAd = list.get(0);

				setCurrentAd(AdLoader.this, new TtUnifiedAd(getAdConfig(AdLoader.this).getAdSlotId(), slot, ttNativeAd));
				getCurrentAd(AdLoader.this).addListener(getCallback(AdLoader.this));
				// This path reports success as soon as the list arrives, with no render step. An
				// empty or null list is reported as adListEmpty.
				forwardResult(AdLoader.this, getCurrentAd(AdLoader.this), false);
			}
		});
	}

	// 获取 优量汇 模版 广告
	public final void loadQqNativeExpress(@NonNull Context context, @NonNull AdConfig slot) {
		// A cached NativeExpressAD keeps the QqExpressListener built with the slot from the first
		// request for that code id, so later requests with that code id report through that first
		// slot.
		NativeExpressAD nativeExpressAD = expressAds.get(slot.getCodeId());
		if(null == nativeExpressAD) {
			ADSize adSize = new ADSize(-1, -2);
			nativeExpressAD = new NativeExpressAD(context, adSize,
					slot.getCodeId(), new QqExpressListener(slot));

			VideoOption videoOption = new VideoOption.Builder()
					.setAutoPlayPolicy(1)
					.setAutoPlayMuted(true)
					.setDetailPageMuted(false)
					.build();
			// bind video option
			nativeExpressAD.setVideoOption(videoOption);

// 设置下载APP 的确认选项
			nativeExpressAD.setDownAPPConfirmPolicy(AdUtils.isAlwaysOn() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);

			expressAds.put(slot.getCodeId(), nativeExpressAD);
		}

		// 加载广告
		nativeExpressAD.loadAD(1);

	}

	public final void loadQqNativeUnified(@NonNull Context context, @NonNull final AdConfig slot) {
		NativeADUnifiedListener adListener = new NativeADUnifiedListener() {
			@Override
			public void onADLoaded(List<NativeUnifiedADData> ads) {
				if (ads == null || ads.isEmpty()) {
					forwardError(AdLoader.this, AdError2.adListEmpty, false);
					return;
				}

				final NativeUnifiedADData ad = ads.get(0);
                // The first ad is rejected as priceNotSatisfied when AdUtils.isSourceAllowed does
                // not accept its ECPM level for this slot. No wrapper is stored in that case.
                if(!AdUtils.isSourceAllowed(slot, ad.getECPMLevel())) {
					forwardError(AdLoader.this, AdError2.priceNotSatisfied, false);
					return;
                }

				setCurrentAd(AdLoader.this, new QqUnifiedAd(getAdConfig(AdLoader.this).getAdSlotId(), slot, ad));
				getCurrentAd(AdLoader.this).addListener(getCallback(AdLoader.this));
				forwardResult(AdLoader.this, getCurrentAd(AdLoader.this), false);
			}

			@Override
			public void onNoAD(AdError adError) {
				forwardError(AdLoader.this, AdError2.txError(adError.getErrorCode(), adError.getErrorMsg()), false);
			}
		};

		NativeUnifiedAD adLoader = new NativeUnifiedAD(context, slot.getCodeId(), adListener);

		// The download confirmation policy is NOConfirm when AdUtils.isAlwaysOn() is true and
		// Default otherwise. The express path uses the same rule.
		adLoader.setDownAPPConfirmPolicy(AdUtils.isAlwaysOn() ? DownAPPConfirmPolicy.NOConfirm : DownAPPConfirmPolicy.Default);
// 视频广告的最小时长，单位为秒
		adLoader.setMinVideoDuration(1);

// 视频广告的最大时长，单位为秒
		adLoader.setMaxVideoDuration(300);

// 广告数量
		adLoader.loadData(1);
	}

	// 获取 百度 广告
	public final void loadBaiduFeed(@NonNull Context context, @NonNull AdConfig slot) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) AppProxy.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

		BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(context,
				slot.getCodeId(), true, 5000);

		mBaiduNativeManager.setCacheVideoOnlyWifi(false);

		mBaiduNativeManager.loadFeedAd(new RequestParameters.Builder()
						.downloadAppConfirmPolicy(3)
						.build(),
				new BaiduNativeManager.FeedAdListener() {
					@Override
					public void onNativeLoad(List<NativeResponse> adList) {
						// Only a non-empty list is reported. A null or empty list reports neither
						// success nor failure, so the request stays in state 102 until the timer
						// fires, if one was posted.
						if (adList != null && adList.size() > 0) {
							NativeResponse nativeResponse = adList.get(0);
							// This path writes pendingAd rather than currentAd, so readers of
							// currentAd do not see Baidu ads.
							pendingAd = new BaiduNativeAd(getAdConfig(AdLoader.this).getAdSlotId(), slot, nativeResponse);
							pendingAd.addListener(getCallback(AdLoader.this));
							forwardResult(AdLoader.this, pendingAd, false);
						}
					}

					@Override
					public void onLpClosed() {
					}

					// 视频广告 相关回调
					@Override
					public void onVideoDownloadFailed() {
						// A video download failure is passed to the stored pendingAd if there is
						// one. Otherwise it becomes a loader error.
						if (null != pendingAd) {
							pendingAd.notifyAdFailed();
						} else {
							forwardError(AdLoader.this, AdError2.unknownException, false);
						}
					}

					@Override
					public void onVideoDownloadSuccess() {

					}

					@Override
					public void onNativeFail(int code, String msg) {
						forwardError(AdLoader.this, AdError2.baiduError(code, msg), false);
					}

					@Override
					public void onNoAd(int code, String msg) {
						forwardError(AdLoader.this, AdError2.baiduError(code, msg), false);
					}
				});
	}

	// 获取 快手 广告
	public final void loadKsNative(@NonNull Context context, @NonNull AdConfig slot) {
		KsScene scene;
		try {
			// The code id must parse as a long. For example, "abc" makes Long.valueOf throw, which
			// is reported as unknownException with no cause attached, and no request is sent.
			scene = new KsScene.Builder(Long.valueOf(slot.getCodeId()))
					.build();
		} catch (Exception e) {
			reportError(AdError2.unknownException, false);
			return;
		}

		// The ad count is set on the built scene here, while loadKsDraw sets it through the
		// builder. Both ask for one ad.
		scene.setAdNum(1);
// 原生广告加载监听器
		KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
			@Override
			public void onError(int code, String msg) {
				forwardError(AdLoader.this, AdError2.ksError(code, msg), false);
			}

			@Override
			public void onNativeAdLoad(@Nullable List<KsNativeAd> ads) {
				if (ads == null || ads.isEmpty()) {
					forwardError(AdLoader.this, AdError2.noFill, false);
					return;
				}

				final KsNativeAd ad = ads.get(0);

				setCurrentAd(AdLoader.this, new KsNativeAdWrapper(getAdConfig(AdLoader.this).getAdSlotId(), slot, ad));
				getCurrentAd(AdLoader.this).addListener(getCallback(AdLoader.this));
				forwardResult(AdLoader.this, getCurrentAd(AdLoader.this), false);
			}
		});
	}

	// 获取 快手 Draw 广告
	public final void loadKsDraw(@NonNull Context context, @NonNull AdConfig slot) {
		KsScene scene;
		try {
			scene = new KsScene.Builder(Long.valueOf(slot.getCodeId()))
					.adNum(1).build();
		} catch (Exception e) {
			reportError(AdError2.unknownException, false);
			return;
		}

		KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
			@Override
			public void onError(int code, String msg) {
				forwardError(AdLoader.this, AdError2.ksError(code, msg), false);
			}

			@Override
			public void onDrawAdLoad(@Nullable List<KsDrawAd> ads) {
				if (ads == null || ads.isEmpty()) {
					forwardError(AdLoader.this, AdError2.noFill, false);
					return;
				}

				KsDrawAd ksDrawAd = ads.get(0);

				setCurrentAd(AdLoader.this, new KsDrawAdWrapper(getAdConfig(AdLoader.this).getAdSlotId(), slot, ksDrawAd));
				getCurrentAd(AdLoader.this).addListener(getCallback(AdLoader.this));
				// Success is reported before the interaction listener is attached, so the callback
				// already holds the ad when show and click events start.
				forwardResult(AdLoader.this, getCurrentAd(AdLoader.this), false);

				ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
					@Override
					public void onAdClicked() {
						if (null != getCurrentAd(AdLoader.this)) {
							getCurrentAd(AdLoader.this).reportExposure();
						}
					}

					@Override
					public void onAdShow() {
						if (null != getCurrentAd(AdLoader.this)) {
							getCurrentAd(AdLoader.this).notifyAdShown();
						}
					}

					@Override
					public void onVideoPlayStart() {

					}

					@Override
					public void onVideoPlayPause() {

					}

					@Override
					public void onVideoPlayEnd() {

					}

					@Override
					public void onVideoPlayResume() {

					}

					@Override
					public void onVideoPlayError() {
						if (null != getCurrentAd(AdLoader.this)) {
							getCurrentAd(AdLoader.this).notifyAdFailed();
						} else {
							forwardError(AdLoader.this, AdError2.unknownException, false);
						}
					}
				});
			}
		});
	}

	public final void loadSigmobNative(@NonNull Context context, @NonNull AdConfig slot) {
		// If the SDK is not initialized, the request fails at once with configError.
		if (!WindAds.sharedAds().isInit()) {
			reportError(AdError2.configError, false);
			return;
		}
		WindNativeAdRequest windNativeAdRequest = new WindNativeAdRequest(slot.getCodeId(), null, 1, null);
		final WindNativeUnifiedAd windNativeUnifiedAd = new WindNativeUnifiedAd(context, windNativeAdRequest);

		windNativeUnifiedAd.loadAd(new WindNativeUnifiedAd.NativeAdLoadListener() {
			@Override
			public void onError(WindAdError error, String adSourceId) {
				forwardError(AdLoader.this, AdError2.ttError(error.getErrorCode(), error.getMessage()), false);
			}

			@Override
			public void onFeedAdLoad(String adSourceId) {
				// The load callback only carries a source id, so the ads are read from the
				// WindNativeUnifiedAd object captured above. It is final so the listener can use
				// it.
				List<NativeADData> adData = windNativeUnifiedAd.getNativeADDataList();
				if(null == adData || adData.isEmpty()) {
					forwardError(AdLoader.this, AdError2.adListEmpty, false);
					return;
				}

				setCurrentAd(AdLoader.this, new SigmobNativeAd(getAdConfig(AdLoader.this).getAdSlotId(), slot, adData.get(0)));
				getCurrentAd(AdLoader.this).addListener(getCallback(AdLoader.this));
				forwardResult(AdLoader.this, getCurrentAd(AdLoader.this), false);
			}
		});
	}

	/**
	 * Marks the ad as prepared before the callback runs. The callback receives the loader hashCode
	 * as its id, the reload flag from the caller, a constant false, and whether the timer had
	 * already fired.
	 */
	public final void reportSuccess(@NonNull AdInstance ad, boolean isReload) {
		this.state = 103;
		ad.setPrepared(true);
		callback.onAdLoaded(this.hashCode(), ad, isReload, false, timedOut);
	}

	/**
	 * Sets state 104 first, so a timer that fires later sees a finished request and stays silent.
	 * Then it sends the failure report, including the error text and the timeout flag, and
	 * notifies the callback.
	 */
	public final void reportError(@NonNull AdError2 error, boolean isReload) {
		this.state = 104;
		AdReporter.reportFailure(currentConfig.getCodeId(), adConfig.getAdSlotId(), currentConfig.getSourceKey(), placementId, currentConfig.getPriority(), adConfig.getWidthDp(), adConfig.getHeightDp(), error.toString(), timedOut);
		callback.onAdFailed(this.hashCode(), error, isReload, timedOut);
	}

	/**
	 * Handles load, render and interaction events for the cached express ad. Its events report
	 * with isReload set to true, unlike the other paths. The ad field stays null until the first
	 * render succeeds, and the click, exposure and close handlers use it.
	 */
	public class QqExpressListener implements NativeExpressAD.NativeExpressADListener {
		public final AdConfig slot;
		public AbstractAd ad;

		public QqExpressListener(@NonNull AdConfig slot) {
			this.slot = slot;
		}

		@Override
		public void onADClicked(@NonNull NativeExpressADView adView) {
			ad.reportExposure();
		}

		@Override
		public void onADLoaded(@Nullable List<NativeExpressADView> adData) {
			// A non-empty list only starts rendering the first view. Success waits for
			// onRenderSuccess.
			if (null == adData || adData.isEmpty()) {
				forwardError(AdLoader.this, AdError2.adListEmpty, true);
				return;
			}

			NativeExpressADView adView = adData.get(0);
			adView.render();
		}

		@Override
		public void onNoAD(@NonNull AdError error) {
			forwardError(AdLoader.this, AdError2.txError(error.getErrorCode(), error.getErrorMsg()), true);
		}

		@Override
		public void onRenderFail(@Nullable NativeExpressADView adView) {
			forwardError(AdLoader.this, AdError2.renderFailed, true);
		}

		@Override
		public void onRenderSuccess(@NonNull NativeExpressADView adView) {
			// Each successful render replaces the ad field, so later clicks and exposures go to
			// the most recently rendered view's wrapper.
			ad = new QqExpressAd(getAdConfig(AdLoader.this).getAdSlotId(), slot, adView);
			ad.addListener(getCallback(AdLoader.this));
			forwardResult(AdLoader.this, ad, true);
		}

		@Override
		public void onADExposure(@NonNull NativeExpressADView adView) {
			ad.notifyAdShown();
		}

		@Override
		public void onADClosed(@NonNull NativeExpressADView adView) {
			ad.notifyAdLoaded();
		}

		@Override
		public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

		}

		@Override
		public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

		}
	}

	/**
	 * Acts as both the load listener and the interaction listener of the ad it loads, so the load,
	 * render and interaction results for one request all pass through this object and its ad
	 * field. Like the express listener, it reports with isReload set to true.
	 */
	public class TtExpressListener implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {
		public final AdConfig slot;
		public TtExpressAd ad;

		public TtExpressListener(@NonNull AdConfig slot) {
			this.slot = slot;
		}

		@Override
		public void onError(int code, @NonNull String message) {
			forwardError(AdLoader.this, AdError2.ttError(code, message), true);
		}

		@Override
		public void onNativeExpressAdLoad(@Nullable List<TTNativeExpressAd> adData) {
			if (null == adData || adData.isEmpty()) {
				forwardError(AdLoader.this, AdError2.adListEmpty, true);
				return;
			}

			TTNativeExpressAd ttAd = adData.get(0);
			ad = new TtExpressAd(getAdConfig(AdLoader.this).getAdSlotId(), slot, ttAd);
			ad.addListener(getCallback(AdLoader.this));
			// Registering this object before render routes onRenderSuccess and onRenderFail here.
			// The success handler reports the ad field, which must already be set above.
			ttAd.setExpressInteractionListener(this);

			ttAd.render();
		}

		@Override
		public void onRenderFail(View view, @Nullable String message, int code) {
			// Render failures keep the SDK code and message as a sub-code on renderFailed, rather
			// than being turned into a ttError.
			forwardError(AdLoader.this, AdError2.renderFailed.withSubCode(code, message), true);
		}

		@Override
		public void onRenderSuccess(View view, float width, float height) {
			forwardResult(AdLoader.this, ad, true);
		}

		@Override
		public void onAdClicked(View view, int type) {
			ad.reportExposure();
		}

		@Override
		public void onAdShow(View view, int type) {
			ad.notifyAdShown();
		}
	}
}
