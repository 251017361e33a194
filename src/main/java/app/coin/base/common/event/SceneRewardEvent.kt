package app.coin.base.common.event

/** A scene dialog paid its reward; [scene] is a bit per scene (0b01 cornucopia, 0b10 floating coin). */
class SceneRewardEvent(val scene: Int)
