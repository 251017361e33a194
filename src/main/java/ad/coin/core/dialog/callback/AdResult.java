package ad.coin.core.dialog.callback;

import android.view.View;

/**
 * A click on a button of a tips dialog; returning true keeps the dialog open.
 */
public interface AdResult<T> {
    boolean onClick(T dialog, View view);
}
