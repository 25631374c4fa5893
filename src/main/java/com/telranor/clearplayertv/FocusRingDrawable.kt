/*
 * Draws an animated focus highlight: a faint rounded-rectangle track with a white comet of dots
 * running clockwise around it. onBoundsChange builds the inset path and its PathMeasure, the
 * repeating animator updates progress and invalidates, and draw turns progress into positions
 * along the path. Nothing is drawn until start() has run and bounds of nonzero size have been set;
 * stop() makes the next draw empty.
 */
package com.telranor.clearplayertv

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * Sweeping white dot-trail focus ring.
 *
 * A comet — bright leading dot + fading trail — traces around the rounded
 * outline of the drawable's bounds while the animation runs.
 */
class FocusRingDrawable : Drawable() {

    // ── Paints ────────────────────────────────────────────────────────────
    private val tailPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Round caps make drawPoint render circles whose diameter is the stroke width; color and
        // width are reset for every dot in draw.
        style       = Paint.Style.STROKE
        strokeCap   = Paint.Cap.ROUND
    }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style       = Paint.Style.STROKE
        strokeWidth = 2f
        color       = Color.argb(40, 255, 255, 255)
    }

    // ── Path / measurement ────────────────────────────────────────────────
    private val borderPath = Path()
    /**
     * Replaced on each usable bounds change; a pathLength of 0 means no path yet, and draw checks
     * for it.
     */
    private var pathMeasure = PathMeasure()
    private var pathLength  = 0f
    private var cornerR     = 0f

    // ── Animation ────────────────────────────────────────────────────────
    // progress: 0→1, drives the comet head position around the path.
    private var progress = 0f

    /**
     * Linear timing with infinite repeat moves the head at constant speed, one lap per 1.8
     * seconds.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1_800L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { a ->
            progress = a.animatedValue as Float
            invalidateSelf()
        }
    }

    // ── Draw ─────────────────────────────────────────────────────────────

    override fun draw(canvas: Canvas) {
        if (pathLength == 0f || !animator.isRunning) return
        val d = Resources.getSystem().displayMetrics.density
        val stroke = d * 4.0f
        val coords = FloatArray(2)

        canvas.drawPath(borderPath, trackPaint)

        val tailSpan = pathLength * 0.18f
        val head = progress * pathLength

        // 101 dots run from the tail end (i = 0) to the head (i = 100) over the 18% of the path
        // behind the head. With pathLength 1000 and progress 0.05, head is 50, so i = 0 lands at
        // -130, wrapped to 870.
        for (i in 0..100) {
            val tailFactor = i.toFloat() / 100.0f
            var distance = (head - (1.0f - tailFactor) * tailSpan) % pathLength

            // Kotlin's % keeps the sign of the dividend, so wrap negatives back into the path
            distance = (distance + pathLength) % pathLength

            pathMeasure.getPosTan(distance, coords, null)

            // Alpha grows with the square of tailFactor, so 0.5 gives 63 and 1.0 gives 255; dot
            // width rises from 15% to 100% of the stroke.
            val alpha = (tailFactor * tailFactor * 255f).toInt().coerceIn(0, 255)
            tailPaint.color = Color.argb(alpha, 255, 255, 255)
            val dotSize = stroke * (0.15f + (0.85f * tailFactor))
            tailPaint.strokeWidth = dotSize

            canvas.drawPoint(coords[0], coords[1], tailPaint)
        }

        // The head goes on top of the trail: first a wide translucent glow, then a solid white dot
        // as wide as the base stroke.
        val finalDistance = head % pathLength

        pathMeasure.getPosTan(finalDistance, coords, null)

        tailPaint.strokeWidth = 2.5f * stroke
        tailPaint.color = Color.argb(120, 255, 255, 255)
        canvas.drawPoint(coords[0], coords[1], tailPaint)

        tailPaint.strokeWidth = 4f * d
        tailPaint.color = Color.WHITE
        canvas.drawPoint(coords[0], coords[1], tailPaint)
    }

    // ── Bounds ────────────────────────────────────────────────────────────

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        if (w == 0f || h == 0f) return

        val d      = Resources.getSystem().displayMetrics.density
        cornerR    = 16f * d
        val stroke = 4f * d
        val half   = stroke / 2f

        trackPaint.strokeWidth = stroke * 0.6f

        // Inset by half the stroke so strokes centred on the path stay inside the bounds.
        val rect = RectF(
            bounds.left   + half,
            bounds.top    + half,
            bounds.right  - half,
            bounds.bottom - half
        )
        borderPath.reset()
        borderPath.addRoundRect(rect, cornerR, cornerR, Path.Direction.CW)
        // forceClosed measures the outline as a closed loop, so distances up to pathLength cover
        // one full lap.
        pathMeasure = PathMeasure(borderPath, true)
        pathLength  = pathMeasure.length
    }

    // ── State ────────────────────────────────────────────────────────────

    fun start() { if (!animator.isRunning) animator.start() }
    /**
     * With the animator cancelled, draw returns early, so this redraw clears the ring.
     */
    fun stop()  { animator.cancel(); progress = 0f; invalidateSelf() }

    // ── Drawable boilerplate ──────────────────────────────────────────────
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(cf: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
