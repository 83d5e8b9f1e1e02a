/*
 * A points badge that shows the user's balance with one of two coin icons and a matching text
 * colour. Click state and listeners are passed to the inflated root container, so taps and
 * clickability apply to that inner view rather than to this frame.
 */
package com.garvatec.uk.surveys.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.garvatec.uk.R

class UserPointsView : FrameLayout {

	private val container: ViewGroup
	private val okIcon: ImageView
	private val notOkIcon: ImageView
	private val pointsText: TextView

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		inflater.inflate(R.layout.view_user_points, this)

		val container = findViewById<ViewGroup>(R.id.root)!!
		this.container = container
		okIcon = findViewById(R.id.imageCoins)!!
		notOkIcon = findViewById(R.id.imageCoinsNotOk)!!
		pointsText = findViewById(R.id.text)!!
	}

	internal val imageCoins : ImageView
		get() = okIcon

	/**
	 * These overrides answer from the container, so they reflect listeners and clickability set
	 * through this view.
	 */
	override fun hasOnClickListeners(): Boolean {
		return container.hasOnClickListeners()
	}

	override fun isClickable(): Boolean {
		return container.isClickable
	}

	override fun setClickable(clickable: Boolean) {
		container.isClickable = clickable
	}

	override fun setOnClickListener(listener: View.OnClickListener?) {
		container.setOnClickListener(listener)
	}

	fun setPoints(points: Int) {
		// The count is formatted through the points string resource, with the number as its
		// argument.
		pointsText.text = context.getString(R.string.points, points)
	}

	fun setOkState(ok: Boolean) {
		// Exactly one of the two icons is visible at a time. The text is orange accent when ok and
		// yellow dark label otherwise.
		okIcon.isVisible = ok
		notOkIcon.isVisible = !ok
		pointsText.setTextColor(ContextCompat.getColor(context, if (ok) R.color.orange_accent else R.color.yellow_dark_label))
	}
}
