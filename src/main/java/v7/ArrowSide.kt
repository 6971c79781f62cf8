package v7

/**
 * Where a balloon's arrow starts on the target, or ends on the highlight circle.
 */
enum class ArrowSide {
    LEFT, TOP, RIGHT, BOTTOM, CENTER
}
