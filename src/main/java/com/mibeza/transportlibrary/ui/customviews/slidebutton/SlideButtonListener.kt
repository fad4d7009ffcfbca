package com.mibeza.transportlibrary.ui.customviews.slidebutton

/**
 * Told when the slide button is slid fully to the right or to the left.
 */
interface SlideButtonListener {
    fun onSlideRight()

    fun onSlideLeft()
}
