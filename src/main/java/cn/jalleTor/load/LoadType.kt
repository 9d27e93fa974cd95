/*
 * Four load kinds named by the constants; their ordinals run from NOTHING at 0 to SWIPE at 3.
 */
package cn.jalleTor.load

enum class LoadType {
    NOTHING,
    HOLDER,
    DIALOG,
    SWIPE
}
