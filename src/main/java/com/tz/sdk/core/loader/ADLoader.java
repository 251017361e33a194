/*
 * Collects ad request settings through chained setters and then dispatches one load through the
 * engine. load() checks engine state, ad type, source, module, count, size and permissions in that
 * order. The first failing check records an ADError and returns, and the finally block logs it and
 * passes it to the listener. When every check passes, the request and the inherited extras go to
 * the chosen module's loadAd, which reports through the same listener. Setters store values as
 * given; validation happens only in load().
 */
package com.tz.sdk.core.loader;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADExtras;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PermissionUtil;

import java.util.Random;

/**
 * 按照预定的属性加载广告
 */
public final class ADLoader extends ADExtras<ADLoader> {
	/** 上下文，必须的*/
	public Context context;
	/** 广告类型*/
	public ADType adType;
	/** 广告来源, 默认随机来源*/
	public ADSource source = ADSource.RANDOM;
	/** 要加载的广告数量，默认为1*/
	public int count = 1;
	/** 宽*/
	public int width;
	/** 高*/
	public int height;
	/** 是否为奖励广告*/
	public boolean reward = false;
	/** 是否自动播放*/
	public boolean autoPlay = true;
	
	public ADLoader(@NonNull Context context) {
		this.context = context;
	}

	/**
	 * 设置调用接口加载广告的数量,默认为1
	 */
	public ADLoader count(int count) {
		this.count = count;
		return this;
	}

	/**
	 * 设置广告获取来源,不调用,默认为随机
	 */
	public ADLoader from(@Nullable ADSource source) {
		// Null is accepted here and is turned into RANDOM when load() runs.
		this.source = source;
		return this;
	}

	/**
	 * 设置广告类型,调用来时必须调用
	 */
	public ADLoader get(@NonNull ADType adType) {
		this.adType = adType;
		return this;
	}

	/**
	 * 设置视图高度
	 */
	public ADLoader height(int height) {
		this.height = height;
		return this;
	}

	public void load() {
		load(null);
	}

	/**
	 * 加载广告
	 * @param listener 返回监听
	 */
	public void load(IADLoaderListener listener) {
		// Stays null on success, and each early return sets it first so the finally block can
		// report it. An exception thrown by module.loadAd leaves it null, so the exception reaches
		// the caller and the listener is not called.
		ADError error = null;
		try {
			if (source == null) {
				source = ADSource.RANDOM;
			}
			// 引擎状态异常
			if (ADEngine.getInstance(context.getApplicationContext()).getState() != 0) {
				// With from(null), source has already been set to RANDOM above, so this line and
				// the adType check report the error instead of throwing.
				error = new ADError(ADError.Type.AD_ENGINE_NOT_STARTED,
						source.getName());
				return;
			}
			// 广告类型未指定
			if (adType == null) {
				error = new ADError(ADError.Type.AD_TYPE_UNDEFINED,
						source.getName());
				return;
			}
			// 处理随机数据源
			if (source == ADSource.RANDOM) {
				// Picks an index from 1 to length-1, so the first constant is never chosen: with
				// four constants, nextInt(3) yields 0..2 and the +1 gives 1..3. The pick is
				// written back to the field, so later load() calls on this loader reuse it instead
				// of drawing again.
				int i = new Random()
						.nextInt(ADSource.values().length - 1) + 1;
				source = ADSource.values()[i];
			}
			// 广告模块获取失败
			IADModule module = ADEngine.getInstance(context.getApplicationContext()).getModule(source);
			if (module == null) {
				error = new ADError(ADError.Type.AD_MODULE_NOT_FOUND,
						source.getName());
				return;
			}
			// 广告数量不合法
			if (count < 1) {
				error = new ADError(ADError.Type.AD_COUNT_ILLEGAL,
						source.getName());
				return;
			}
			// 广告尺寸不合法
			if (width < 0 || height < 0) {
				error = new ADError(ADError.Type.AD_SIZE_ILLEGAL,
						source.getName());
				return;
			}
			// 没有权限
			if (!PermissionUtil.checkPermission(context,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				error = new ADError(ADError.Type.AD_NO_PERMISSIONS
						.append(": " + "\n" + Manifest.permission.READ_PHONE_STATE
								+ ",\n"
								+ Manifest.permission.READ_EXTERNAL_STORAGE
								+ ",\n"
								+ Manifest.permission.WRITE_EXTERNAL_STORAGE),
						source.getName());
				return;
			}

			module.loadAd(context, adType, count, width, height,
					reward, autoPlay, mExtras, listener);
		} finally {
			if (error != null) {
				LogUtil.error("TZSDK_ADLoader_load", "ADLoader onFailed: " + error.toString(), false);
				if (listener != null)
					listener.onAdFailed(error);
			}
		}
	}

	/**
	 * 是否为奖励视频, 默认为否
	 */
	public ADLoader reward(boolean reward) {
		this.reward = reward;
		return this;
	}

	/**
	 * 设置视图宽度
	 */
	public ADLoader width(int width) {
		this.width = width;
		return this;
	}
}
