/*
 * Draws a circle that travels along a Path built from parsed SVG path nodes, one step per frame
 * over 91 frames, and moves an external particle controller so its trail follows the circle.
 * loadSvg loads the nodes through SvgLoader, scales them to fit the view, rebuilds the Path
 * (turning SVG arcs into cubic Bezier curves) and measures it; onSizeChanged repeats the scaling
 * and the rebuild. Each onDraw places the circle at stepLength * frame along the PathMeasure and,
 * while animating is set, requests another draw, so the redraw chain drives the animation.
 * setParticleHelper must come before setParticleViewGroup, and start, pause and release restart,
 * halt or end the loop.
 */
package com.tortario.elder.ui.svg

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.elder.utils.ParticleEffectController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.min

// Animated SVG View with trail particle effect support
class AnimatedSVGView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stays null until loadSvg succeeds; while null, onDraw draws nothing.
     */
    private var svg: Svg? = null
    private var path = Path()
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Runs from 0 to 91; values 0..90 draw the circle, and 91 ends the cycle.
     */
    private var frame: Int = 0
    /**
     * Pixels per SVG unit; stays 0 until the view has a size, which collapses every node to the
     * origin.
     */
    private var scale: Float = 0.0f
    private var startX: Int = 0
    private var startY: Int = 0
    private var pathMeasure: PathMeasure
    /**
     * Reused output buffer for getPosTan, holding the circle centre in view coordinates.
     */
    private var position: FloatArray
    private var stepLength: Float = 0.0f
    private var repeat = false
    private var duration = 1000L                // delay before the animation restarts once a cycle is completed
    private var animating: Boolean = true
    private var scrollView: NestedScrollView? = null         // NestedScrollView for handling scrolling
    // particle helper driving the trail particle effect
    private var particleHelper: ParticleEffectController? = null
    // view group on which the particle effect is displayed
    private var particleViewGroup: ViewGroup? = null

    init {
        // The path is still empty here, so stepLength starts at 0 until a path is built.
        pathMeasure = PathMeasure(path, false)
        position = floatArrayOf(0.0f, 0.0f)
        stepLength = pathMeasure.length / 90
        paint.color = Color.CYAN
    }

    /**
     * Must be called before setParticleViewGroup, or the particles are never started.
     */
    fun setParticleHelper(particleHelper: ParticleEffectController) {
        this.particleHelper = particleHelper
    }

    /**
     * Particles start only if a helper is already set.
     */
    fun setParticleViewGroup(viewGroup: ViewGroup) {
        particleViewGroup = viewGroup
        particleViewGroup?.also {
            particleHelper?.startParticlesOnViewGroup(it, Color.YELLOW, Color.YELLOW)
        }
    }

    fun setScrollView(scrollView: NestedScrollView?) {
        this.scrollView = scrollView
    }

    private fun animateCircle(canvas: Canvas) {

        // Nothing is invalidated here, so the loop idles until loadSvg or start posts a draw.
        if (svg == null || width <= 0 || height <= 0) {
            return
        }

        // With stepLength = length / 90, frames 0..90 span the whole path; for example, a length
        // of 450 gives steps of 5, and frame 45 lands at 225. PathMeasure clamps distances past
        // the end.
        pathMeasure.getPosTan(stepLength * frame, position, null)
        if (frame <= 90) {
            // Draw circle at current position
            canvas.drawCircle(position[0], position[1], 20f, paint)
            frame++
            // Request canvas to redraw immediately
            if (animating) {
                // Particle coordinates are the view's x/y within its parent plus the circle's
                // offset; with a scroll view, scrollY is subtracted to follow the on-screen
                // position.
                scrollView?.also { sv ->
                    particleHelper?.also { ph ->
                        ph.moveParticles(
                            (x + position[0]).toInt(),
                            (y + position[1]).toInt() - sv.scrollY
                        )
                    }
                } ?: run {
                    particleHelper?.also { ph ->
                        ph.moveParticles(
                            (x + position[0]).toInt(),
                            (y + position[1]).toInt()
                        )
                    }
                }
                // Invalidating from within onDraw schedules the next frame; once animating is
                // false, the chain stops on the last drawn frame.
                postInvalidate()
            }
        } else {
            // Reset frame counter to restart animation
            frame = 0
            // Update the start position for the trail particle effect
            pathMeasure.getPosTan(0f, position, null) // Reset to start position
            // Update the global start position to match the current circle position
            startX = position[0].toInt()
            startY = position[1].toInt()
            // Particles are paused for the gap between cycles.
            particleHelper?.also { ph ->
                ph.pauseParticles()
            }
            // restart after a delay within the view tree's lifecycle
            if (repeat) {
                // The restart runs only when a lifecycle owner is found, and the coroutine is tied
                // to that lifecycle. Without repeat, nothing posts another draw, so the view stays
                // blank until start().
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    delay(duration)
                    // Checked again after the delay so that a pause() during the wait keeps the
                    // view stopped.
                    if (animating) {
                        particleHelper?.also { ph ->
                            ph.resumeParticles()
                        }
                        scrollView?.also { sv ->
                            particleHelper?.also { ph ->
                                ph.moveParticles(
                                    (x + position[0]).toInt(),
                                    (y + position[1]).toInt() - sv.scrollY
                                )
                            }
                        } ?: run {
                            particleHelper?.also { ph ->
                                ph.moveParticles(
                                    (x + position[0]).toInt(),
                                    (y + position[1]).toInt()
                                )
                            }
                        }
                        // Request canvas to redraw immediately
                        postInvalidate()
                    }
                }
            }
        }
    }

    /**
     * Converts an SVG endpoint arc into centre form and appends cubic curves to path; the path's
     * current point must already be (x1, y1).
     */
    private fun arcTo(
        x1: Float,
        y1: Float,
        rx: Float,
        ry: Float,
        rotate: Float,
        large: Boolean,
        sweep: Boolean,
        x2: Float,
        y2: Float
    ) {

        if (x1 == x2 && y1 == y2) {
            // Identical end points: the arc is omitted
            return
        }

        if (rx == 0f || ry == 0f) {
            // A zero radius turns the arc into a straight line
            path.lineTo(x2, y2)
            return
        }

        var radiusX = Math.abs(rx)
        var radiusY = Math.abs(ry)
        // rotate is in degrees. x1dash and y1dash are half the chord, turned into the ellipse's
        // axis frame.
        val angle = Math.toRadians(rotate.toDouble() % 360)
        val cosAngle = Math.cos(angle)
        val sinAngle = Math.sin(angle)
        val x1dash = cosAngle * (x1 - x2) / 2.0 + sinAngle * (y1 - y2) / 2.0
        val y1dash = -sinAngle * (x1 - x2) / 2.0 + cosAngle * (y1 - y2) / 2.0

        //Ensure radii are large enough
        var ersatzRX = radiusX * radiusX
        var ersatzRY = radiusY * radiusY
        val x1dashSq = x1dash * x1dash
        val y1dashSq = y1dash * y1dash
        // A lambda above 1 means the radii are too small to reach both endpoints; scaling them by
        // sqrt(lambda) plus a small margin makes them just fit. For example, rx = ry = 1 with
        // endpoints 4 apart gives x1dash = 2 and lambda = 4, so the radii grow to about 2.
        val lambda = x1dashSq / ersatzRX + y1dashSq / ersatzRY
        if (lambda > 0.99999) {
            val multLambda = Math.sqrt(lambda) * 1.00001
            radiusX = (radiusX * multLambda).toFloat()
            radiusY = (radiusY * multLambda).toFloat()
            ersatzRX = radiusX * radiusX
            ersatzRY = radiusY * radiusY
        }

        // There are two candidate centres; equal large and sweep flags take the negative root.
        val sigma = if (large == sweep) -1 else 1
        var factSq = (ersatzRX * ersatzRY - ersatzRX * y1dashSq - ersatzRY * x1dashSq) / (ersatzRX * y1dashSq + ersatzRY * x1dashSq)
        // Rounding can make this slightly negative, for example after the radii are scaled to just
        // fit; clamping puts the centre at the chord midpoint.
        if (factSq < 0.0) factSq = 0.0
        val coef = sigma * Math.sqrt(factSq)
        val cxdash = radiusX * y1dash / radiusY * coef
        val cydash = coef * -(radiusY * x1dash / radiusX)

        // Turns the centre back out of the axis frame and shifts it onto the chord midpoint.
        val cx = (x1 + x2) / 2.0 + (cosAngle * cxdash - sinAngle * cydash)
        val cy = (y1 + y2) / 2.0 + (sinAngle * cxdash + cosAngle * cydash)

        // u and v are the vectors from the centre to the start and end points, normalised by the
        // radii.
        val ux = (x1dash - cxdash) / radiusX
        val uy = (y1dash - cydash) / radiusY
        val vx = (-x1dash - cxdash) / radiusX
        val vy = (-y1dash - cydash) / radiusY
        val uLengthSq = ux * ux + uy * uy
        // Start angle of the arc, measured from the x axis
        val theta1 = (if (uy < 0.0) -1 else 1) * Math.acos(ux / Math.sqrt(uLengthSq))
        // Angle between start and end vectors, clamped at the ends of the acos domain
        val factor = Math.sqrt(uLengthSq * (vx * vx + vy * vy))
        // The sign of the cross product gives the direction. deltaCos is clamped because rounding
        // can push it outside [-1, 1], where acos would return NaN.
        val deltaSign = if (ux * vy - uy * vx < 0.0) -1.0 else 1.0
        val deltaCos = (ux * vx + uy * vy) / factor
        val deltaAcos: Number = when {
            deltaCos < -1.0 -> Math.PI
            deltaCos > 1.0 -> 0
            else -> Math.acos(deltaCos)
        }
        val deltaTheta = deltaSign * deltaAcos.toDouble()
        if (deltaTheta == 0.0) {
            path.lineTo(x2, y2)
            return
        }

        val twoPi = Math.PI * 2.0
        // Forces the direction to match the sweep flag: false needs a negative sweep, true a
        // positive one. For example, sweep false with π/2 becomes -3π/2.
        val deltaThetaDeg = if (!sweep && deltaTheta > 0) deltaTheta - twoPi else if (sweep && deltaTheta < 0) deltaTheta + twoPi else deltaTheta

        //Here we know that:
        //Center is at [cx, cy]
        //Start point is at theta1
        //We advance by deltaTheta
        //Radii (rx, ry)
        //The path is then rotated by rot°
        var theta1Mod = theta1 % twoPi
        var deltaThetaMod = deltaThetaDeg % twoPi

        // The curves are built on a unit circle; the matrix then scales by the radii, rotates by
        // the degrees given and moves to the centre, in that order.
        val result = arcToCurves(theta1Mod, deltaThetaMod)
        val m = Matrix().apply {
            postScale(radiusX, radiusY)
            postRotate(rotate)
            postTranslate(cx.toFloat(), cy.toFloat())
        }
        m.mapPoints(result)
        if (result.size > 2) {
            // Points may not be exactly equal to x2 and y2,
            // f.i. one could be 971.1999999999999 vs. 971.2
            result[result.size - 2] = x2
            result[result.size - 1] = y2
            // Each group of six floats holds the first control point, the second control point and
            // the end point.
            for (i in 0..result.size-1 step 6)
            {
                // In case of multiple curves, it postulates each curve take up
                // the start and ending handles.
                path.cubicTo(result[i], result[i+1], result[i+2], result[i+3], result[i+4], result[i+5])
            }
        }
    }

    // Approximates a unit circle arc with cubic Bezier segments of at most 90 degrees each
    private fun arcToCurves(angleStart: Double, angleExtent: Double): FloatArray {
        // Limits each segment to 90°; for example, 3π/2 gives 3 segments of π/2, and 100° gives 2
        // segments of 50°.
        val numSegments = Math.ceil(Math.abs(angleExtent) * 2.0 / Math.PI).toInt()
        val increment = angleExtent / numSegments

        // Equal to 4/3·tan(increment/4), about 0.5523 for 90°; its sign follows increment, so
        // negative extents mirror the handles.
        val controlLength = 4.0 / 3.0 * Math.sin(increment / 2.0) / (1.0 + Math.cos(increment / 2.0))

        // The start point is left out because the path is already there.
        val coords = FloatArray(numSegments * 6)
        var pos = 0

        for (i in 0..numSegments-1) {
            val eta1 = angleStart + i * increment

            val cosEta1 = Math.cos(eta1)
            val sinEta1 = Math.sin(eta1)
            // The first handle points forward along the tangent at eta1, and the second points
            // back along the tangent at eta2.
            val xe1 = cosEta1 - controlLength * sinEta1
            val ye1 = sinEta1 + controlLength * cosEta1

            val eta2 = eta1 + increment

            val cosEta2 = Math.cos(eta2)
            val sinEta2 = Math.sin(eta2)
            val xe2 = cosEta2 + controlLength * sinEta2
            val ye2 = sinEta2 - controlLength * cosEta2

            coords[pos++] = xe1.toFloat()
            coords[pos++] = ye1.toFloat()
            coords[pos++] = xe2.toFloat()
            coords[pos++] = ye2.toFloat()
            coords[pos++] = cosEta2.toFloat()
            coords[pos++] = sinEta2.toFloat()
        }

        return coords
    }

    /**
     * Afterwards, the particle calls become no-ops, but the view can still draw the circle.
     */
    fun release() {
        particleHelper?.also { ph ->
            ph.release()
        }
        particleHelper = null
        particleViewGroup = null
        scrollView = null
    }

    /**
     * onDraw stops invalidating, so the circle stays on the frame last drawn.
     */
    fun pause() {
        animating = false
        particleHelper?.also { ph ->
            ph.pauseParticles()
        }
    }

    /**
     * startX/startY stay 0 until a cycle completes, so before then the particles jump to the
     * view's own x/y.
     */
    fun start() {
        animating = true
        frame = 0
        particleHelper?.also { ph ->
            val sv = scrollView
            if (sv != null) {
                ph.resumeParticles()
                ph.moveParticles(x.toInt() + startX, y.toInt() + startY - sv.scrollY)
            } else {
                ph.resumeParticles()
                ph.moveParticles(x.toInt() + startX, y.toInt() + startY)
            }
        }
        // Request canvas to redraw immediately
        postInvalidate()
    }

    /**
     * Replaces the SVG, the repeat flag and the restart delay, then rebuilds the path.
     */
    fun loadSvg(
        resources: Resources,
        resourceId: Int,
        isRepeat: Boolean = false,
        duration: Long = 1000L
    ) {
        repeat = isRepeat
        this.duration = duration

        svg = SvgLoader().load(resources, resourceId)
        svg?.also { parsedSvg ->
            val svgWidth = parsedSvg.width
            val svgHeight = parsedSvg.height

            // Before layout, width and height are 0, so scale keeps its previous value until
            // onSizeChanged rebuilds the path.
            if (svgWidth != null && svgHeight != null && width > 0 && height > 0) {
                // Int divided by Float gives a float result, and min keeps the aspect ratio; for
                // example, a 300x600 view with a 100x100 SVG gives a scale of 3.
                val scaleX = width / svgWidth
                val scaleY = height / svgHeight
                scale = min(scaleX, scaleY)
            }

            path.reset()
            buildPath(parsedSvg.path)
            // Update path measure for the new path
            pathMeasure = PathMeasure(path, false)
            stepLength = pathMeasure.length / 90
        }
        postInvalidate()
    }
    
    /**
     * Appends the scaled nodes to the field path without resetting it, so callers reset first.
     * curX/curY track the absolute current point that arcTo needs, and subX/subY restore it on
     * close.
     */
    fun buildPath(path: List<PathNode>) {
        var curX = 0f
        var curY = 0f
        var subX = 0f
        var subY = 0f
        for (p in path) {
            when (p) {
                is PathNode.MoveTo -> {
                    this.path.moveTo(p.x * scale, p.y * scale)
                    curX = p.x * scale; curY = p.y * scale; subX = curX; subY = curY
                }
                is PathNode.RelativeMoveTo -> {
                    this.path.rMoveTo(p.x * scale, p.y * scale)
                    curX += p.x * scale; curY += p.y * scale; subX = curX; subY = curY
                }
                is PathNode.LineTo -> {
                    this.path.lineTo(p.x * scale, p.y * scale)
                    curX = p.x * scale; curY = p.y * scale
                }
                is PathNode.RelativeLineTo -> {
                    this.path.rLineTo(p.x * scale, p.y * scale)
                    curX += p.x * scale; curY += p.y * scale
                }
                is PathNode.CubicTo -> {
                    this.path.cubicTo(p.x1 * scale, p.y1 * scale, p.x2 * scale, p.y2 * scale, p.x * scale, p.y * scale)
                    curX = p.x * scale; curY = p.y * scale
                }
                is PathNode.RelativeCubicTo -> {
                    this.path.rCubicTo(p.x1 * scale, p.y1 * scale, p.x2 * scale, p.y2 * scale, p.x * scale, p.y * scale)
                    curX += p.x * scale; curY += p.y * scale
                }
                is PathNode.QuadTo -> {
                    // For quadratic nodes, x1/y1 is the control point and x2/y2 is the end point.
                    this.path.quadTo(p.x1 * scale, p.y1 * scale, p.x2 * scale, p.y2 * scale)
                    curX = p.x2 * scale; curY = p.y2 * scale
                }
                is PathNode.RelativeQuadTo -> {
                    this.path.rQuadTo(p.x1 * scale, p.y1 * scale, p.x2 * scale, p.y2 * scale)
                    curX += p.x2 * scale; curY += p.y2 * scale
                }
                is PathNode.ArcTo ->
                {
                    // The arc starts at the current point of the path being built.
                    this.arcTo(
                        curX, curY,
                        p.rx * scale, p.ry * scale,
                        p.xAxisRotation,
                        p.largeArcFlag == 1f,
                        p.sweepFlag == 1f,
                        p.x * scale,
                        p.y * scale)
                    curX = p.x * scale; curY = p.y * scale
                }
                is PathNode.RelativeArcTo ->
                {
                    // Relative arcs are turned into absolute endpoints, because arcTo works in
                    // absolute coordinates.
                    val endX = curX + p.dx * scale
                    val endY = curY + p.dy * scale
                    this.arcTo(
                        curX, curY,
                        p.rx * scale, p.ry * scale,
                        p.xAxisRotation,
                        p.largeArcFlag == 1f,
                        p.sweepFlag == 1f,
                        endX,
                        endY)
                    curX = endX; curY = endY
                }
                else -> {
                    // Every node type not matched above is treated as closing the subpath.
                    this.path.close()
                    curX = subX; curY = subY
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        animateCircle(canvas)
    }

    /**
     * Unlike loadSvg, this recomputes the scale without checking for a zero size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Recalculate scale and rebuild path when view size changes
        svg?.also { currentSvg ->
            val svgWidth = currentSvg.width
            val svgHeight = currentSvg.height

            if (svgWidth != null && svgHeight != null) {
                val scaleX = width / svgWidth
                val scaleY = height / svgHeight
                scale = min(scaleX, scaleY)
            }

            // Rebuild path with new scale
            path.reset()
            buildPath(currentSvg.path)
            pathMeasure = PathMeasure(path, false)
            stepLength = pathMeasure.length / 90
        }
    }

    companion object {
    }
}
