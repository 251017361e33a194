package app.ads.core.common.dialog;

import android.view.View;

import ad.coin.core.dialog.callback.AdResult;

/**
 * A button listener of a tips dialog, named for the button click: it is the dialog's
 * {@link AdResult}, so returning true keeps the dialog open.
 */
public interface ButtonClickListener<T> extends AdResult<T> {
    boolean onButtonClick(T dialog, View view);

    @Override
    default boolean onClick(T dialog, View view) {
        return onButtonClick(dialog, view);
    }
}
