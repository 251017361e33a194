/*
 * Fixed sets of slot id strings, grouped under four fields. The static block fills one HashSet per
 * group, wraps it unmodifiable, then starts a fresh set for the next group. Each group therefore
 * keeps its own set, and add or remove on it throws UnsupportedOperationException. Lookups match
 * exact, case-sensitive strings through contains.
 */
package ad.nativeview;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdPlacementIds {
    public static final Set<String> nativeSlots;
    public static final Set<String> splashSlots;
    public static final Set<String> interstitialSlots;
    public static final Set<String> h5Slots;

    public AdPlacementIds() {
    }

    static {
        // Only this local holds each backing set, and it is reassigned right after wrapping, so no
        // writable reference remains.
        Set<String> temp = new HashSet();
        temp.add("toutiaonative");
        temp.add("tt_ne");
        temp.add("tx_ne");
        temp.add("tx_ne2");
        temp.add("tx_nc_d_1");
        temp.add("tx_nc_l_1");
        temp.add("tx_nc_mb");
        temp.add("tx_nc_fl");
        temp.add("ks_nc_fl");
        temp.add("ks_nc_1");
        temp.add("ks_nc_d_1");
        temp.add("ks_nc_l_1");
        temp.add("ks_nc_mb");
        temp.add("ks_dw_d");
        temp.add("tt_dw_d");
        temp.add("ks_dw_f");
        temp.add("tt_dw_f");
        temp.add("tx_nc_draw1");
        temp.add("ks_nc_draw1");
        temp.add("bd_nc_d");
        temp.add("bd_nc_l");
        temp.add("bd_nc_n");
        temp.add("bd_nc_lb");
        temp.add("ttm_ne");
        temp.add("ttm_n_d");
        temp.add("sig_nc_d");
        temp.add("tt_bne_150");
        temp.add("tx_bn_150");
        temp.add("ks_bn_150");
        temp.add("ttm_bn_150");
        temp.add("sig_bn_150");
        temp.add("tx_pm");
        temp.add("ks_pm");
        temp.add("ttm_pm");
        nativeSlots = Collections.unmodifiableSet(temp);
        // A new HashSet is needed here, because clearing the old one would also empty nativeSlots,
        // which is only a view over it.
        temp = new HashSet();
        temp.add("tt_sn");
        temp.add("tx_se");
        temp.add("tx_s_nc");
        temp.add("ks_se_2");
        temp.add("ks_s_nc");
        temp.add("sig_s_nc");
        temp.add("sig_s");
        temp.add("ttm_s");
        temp.add("ttm_sn");
        temp.add("mtg_s1");
        splashSlots = Collections.unmodifiableSet(temp);
        temp = new HashSet();
        temp.add("tt_iv");
        temp.add("tt_im");
        temp.add("tt_i_fs_2");
        temp.add("tt_i_hs_2");
        temp.add("tx_nc_fs");
        temp.add("tx_nc_da1");
        temp.add("tx_rwn");
        temp.add("tx_iv");
        temp.add("ks_iv");
        temp.add("ks_nc_fs");
        temp.add("ks_nc_da1");
        temp.add("ks_rwn");
        temp.add("tx_im");
        temp.add("tx_im3");
        temp.add("ks_im");
        temp.add("ks_dw_fs");
        temp.add("tt_dw_fs");
        temp.add("ttm_im");
        temp.add("ttm_i_fs_2");
        temp.add("ttm_i_hs_2");
        temp.add("ttm_nf");
        temp.add("ttm_rw");
        temp.add("ttm_rwn");
        temp.add("ttm_iv");
        temp.add("sig_nf");
        temp.add("tt_rw");
        temp.add("tx_rw");
        temp.add("tx_rw2");
        temp.add("ks_rw");
        temp.add("sig_rw");
        temp.add("mtg_rw1");
        temp.add("wnsl_rw");
        interstitialSlots = Collections.unmodifiableSet(temp);
        temp = new HashSet();
        // This group has a single entry.
        temp.add("h5");
        h5Slots = Collections.unmodifiableSet(temp);
    }
}
