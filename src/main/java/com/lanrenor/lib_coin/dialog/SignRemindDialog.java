/*
 * Concrete sign-reminder dialog that passes its params and destroy callback straight to
 * AbsSignRemindDialog.
 */
package com.lanrenor.lib_coin.dialog;

import androidx.annotation.NonNull;

import lib.coin.core.account.CoinAccount.SignRemindParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SignRemindDialog extends AbsSignRemindDialog{

    public SignRemindDialog(@NonNull SignRemindParams params, @NonNull Function0<Unit> distoryCallback) {
        super(params, distoryCallback);
    }

    /**
     * Each of the five step overrides only calls super, so behavior stays the base's; change a
     * step here to affect only this dialog.
     */
    @Override
    public void handleStep1() {
        super.handleStep1();
    }

    @Override
    public void handleStep2() {
        super.handleStep2();
    }

    @Override
    public void handleStep3() {
        super.handleStep3();
    }

    @Override
    public void handleStep4() {
        super.handleStep4();
    }

    @Override
    public void handleStep5() {
        super.handleStep5();
    }
}
