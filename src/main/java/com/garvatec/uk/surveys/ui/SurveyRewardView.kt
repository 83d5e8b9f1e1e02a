/*
 * A reusable reward badge with a coin icon, a points value and an optional struck-through earlier
 * value. The init block inflates view_reward into this frame and reads icon size, text sizes,
 * padding and blank-text visibility from the SurveyRewardView styleable, with fallback defaults.
 * bind then fills the texts and sizes the icon from the iconSize read at construction.
 */
package com.garvatec.uk.surveys.ui

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.util.dpToPx
import com.garvatec.uk.R

class SurveyRewardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	private val iconView: ImageView
	private val pointsText: TextView
	private val oldPointsText: TextView

	/**
	 * Starts at 24dp and is replaced in init by the styled attribute, which falls back to the same
	 * 24dp.
	 */
	private var iconSize = context.dpToPx(24f)

	init {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		inflater.inflate(R.layout.view_reward, this)

		val root = findViewById<ViewGroup>(R.id.root)!!
		iconView = findViewById(R.id.icon)!!
		pointsText = findViewById(R.id.pointsText)!!
		oldPointsText = findViewById(R.id.oldPointsText)!!
		val blankText = findViewById<TextView>(R.id.blankText)!!

		// Load attributes
		val a = context.theme.obtainStyledAttributes(
			attrs,
			R.styleable.SurveyRewardView,
			0, 0)

		// Index 0: icon size
		iconSize = a.getDimension(
			0,
			context.dpToPx(24f).toFloat()
		).toInt()
		// Index 4: main text size, index 5: secondary text size
		pointsText.setTextSize(0, a.getDimension(
			4,
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)
		))
		// Unit 0 is pixels, matching the pixel value getDimension returns. The 12sp fallback is
		// turned into pixels with the display metrics first.
		oldPointsText.setTextSize(0, a.getDimension(
			5,
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
		))
		// The blank text reads index 4, the same attribute as the main points text, so both always
		// share one size.
		blankText.setTextSize(0, a.getDimension(
			4,
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)
		))
		// Index 3: whether the blank text is shown
		blankText.isVisible = a.getBoolean(3, false)
		// Index 1: horizontal padding, index 2: vertical padding
		val paddingH = a.getDimension(
			1,
			context.dpToPx(12f).toFloat()
		).toInt()
		val paddingV = a.getDimension(
			2,
			context.dpToPx(8f).toFloat()
		).toInt()
		// Relative padding puts the horizontal value on start and end, so it mirrors in
		// right-to-left layouts.
		root.setPaddingRelative(paddingH, paddingV, paddingH, paddingV)

		// Every attribute is read before the typed array is recycled; reading after this line is
		// not allowed.
		a.recycle()
	}

	/**
	 * The default icon is coins_ok only when an earlier value exists and the new one is higher.
	 * For example, bind(120, 100) shows coins_ok, while bind(100, 120) or bind(100) shows coins.
	 */
	fun bind(
		actualPoints: Int,
		oldPoints: Int? = null,
		icon: Int = if (oldPoints == null || actualPoints <= oldPoints) R.drawable.coins else R.drawable.coins_ok
	) {
		pointsText.text = actualPoints.toString()

		oldPointsText.isVisible = oldPoints != null
		oldPoints?.also {
			// The strike-through flag is OR-ed in and is never cleared by this method.
			oldPointsText.paintFlags = oldPointsText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
			oldPointsText.text = it.toString()
		}

		val iconDrawable: Drawable? = ContextCompat.getDrawable(context, icon)
		iconView.setImageDrawable(iconDrawable)
		iconDrawable?.apply {
			with(iconView.layoutParams) {
				// The width keeps the drawable's aspect ratio at the fixed height. For example, a
				// 48x32 drawable with iconSize 60 becomes 90x60. The params are assigned back so
				// the new size takes effect.
				width = (iconSize * (intrinsicWidth.toFloat() / intrinsicHeight)).toInt()
				height = iconSize
				iconView.layoutParams = this
			}
		}
	}

	internal val icon : ImageView
		get() = iconView
}
