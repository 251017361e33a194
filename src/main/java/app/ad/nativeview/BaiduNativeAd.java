/*
 * Wraps one NativeResponse as a displayable native ad. The constructor picks a layout from the
 * config's slot type. show2 builds and fills the view through createView, registers it with the
 * response for exposure and click callbacks, and adds it to the container. createView stores the
 * action button in downloadButton so the status callback can later refresh its label through
 * getActionText. Clicks on the button, text views, image and video all go to handleClick followed
 * by reportExposure.
 */
package app.ad.nativeview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.bumptech.glide.Glide;
import com.privitro.R;
import com.rallebex.lib.app_proxy.app.AppProxy;
import ad.config.model.AdConfig;
import ad.nativeview.AbstractAd;

public class BaiduNativeAd extends AbstractAd implements View.OnClickListener {

    public NativeResponse nativeResponse;
    public int layoutRes;
    public String slotType;
    /**
     * Set by createView and read by the onADStatusChanged callback; it is null until a view is
     * built, or when the layout has no btn_download.
     */
    public Button downloadButton;

    public BaiduNativeAd(@NonNull String pid, @NonNull AdConfig adSwitcher, @NonNull NativeResponse nativeResponse) {
        super(pid, adSwitcher);
        this.nativeResponse = nativeResponse;
        this.slotType = adSwitcher.getSlotType();
        // Only "bd_nc_d" gets its own layout; every other value, including unlisted ones, falls
        // back to bd_feed_native. getSlotType must not return null, because switching on a null
        // String throws NullPointerException.
        switch (slotType) {
            case "bd_nc_d":
                layoutRes = R.layout.bd_feed_native_done;
                break;
            case "bd_nc_l":
                layoutRes = R.layout.bd_feed_native;
                break;
            case "bd_nc_n":
                layoutRes = R.layout.bd_feed_native;
                break;
            case "bd_nc_lb":
            default:
                layoutRes = R.layout.bd_feed_native;
        }
    }

    @Override
    public boolean isExpired() {
        // Availability is checked with the application context from AppProxy, so the ad counts as
        // expired as soon as the response reports it unavailable.
        return !nativeResponse.isAdAvailable(AppProxy.getContext());
    }

    @Override
    public void releaseAd() {

    }


    @Override
    public boolean show2(Activity activity, @NonNull ViewGroup container) {
        // Both gates run before anything is inflated, so a refused ad leaves the container
        // untouched and returns false.
        if (!checkAdAllowed()) {
            return false;
        }
        if (!super.show2(activity, container)) {
            return false;
        }

        // The view is built before registration so that downloadButton is already set when any
        // callback below reads it.
        View view = createView();
        // With no container, the built view is dropped, registration is skipped and show2 returns
        // false.
        if (container != null) {
            nativeResponse.registerViewForInteraction(view, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    // The impression is recorded against the same view that was registered, and
                    // then listeners are told the ad was shown.
                    nativeResponse.recordImpression(view);
                    notifyAdShown();
                }

                @Override
                public void onADExposureFailed(int i) {
                    // A failed exposure is reported through notifyAdLoaded, not as a shown ad.
                    notifyAdLoaded();
                }

                @Override
                public void onADStatusChanged() {
                    // Each status change rebuilds the label. For example, a download status of 45
                    // becomes the 45% progress label.
                    if (downloadButton != null) {
                        downloadButton.setText(getActionText(nativeResponse));
                    }
                }

                @Override
                public void onAdClick() {
                    // Ordinary clicks and union clicks are reported the same way.
                    reportExposure();
                }

                @Override
                public void onAdUnionClick() {
                    reportExposure();
                }
            });
            container.addView(view);
            rendering = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the action type and download status to a button label. For action type 2 or 3, status
     * 45 gives "下载中：45%" and statuses 101 to 104 each get their own label. Any other status, such
     * as -1 or 105, falls through to "点击下载". Every other action type gives "查看详情", and a null
     * response gives an empty string.
     */
    public final String getActionText(NativeResponse nativeResponse) {
        if (nativeResponse == null) {
            return "";
        }

        if (nativeResponse.getAdActionType() == 2 || nativeResponse.getAdActionType() == 3) {
            int downloadStatus = nativeResponse.getDownloadStatus();
            if (downloadStatus >= 0 && downloadStatus <= 100) { // 下载中[0, 100]，显示百分比进度
                return "下载中：" + downloadStatus + "%";
            }
            if (downloadStatus == 101) { // 点击安装[101]
                return "点击安装";
            }
            if (downloadStatus == 102) { // 继续下载[102]
                return "继续下载";
            }
            if (downloadStatus == 103) { // 点击启动[103]
                return "点击启动";
            }
            if (downloadStatus == 104) { // 重新下载[104]
                return "重新下载";
            }

            // 其他状态：点击下载
            return "点击下载";
        }
        return "查看详情";
    }

