/* Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not the vendor's code: only the members this app calls. */
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    final int dlDialogType;
    final int dlDialogAnimStyle;

    BDDialogParams(int dlDialogType, int dlDialogAnimStyle) {
        this.dlDialogType = dlDialogType;
        this.dlDialogAnimStyle = dlDialogAnimStyle;
    }

    public static class Builder {
        private int dlDialogType;
        private int dlDialogAnimStyle;

        public Builder setDlDialogType(int type) {
            this.dlDialogType = type;
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            this.dlDialogAnimStyle = style;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams(dlDialogType, dlDialogAnimStyle);
        }
    }
}
