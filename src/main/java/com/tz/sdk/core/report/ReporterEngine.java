/*
 * Holds one process-wide reporter in static fields and builds it by reflection. start() returns at
 * once when the current reporter is already activated. Otherwise it takes the first class name
 * from ReporterModuleList, calls that class's (Context, MediaBase, DeviceBase, boolean)
 * constructor, and keeps the result if it is a ReporterBase. When nothing was built, a plain
 * ReporterBase is put in place, so get() and later callers always receive a non-null reporter.
 */
package com.tz.sdk.core.report;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tz.sdk.core.device.DeviceBase;
import com.tz.sdk.core.media.MediaBase;
import com.tz.sdk.core.utils.LogUtil;

import reporting.lib.core.impl.config.ReporterError;
import reporting.lib.core.impl.config.ReporterModuleList;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * 事件数据上报模块的引擎, 数据上报组件引擎
 */
public final class ReporterEngine {

	public static Context appContext;

	@SuppressWarnings("rawtypes")
	public static ReporterBase reporter;

	@SuppressWarnings("unchecked")
	public static synchronized ReporterError start(
			@NonNull Context context,
			MediaBase media,
			DeviceBase device,
			boolean debug) {
		appContext = context;
		if (reporter != null && reporter.isActivated()) {
			LogUtil.debug("TZSDK_ReporterEngine_start", "ReporterEngine started", false);
			return ReporterError.REPORTER_OK;
		}
		// Ends as REPORTER_OK only when the reflected instance was kept. A failed build sets
		// REPORTER_INIT_FAILED only if no reporter existed beforehand, so an inactive reporter
		// kept from an earlier start can leave this null, and null is then returned.
		ReporterError bError = null;
		ArrayList<String> moduleNameList = new ReporterModuleList();

		if (moduleNameList.size() > 0) {
			String moduleName = moduleNameList.get(0);
			try {
				Class<?> clazz = Class.forName(moduleName);
				Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, MediaBase.class, DeviceBase.class, boolean.class);
				// Lets a non-public constructor be called.
				constructor.setAccessible(true);
				Object obj = constructor.newInstance(appContext, media, device, debug);
				if (obj != null && obj instanceof ReporterBase) {
					reporter = (ReporterBase<?>) obj;
					bError = ReporterError.REPORTER_OK;
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} finally {
				if (reporter == null) {
					bError = ReporterError.REPORTER_INIT_FAILED;
				}
			}
		} else {
			bError = ReporterError.REPORTER_NOT_FOUND;
		}
		if (reporter == null) {
			reporter = new ReporterBase();
		}
		if (bError != null) {
			if (bError == ReporterError.REPORTER_OK) {
				LogUtil.debug("TZSDK_ReporterEngine_initModule", bError.toString(), true);
				LogUtil.debug("TZSDK_ReporterEngine_start", "ReporterEngine started", false);
			} else {
				LogUtil.error("TZSDK_ReporterEngine_initModule", bError.toString(), false);
				LogUtil.error("TZSDK_ReporterEngine_start", "ReporterEngine onFailed: " + bError.toString(), false);
			}
		}
		return bError;
	}

	@SuppressWarnings("rawtypes")
	public static synchronized ReporterBase get() {
		if (reporter == null) {
			reporter = new ReporterBase();
		}
		return reporter;
	}
}
