/*
 * Shows an integer as text and can count it up or down. setNumberText keeps the value it replaces
 * in previous and shows the new one at once; play runs a 600 ms animator from previous to number,
 * writes each step into the text, and on end sets previous to number and calls the callback.
 */
package com.fendano.hot.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view showing a number; play() counts up (or down) from the number shown before the last
 * setNumberText to the current one.
 */
class NumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface AnimationFinishCallback {
        fun onAnimationFinished()
    }

    private var previous = 0
    private var number = 0

    fun setNumberText(n: Int) {
        // Only the last replaced value is kept: after setting 5, 8 and 12, play counts from 8 to
        // 12.
        previous = number
        number = n
        text = n.toString()
    }

    fun play(callback: AnimationFinishCallback) {
        val animator = ValueAnimator.ofInt(previous, number)
        animator.duration = 600
        animator.addUpdateListener { text = (it.animatedValue as Int).toString() }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                previous = number
                callback.onAnimationFinished()
            }
        })
        animator.start()
    }
}
