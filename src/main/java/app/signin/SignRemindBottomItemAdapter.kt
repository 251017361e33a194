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
    val showLeft: Boolean,//显示左边
    val showRight: Boolean,//显示右边
    val leftViewColor: Int,//左边view颜色
    val rightViewColor: Int,//右边view颜色
    val tvColorResourceId: Int,//金币文字颜色
    val tvDescColorResourceId: Int,//金币文字描述颜色
)
