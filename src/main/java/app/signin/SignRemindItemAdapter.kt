package app.signin

import com.lanrenor.lib_coin.R

/**
 * The colour defaults sit between required parameters, so callers that leave them out must pass
 * the later fields by name.
 */
data class SignRemindItemAdapter(
    val position: Int,//位置
    val width: Int,//宽度
    val height: Int,//高度
    val imageResourceId: Int,//封面
    val tvText: String,//金币文案
    val tvColorResourceId: Int = R.color.sign_coin_default_coin_color,//文字颜色
    val tvDesc: String,//描述文案
    val backgroundResourceId: Int,//背景
    val isShowLeft: Boolean,//显示左边
    val isShowRight: Boolean,//显示右边
    val leftViewColor: Int,//左边view颜色
    val rightViewColor: Int,//右边view颜色
    val tvDescColorResourceId: Int = R.color.sign_coin_default_desc_color,//描述颜色

) {
    /** The sign dialog's names for the same cell. */
    constructor(
        itemType: Int, width: Int, height: Int, imgId: Int, coinDesc: String, coinColor: Int,
        dateDesc: String, bgResId: Int, leftColor: Int, rightColor: Int,
        descColor: Int = R.color.sign_coin_default_desc_color, showLeftLine: Boolean, showRightLine: Boolean
    ) : this(itemType, width, height, imgId, coinDesc, coinColor, dateDesc, bgResId, showLeftLine,
        showRightLine, leftColor, rightColor, descColor)
}
