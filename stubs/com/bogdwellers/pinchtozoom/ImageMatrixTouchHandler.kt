package com.bogdwellers.pinchtozoom

import android.content.Context
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

/**
 * Replacement for the PinchToZoom library, which no registry here serves (see README): a pinch
 * zooms the touched ImageView's matrix about the fingers, and a one-finger move drags it.
 */
class ImageMatrixTouchHandler(context: Context) : View.OnTouchListener {
    private val matrix = Matrix()
    private var view: ImageView? = null
    private var lastX = 0f
    private var lastY = 0f
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            matrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            view?.imageMatrix = matrix
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val image = v as ImageView
        if (view !== image) {
            // Starts from what the view shows now, so the first touch does not move the image.
            matrix.set(image.imageMatrix)
            image.scaleType = ImageView.ScaleType.MATRIX
            view = image
        }
        scaler.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE && event.pointerCount == 1 && !scaler.isInProgress) {
            matrix.postTranslate(event.x - lastX, event.y - lastY)
            image.imageMatrix = matrix
        }
        lastX = event.x
        lastY = event.y
        return true
    }
}
