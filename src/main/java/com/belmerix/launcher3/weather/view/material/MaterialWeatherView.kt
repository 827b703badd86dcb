package com.belmerix.launcher3.weather.view.material

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * The weather screen's sky: a colour for the weather kind (1 clear, 2 partly cloudy, 3 cloudy,
 * 4 rain, 5 snow, 6 sleet, 9 fog, 11 thunderstorm, 12 tornado) and the time of day, drawn once
 * drawing is turned on.
 */
class MaterialWeatherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var drawing = false
    private var skyColor = Color.TRANSPARENT

    fun setDrawable(enabled: Boolean) {
        drawing = enabled
        invalidate()
    }

    /** [provider] is unused here: the colours are fixed. */
    fun setWeather(kind: Int, daytime: Boolean, provider: Any?) {
        val dayColor = when (kind) {
            1 -> 0xFF4A90E2
            2 -> 0xFF6A9FD4
            3, 9 -> 0xFF8A9BA8
            4, 6 -> 0xFF5D7384
            5 -> 0xFFA7BCCB
            11, 12 -> 0xFF4B4F63
            else -> 0xFF6A9FD4
        }.toInt()
        // Night keeps the hue at a third of the brightness.
        skyColor = if (daytime) dayColor else Color.rgb(Color.red(dayColor) / 3, Color.green(dayColor) / 3, Color.blue(dayColor) / 3)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawing) {
            canvas.drawColor(skyColor)
        }
    }
}
