/*
 * Keeps a list of ads and, on request, drops those that are no longer prepared and lets
 * AdUtils.pickWeightedSource choose among the rest; countPrepared uses the same pruning to count
 * the survivors.
 */
package ad.nativeview2;

import androidx.annotation.Nullable;

import ad.nativeview.BaseAd;
import app.ads.util.ListUtils;
import com.privitro.utils.AdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Holds prepared ads and picks one of them on request.
 */
public class PreparedAdPool {

    public List<BaseAd> ads = new ArrayList<>();

    public void addAd(BaseAd ad) {
        ads.add(ad);
    }

    /**
     * Removes unprepared ads, then returns one picked from the remaining candidates; null if none.
     */
    @Nullable
    public BaseAd pickPreparedAd() {
        BaseAd picked;

        if (ListUtils.isEmpty(ads)) {
            return null;
        }

        // Walking a copy lets entries be removed from ads during the loop; ads.remove drops one
        // match per visit, so a duplicate entry is removed once for each time it appears.
        List<BaseAd> candidates = new ArrayList<>(ads);
        ListIterator<BaseAd> iterator = candidates.listIterator();

        while (iterator.hasNext()) {
            BaseAd ad = iterator.next();
            if (!ad.isPrepared()) {
                iterator.remove();
                ads.remove(ad);
            }
        }

        if (ListUtils.isEmpty(ads)) {
            picked = null;
        } else {
            picked = AdUtils.pickWeightedSource(candidates);
        }

        return picked;
    }

    public int countPrepared() {
        if (ListUtils.isEmpty(ads)) {
            return 0;
        }
        // Called only for its pruning; the picked ad is discarded, so the count covers just the
        // ads prepared at call time.
        pickPreparedAd();

        return ads.size();
    }
}