    @Override
    public void onClick(View v) {
        // The response handles the click on the exact view that was tapped, and then the click is
        // reported.
        nativeResponse.handleClick(v);
        reportExposure();
    }

    public final View createView() {
        Context context = AppProxy.getContext();

        // Inflated without a parent; show2 attaches it to the container afterwards.
        View view = LayoutInflater.from(context).inflate(layoutRes, null);

        downloadButton = view.findViewById(R.id.btn_download);
        XNativeView videoView = view.findViewById(R.id.native_video_view);
        View mainImageView = view.findViewById(R.id.native_main_image);

        if (downloadButton != null) {
            downloadButton.setText(getActionText(nativeResponse));
            downloadButton.setOnClickListener(this);
        }
        // For "bd_nc_lb" only the action button gets the click listener. Every other slot type
        // also makes the main image, title, icon and text clickable, so those layouts must contain
        // all four ids.
        if (!TextUtils.equals(slotType, "bd_nc_lb")) {
            mainImageView.setOnClickListener(this);
            view.findViewById(R.id.native_title).setOnClickListener(this);
            view.findViewById(R.id.native_icon_image).setOnClickListener(this);
            view.findViewById(R.id.native_text).setOnClickListener(this);
        }
        // A non-empty video URL selects the video view and hides the main image; otherwise the
        // image URL is loaded with Glide into native_main_image. INVISIBLE rather than GONE keeps
        // the hidden view's space in the layout.
        if (!TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
            videoView.setVisibility(View.VISIBLE);
            mainImageView.setVisibility(View.INVISIBLE);
            videoView.setNativeItem(nativeResponse);
            videoView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                @Override
                public void onNativeViewClick(XNativeView xNativeView) {
                    nativeResponse.handleClick(xNativeView);
                    reportExposure();
                }
            });
            videoView.render();
        } else {
            videoView.setVisibility(View.INVISIBLE);
            mainImageView.setVisibility(View.VISIBLE);
            // Glide is bound to the inherited activity field, while inflation above used the
            // AppProxy context.
            Glide.with(activity).load(nativeResponse.getImageUrl()).into((ImageView) view.findViewById(R.id.native_main_image));
        }

        // The icon is removed from the layout for "bd_nc_n", and also whenever the response has no
        // icon URL.
        if (TextUtils.equals(slotType, "bd_nc_n")
                || TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            view.findViewById(R.id.native_icon_image).setVisibility(View.GONE);
        } else {
            Glide.with(activity).load(nativeResponse.getIconUrl()).into((ImageView) view.findViewById(R.id.native_icon_image));
        }

        ((TextView) view.findViewById(R.id.native_text)).setText(nativeResponse.getDesc());
        ((TextView) view.findViewById(R.id.native_title)).setText(nativeResponse.getTitle());
        ((TextView) view.findViewById(R.id.native_brand_name)).setText(nativeResponse.getBrandName());
        Glide.with(activity).load(nativeResponse.getBaiduLogoUrl()).into((ImageView) view.findViewById(R.id.native_baidulogo));
        return view;
    }
}
