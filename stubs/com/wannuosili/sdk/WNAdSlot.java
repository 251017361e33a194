/* Stand-in for the WanNuoSiLi ad SDK (com.wannuosili.sdk), not the vendor's code: only the members this app calls. */
package com.wannuosili.sdk;

public class WNAdSlot {
    final String slotId;
    final int orientation;
    final String userId;
    final String mediaExtra;

    WNAdSlot(String slotId, int orientation, String userId, String mediaExtra) {
        this.slotId = slotId;
        this.orientation = orientation;
        this.userId = userId;
        this.mediaExtra = mediaExtra;
    }

    public static class Builder {
        private String slotId;
        private int orientation;
        private String userId;
        private String mediaExtra;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        public WNAdSlot build() {
            return new WNAdSlot(slotId, orientation, userId, mediaExtra);
        }
    }
}
