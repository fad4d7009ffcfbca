/*
 * Provides a slide-to-confirm control: a centre image button sits between a left and a right
 * label, and the user drags it sideways. Releasing it past slideThreshold on a side that isn't
 * locked animates a tint and calls onSlideLeft or onSlideRight. The constructors chain one into
 * another, so applyAttributes runs up to three times; each run removes all children before
 * re-inflating, so only one layout stays. The public set*State methods set buttonState, which
 * selects the tint through currentStateColor and the icon through imageIcon, and then lock or
 * unlock sides. The lock flags both gate dragging and choose the icon in updateCenterIcon. centerX
 * and slideThreshold come from layout geometry, and onTouch fills them in lazily while centerX is
 * still 0.
 */
package com.mibeza.transportlibrary.ui.customviews.slidebutton

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.mibeza.transportdriver.R
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class SlideButton : FrameLayout, View.OnTouchListener {

    constructor(context: Context) : this(context, null) {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    private var centerButton: ImageView? = null
    private var leftTextView: TextView? = null
    private var rightTextView: TextView? = null



    private var centerX = 0
    /**
     * Default release distance in pixels. applyAttributes or the first touch replaces it with a
     * value based on the label positions.
     */
    private var slideThreshold = 250
    /**
     * Once true, animateBackgroundColor does nothing until one of the set*State methods resets the
     * flag to false.
     */
    private var slideCompleted = false
    private var mainContainer: FrameLayout? = null

    var unknownStateColor = 0
    var startedStateColor = 0
    var endingStateColor = 0
    var buttonState: SlideState = SlideState.UnknownState
    var slideButtonCallback: SlideButtonListener? = null
    var tvLeftText: TextView?
        get() = leftTextView
        set(tvLeftText) {
            leftTextView = tvLeftText
        }

    /**
     * With left locked and right open at the start, only a rightward slide can fire a callback
     * until a state method changes the locks.
     */
    private var leftLocked: Boolean = true
    private var rightLocked: Boolean = false

    /**
     * The spring always targets the horizontal centre, and longX is not used. For example, with
     * centerX 300 and an 80-pixel button, the final X is 300 - 40 = 260. A damping ratio of 0.5
     * makes the button overshoot and bounce before settling.
     */
    private fun animateToPosition(longX: Int, centerButton: View) {
        val anim =
            SpringAnimation(centerButton, DynamicAnimation.X)
        val spring = SpringForce()
        val x = (this.centerX - centerButton.width / 2).toFloat()
        spring.setFinalPosition(x)
        spring.setStiffness(200F)
        spring.setDampingRatio(0.5f)
        anim.setSpring(spring)
        anim.animateToFinalPosition(x)

    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val view = inflate(context, R.layout.slidebutton, null)
        // removeAllViews keeps the chained constructors from stacking several inflated layouts.
        removeAllViews()
        addView(view)
        bindViews()
        loadColors()
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SlideButtonAttr, 0, 0
        )

        val mainDrawable = typedArray.getDrawable(R.styleable.SlideButtonAttr_center_button_icon)
        if (mainDrawable != null) {
            centerButton?.setImageDrawable(mainDrawable)
        }

        val leftString = typedArray.getString(R.styleable.SlideButtonAttr_leftText)
        leftTextView?.text = leftString


        val rightString = typedArray.getString(R.styleable.SlideButtonAttr_rightText)
        rightTextView?.text = rightString
        centerButton?.setOnTouchListener(this)

        typedArray.recycle()

        // During construction the view is not yet laid out, so width is 0 here. centerX therefore
        // stays 0, and the first onTouch recomputes both centerX and slideThreshold.
        centerX = width / 2
        val y = height / 2
        if (rightTextView != null && leftTextView != null) {
            val minX = rightTextView!!.left
            val maxX = leftTextView!!.right
            slideThreshold = minOf(centerX - minX, maxX)
        }


    }

    private fun fadeIn(view: View) {
        // Restores full opacity over one second, undoing the alpha dimming applied while dragging.
        val anim = ObjectAnimator.ofFloat(view, "alpha", view.alpha, 1f)
        anim.duration = 1000
        anim.start()
    }

    /*
    Change the color button when sliding complete
     */
    private fun animateBackgroundColor(view: ImageView, colorTo: Int) {
        // Animates from white to colorTo over one second with ARGB interpolation. Each frame
        // applies the colour as a MULTIPLY filter on the container background.
        if (!slideCompleted) {
            val colorFrom = ContextCompat.getColor(context, R.color.white)

            val colorAnimation = ValueAnimator.ofInt(colorFrom, colorTo)
            colorAnimation.duration = 1000 // milliseconds
            colorAnimation.setEvaluator(ArgbEvaluator())
            colorAnimation.interpolator = DecelerateInterpolator(2f)
            colorAnimation.addUpdateListener { animator ->
                val animatedColor = animator.animatedValue as Int
                var background = mainContainer?.background
                if (background != null) {
                    background.setColorFilter(animatedColor, PorterDuff.Mode.MULTIPLY)
                    mainContainer?.background = background
                }
            }
            colorAnimation.start()
        }

    }

    /**
     * AcceptedState shares the unknown-state colour. EmployeeView and EmpCheckedOut fall through
     * to the unknown-state colour as well.
     */
    private val currentStateColor: Int
        get() {
            return when (buttonState) {
                SlideState.UnknownState -> unknownStateColor
                SlideState.AcceptedState -> unknownStateColor
                SlideState.StartedState -> startedStateColor
                SlideState.EndingState -> endingStateColor
                else -> unknownStateColor
            }
        }

    private val imageIcon: Int
        get() {

            return when (buttonState) {
                SlideState.UnknownState -> R.drawable.start_trip_gray
                SlideState.AcceptedState -> R.drawable.start_trip_green
                SlideState.StartedState -> R.drawable.end_trip_red
                SlideState.EndingState -> R.drawable.start_trip_gray
                SlideState.EmpCheckedOut-> R.drawable.end_trip_red
                SlideState.EmployeeView->R.drawable.ic_arrow_both_side
                else -> R.drawable.start_trip_gray
            }
        }


    /**
     * Bind layout views
     */
    private fun bindViews() {
        mainContainer = findViewById(R.id.flMainContainer)
        leftTextView = findViewById(R.id.tvLeftText)
        rightTextView = findViewById(R.id.tvRightText)
        centerButton = findViewById(R.id.btnCenter)
    }

    private fun loadColors() {
        unknownStateColor = ContextCompat.getColor(context, R.color.white)
        startedStateColor = ContextCompat.getColor(context, R.color.white)
        endingStateColor = ContextCompat.getColor(context, R.color.red)
    }

    private fun updateCenterIcon(){
        // If exactly one side is unlocked, the icon follows the current state. If both are
        // unlocked, it shows the two-way arrow. If both are locked, the method returns early and
        // leaves the current icon in place.
        val iconId=if (!leftLocked && rightLocked){
            imageIcon
        }else if (leftLocked && !rightLocked){
            imageIcon
        }else if (!leftLocked && !rightLocked){
            R.drawable.ic_arrow_both_side
        }else{
            return
        }

        centerButton?.setImageResource(iconId)
    }

    /**
     * Unlocking right before locking left means the final updateCenterIcon sees only right open,
     * so the state icon is kept.
     */
    fun setAcceptedState() {
        buttonState = SlideState.AcceptedState
        slideCompleted = false
        animateBackgroundColor(centerButton!!, currentStateColor)
        centerButton?.setImageResource(imageIcon)
        unlockRight()
        lockLeft()

    }



    /**
     * The spring always returns the button to the centre, whatever x is. The fade then brings the
     * alpha back to 1.
     */
    fun slideTo(x: Float) {

        val longX = x.toInt()
        animateToPosition(longX, centerButton!!)
        fadeIn(centerButton!!)

    }

    fun lockLeft() {
        leftLocked=true
        leftTextView?.setTextColor(
            ContextCompat.getColor(context,
                R.color.text_gray_light
            )
        )
        updateCenterIcon()


    }

    fun lockRight() {
        rightLocked=true
        rightTextView?.setTextColor(
            ContextCompat.getColor(context,
                R.color.text_gray_light
            )
        )
        updateCenterIcon()


    }

    fun unlockLeft() {
        leftLocked=false
        leftTextView?.setTextColor(
            ContextCompat.getColor(context,
                R.color.text_black
            )
        )
        updateCenterIcon()


    }

    fun unlockRight() {
        rightLocked=false
        rightTextView?.setTextColor(
            ContextCompat.getColor(context,
                R.color.text_black
            )
        )
        updateCenterIcon()

    }


    /**
     * Only leftward slides fire a callback in this state.
     */
    fun setEndingState() {

        buttonState = SlideState.EndingState
        slideCompleted = false

        animateBackgroundColor(centerButton!!, currentStateColor)
        centerButton?.setImageResource(imageIcon)
        lockRight()
        unlockLeft()

    }

    /**
     * Only the left side is locked here, so the right side keeps whatever lock it had before.
     */
    fun setUnknownState() {

        buttonState = SlideState.UnknownState
        slideCompleted = false
        animateBackgroundColor(centerButton!!, currentStateColor)
        centerButton?.setImageResource(imageIcon)
        lockLeft()

    }

    /**
     * Both sides are locked, so no release fires a callback and updateCenterIcon keeps the state
     * icon set just above.
     */
    fun setStartedState() {
        buttonState = SlideState.StartedState
        slideCompleted = false
        animateBackgroundColor(centerButton!!, currentStateColor)
        centerButton?.setImageResource(imageIcon)
        lockRight()
        lockLeft()

    }

    fun setLeftText(leftText: String){
        leftTextView?.text = leftText
    }

    fun setRightText(rightText: String){
        rightTextView?.text = rightText
    }

    /**
     * Uses the spec sizes directly, whatever the measure mode, so wrap_content takes the parent's
     * upper bound.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
        invalidate()
    }


    enum class SlideState {
        UnknownState,
        AcceptedState,
        StartedState,
        EndingState,
        EmployeeView,
        EmpCheckedOut
    }


    /**
     * eventX is the raw screen X minus this view's x within its parent. difference is its offset
     * from centerX and is positive to the right.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        centerButton?.clearAnimation()
        val eventX: Float = (event?.rawX as Float) - x
        val difference: Float = eventX - centerX


        // Geometry is computed on first touch. For example, with width 600, the right label's left
        // at 450 and the left label's right at 150, centerX is 300 and the threshold is minOf(450
        // - 300, 150) = 150.
        if (centerX == 0) {
            centerX = width / 2

            if (rightTextView != null && leftTextView != null) {
                val minX = rightTextView!!.left
                val maxX = leftTextView!!.right
                slideThreshold = minOf(minX - centerX, maxX)
            }
        }
        when (event?.actionMasked) {

            MotionEvent.ACTION_MOVE -> {
                val buttonWidth: Int? = centerButton?.width
                if (buttonWidth != null) {


                    // movement is within borders
                    if (eventX > centerX && buttonWidth + eventX < this.getWidth()) {

                        if (!rightLocked) {
                            centerButton?.setX(eventX - buttonWidth / 2)
                        }
                    }else if (eventX<centerX && eventX>x){
                        if (!leftLocked) {
                            centerButton?.setX(eventX - buttonWidth / 2)
                        }
                    }
                }
                // The button dims as it nears the right label, with a floor of 0.2. For example,
                // with the right label's left at 450, centerX 300 and the finger at 400: (450 -
                // 300 - 100) / 100 = 0.5. At 440 the value clamps to 20, giving 0.2.
                if (eventX > centerX) {
                    val alpha = maxOf(
                        rightTextView!!.left - centerX - difference,
                        20f
                    ) / 100
                    centerButton?.setAlpha(alpha)


                } else {
                    // The alpha is floored at 0.6. With the left label's right at 150 and eventX
                    // at 100, 100 × 0.3 / 150 = 0.2, which becomes 0.6.
                    val alpha = maxOf(
                        (eventX.toDouble() * 0.3 / (leftTextView!!.right.toDouble())).toFloat(),
                        0.6f
                    )
                    centerButton?.setAlpha(alpha)

                }

            }

            MotionEvent.ACTION_UP -> {
                // The tint animation runs before slideCompleted is set to true, so a second
                // completed slide in the same state still fires the callback but does not re-tint.
                // Returning false after a past-threshold release no longer consumes the gesture.
                // Any other path returns true.
                if (difference > slideThreshold) {
                    slideTo(eventX)
                    if (!rightLocked) {
                        animateBackgroundColor(centerButton!!, currentStateColor)
                        slideCompleted = true

                        slideButtonCallback?.onSlideRight()
                    }
                    return false
                } else {
                    slideTo(eventX)
                    if (difference < -(slideThreshold)) {
                        if (!leftLocked) {
                            animateBackgroundColor(centerButton!!, currentStateColor)
                            slideCompleted = true

                            slideButtonCallback?.onSlideLeft()
                        }
                        return false
                    }
                }

            }
        }
        return true
    }



}
