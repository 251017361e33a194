/*
 * Spins a view one full turn around its vertical axis over 1200 ms, slowing toward the end, with
 * the turn centred on the view.
 */
package app.coin.ui

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation

class FlipAnimation : Animation() {

    // by lazy 实现 Camera 的懒初始化
    private val cameraLazy: Camera by lazy { Camera() }

    private var pivotX = 0
    private var pivotY = 0

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val matrix = t!!.matrix
        // save and restore reset the camera on every frame, so each frame's angle is absolute
        // rather than added to earlier rotations. At interpolatedTime 0.5 the view sits at 180
        // degrees.
        cameraLazy.save()

        // 利用相机旋转 360 度
        val rotation = 360 * interpolatedTime
        cameraLazy.rotateY(rotation)
        cameraLazy.getMatrix(matrix)
        cameraLazy.restore()

        // 将旋转中心点设置在视图中心
        matrix.preTranslate(-pivotX.toFloat(), -pivotY.toFloat())
        // preTranslate moves the centre to the origin before the rotation, and postTranslate moves
        // it back afterward.
        matrix.postTranslate(pivotX.toFloat(), pivotY.toFloat())
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)

        // 获取视图宽高的一半来确定旋转中心点
        pivotX = width / 2
        pivotY = height / 2

        // 设置动画持续时间（毫秒）
        duration = 1200

        // 设置插值器
        interpolator = DecelerateInterpolator()
    }
}
