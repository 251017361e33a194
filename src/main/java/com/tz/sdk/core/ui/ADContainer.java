package com.tz.sdk.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.utils.LogUtil;

/**
 * 广告视图容器：布局中放一个子视图（广告卡片），setAdModel 后由广告的来源模块把广告绑定到它上面，
 * 点击、展示和下载由模块处理。
 */
public class ADContainer extends FrameLayout {

    public ADContainer(Context context) {
        super(context);
    }

    public ADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定广告。来源模块未启动时不绑定，只记录错误。
     */
    @SuppressWarnings("unchecked")
    public void setAdModel(CoralAD model) {
        ADEngine engine = ADEngine.getInstance(getContext());
        IADModule module = model == null ? null : engine.getModule(model.getSource());
        if (module == null) {
            String source = model == null ? null : model.getSource().getName();
            LogUtil.error("TZSDK_ADContainer_setAdModel",
                    new ADError(ADError.Type.AD_MODULE_NOT_FOUND, source).toString(), false);
            return;
        }
        module.buildView(model, this, null);
    }
}
