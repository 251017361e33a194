package app.signin

/**
 * 底部固定样式
 */
data class SignRemindBottomItemAdapter(
    val position: Int,//位置
    val width: Int,//宽度
    val height: Int,//高度
    val imageResourceId: Int,//封面
    val tvText: String,//金币文案
    val tvDesc: String,//描述文案
    val backgroundResourceId: Int,//背景
    val isShowLeft: Boolean,//显示左边
    val isShowRight: Boolean,//显示右边
    val leftViewColor: Int,//左边view颜色
    val rightViewColor: Int,//右边view颜色
    val tvColorResourceId: Int,//金币文字颜色
    val tvDescColorResourceId: Int,//金币文字描述颜色
) {
    /** The sign dialog's names for the same cell. */
    constructor(
        itemType: Int, width: Int, height: Int, imgId: Int, coinDesc: String, coinColor: Int,
        dateDesc: String, bgResId: Int, leftColor: Int, rightColor: Int, descColor: Int,
        showLeftLine: Boolean, showRightLine: Boolean
    ) : this(itemType, width, height, imgId, coinDesc, dateDesc, bgResId, showLeftLine,
        showRightLine, leftColor, rightColor, coinColor, descColor)
}
