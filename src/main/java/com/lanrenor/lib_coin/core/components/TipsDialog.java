/*
 * Builds a modal tip dialog with a title, content, an OK button, an optional cancel button and a
 * close icon. The constructor inflates the layout and wires the click handlers, while
 * Builder.build fills in the text, visibility and listeners afterwards. That works because each
 * handler reads its listener field only when clicked. Each exit routes to an AdResult listener
 * whose true result keeps the dialog open. Back presses and outside touches are disabled, so the
 * buttons and close icon are the only ways out.
 */
package com.lanrenor.lib_coin.core.components;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.rallebex.lib.app_proxy.app.AppProxy;
import com.lanrenor.lib_coin.R;

import ad.coin.core.dialog.callback.AdResult;

/**
 * Dialog with a title, content text and ok/cancel buttons, created through {@link Builder}.
 */
public class TipsDialog extends BaseDialog{

    protected TextView title;

    protected TextView content;

    protected TextView btnOk;

    protected TextView btnCancel;

    protected View btnGap;

    private View close;


    /**
     * Stays 0 while init runs and is set from the builder in build, then reapplied to the content
     * view.
     */
    private int contentGravity;



    /**
     * Each call returns a fresh Builder, so settings never carry over between dialogs.
     */
    public static Builder BUILDER(){
        return new Builder();
    }


    // A listener returning true keeps the dialog open
    private AdResult<TipsDialog> onOkListener;

    /**
     * Runs for the cancel button, while onCancelListener below runs for the close icon; both go
     * through doCancel.
     */
    private AdResult<TipsDialog> onCancelBtnListener;

    private AdResult<TipsDialog> onCancelListener;

    public TipsDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public static class Builder {

        private CharSequence title = "提示";

        private CharSequence content;
        private CharSequence okText = "好的";

        private AdResult<TipsDialog> okListener;
        private CharSequence cancelText = null;
        private AdResult<TipsDialog> cancelBtnListener;
        private boolean showClose = true;
        private AdResult<TipsDialog> cancelListener;

        /**
         * No setter is shown for this, so every built dialog centres its content.
         */
        private int contentGravity = Gravity.CENTER;

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }
        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }
        public Builder setOkText(CharSequence okText) {
            this.okText = okText;
            return this;
        }
        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string at once through the app-wide context, so the text does not depend on
         * the context later passed to build.
         */
        public Builder setContentRes(@StringRes int res) {
            this.content = AppProxy.getApp().getApplicationContext().getString(res);
            return this;
        }
        public Builder setCancelListener(AdResult<TipsDialog> cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }
        public Builder setOkListener(AdResult<TipsDialog> okListener) {
            this.okListener = okListener;
            return this;
        }
        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelBtnListener(AdResult<TipsDialog> cancelBtnListener) {
            this.cancelBtnListener = cancelBtnListener;
            return this;
        }

        /**
         * A null title or content hides that view; an empty okText keeps the layout's button text.
         * A null cancelText hides the cancel button and its gap, but an empty one still shows an
         * empty button.
         */
        public TipsDialog build(Context context){
            TipsDialog dialog = new TipsDialog(context);
            dialog.title.setVisibility(this.title == null ? View.GONE : View.VISIBLE);
            dialog.title.setText(this.title);


            dialog.content.setVisibility(this.content == null ? View.GONE : View.VISIBLE);
            if (this.content != null)
                dialog.content.setText(this.content);
            if (!TextUtils.isEmpty(this.okText))
                dialog.btnOk.setText(this.okText);

            if (showClose) {
                dialog.close.setVisibility(View.VISIBLE);
            }else{
                dialog.close.setVisibility(View.GONE);
            }


            if (this.cancelText != null) {
                dialog.btnCancel.setText(cancelText);
                dialog.btnGap.setVisibility(View.VISIBLE);
                dialog.btnCancel.setVisibility(View.VISIBLE);

            } else {
                dialog.btnGap.setVisibility(View.GONE);
                dialog.btnCancel.setVisibility(View.GONE);
            }

            dialog.onOkListener = this.okListener;
            dialog.onCancelListener = this.cancelListener;
            dialog.onCancelBtnListener = this.cancelBtnListener;

            // Back and outside taps are turned off so the dialog closes only through its own
            // buttons and their listener rules.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialog.contentGravity = this.contentGravity;
            dialog.content.setGravity(dialog.contentGravity);


            return dialog;
        }


    }


    private void init() {
        Window window = getWindow();

        if (window != null) {
            // Dims the activity behind the dialog to 90 percent.
            window.setDimAmount(0.9f);
        }

        setContentView(R.layout.coin__tip_dialog);

        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.content);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
        btnGap = findViewById(R.id.gap);
        close = findViewById(R.id.iv_close);

        // With no OK listener, or one that returns false, a tap dismisses the dialog; a true
        // result leaves it showing.
        if (btnOk != null)
            btnOk.setOnClickListener(v -> {
                if (onOkListener != null){
                    if (!onOkListener.onClick(this, v)) {
                        dismiss();
                    }
                }else{
                    dismiss();
                }

            });

        btnCancel.setOnClickListener(v -> doCancel(v, onCancelBtnListener));
        close.setOnClickListener(v -> doCancel(v, onCancelListener));

        // At this point contentGravity is still 0, so build must set the gravity again for it to
        // take effect.
        content.setGravity(contentGravity);

        // Lets clickable spans in the content, such as links, respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses cancel rather than dismiss, so a cancel listener set on the Dialog itself also fires; a
     * listener returning true keeps the dialog open.
     */
    private void doCancel(View v, AdResult<TipsDialog> listener) {
        if (listener != null) {
            if (!listener.onClick(TipsDialog.this,v)){
                cancel();
            }
        } else {
            cancel();
        }
    }
}
