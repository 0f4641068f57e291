package com.jaltafen.bingoopoly.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltafen.bingoopoly.android.R;

/**
 * Single Bingo ball
 *
 * This is a view of a single bingo ball
 * Bingo ball displays colored ball with specified number
 *
 * Bingo ball is clickable. When ball is clicked onClick event is fired
 * to it's context. Context is free to define onClick event handler for ball
 *
 */
public abstract class BingoBallView extends LinearLayout
	implements View.OnClickListener {

	/**
	 * Bingo ball different colors according to it's number
	 */
	protected enum BallColors {
		/**
		 * Ranges cover 1 to 75 in steps of 15. Subclasses take the first range that contains the
		 * number, and numbers outside every range keep a blue default.
		 */
		B_Ball(1, 15, R.drawable.ball_blue, R.drawable.small_ball_blue),
		I_Ball(16, 30, R.drawable.ball_red, R.drawable.small_ball_red),
		N_Ball(31, 45, R.drawable.ball_grey, R.drawable.small_ball_grey),
		G_Ball(46, 60, R.drawable.ball_green, R.drawable.small_ball_green),
		O_Ball(61, 75, R.drawable.ball_yellow, R.drawable.small_ball_yellow);

		private final Integer fromNumber;
		private final Integer toNumber;
		private final int resourceId;
		private final int resourceIdSmall;

		private BallColors(Integer fromNumber, Integer toNumber,
				int resourceId, int resourceIdSmall) {
			this.fromNumber = fromNumber;
			this.toNumber = toNumber;
			this.resourceId = resourceId;
			this.resourceIdSmall = resourceIdSmall;
		}

		public Integer getFromNumber() {
			return fromNumber;
		}

		public Integer getToNumber() {
			return toNumber;
		}

		public int getResourceId() {
			return resourceId;
		}

		public int getResourceIdSmall() {
			return resourceIdSmall;
		}

	}

	private Integer ballNumber = null;

	/**
	 * Initialize ball view object.
	 *
	 */
	private void initView(Context context) {
		// Inflate layout
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This runs inside the superclass constructor, before subclass fields are set, so
		// implementations must return a constant.
		inflater.inflate(getResourceLayoutForBall(), this);

		// Add click event listener to be able to tell when the ball view
		// myself clicked (Ball text or simply when I've clicked on the ball)
		TextView numberText = (TextView) findViewById(R.id.text1);
		// Without a text1 view the number is still stored but not drawn, and only the ball itself
		// reports clicks.
		if (numberText != null) {
			numberText.setOnClickListener(this);
		}
		this.setOnClickListener(this);
	}

	public BingoBallView(Context context) {
		super(context);
		initView(context);
	}

	public BingoBallView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Get ball number
	 */
	public Integer getBallNumber() {
		return ballNumber;
	}

	/**
	 * Set new number for the ball
	 * This is required because ball view can be re used
	 * when specific ball number changes
	 */
	public void setBallNumber(Integer ballNumber) {

		// A null number clears the text but keeps the previous colour. The background lookup runs
		// only for non-null numbers, because subclasses unbox the number.
		this.ballNumber = ballNumber;

		TextView numberText = (TextView) findViewById(R.id.text1);

		if (numberText != null) {

			// Draw new number on the ball text field
			numberText.setText(ballNumber == null ? "" : ballNumber.toString());

			// Color the ball according to number
			if (ballNumber != null) {
				numberText.setBackgroundResource(getBackgroundResourceForBall());
			}

		}

	}

	/**
	 * On click event
	 * This method relays processing to context.onClick,
	 * so the context of the view should provide onClick handler
	 */
	@Override
	public void onClick(View view) {
		// Always passes this ball, whether the ball or its text was tapped, so the handler can
		// call getBallNumber. Nothing happens if the context is not a listener.
		Context parent = getContext();
		if ((parent != null) && (parent instanceof View.OnClickListener)) {
			((View.OnClickListener)parent).onClick(this);
		}
	}

	/**
	 * Get resource layout to inflate according to my specific view
	 * (small or large)
	 */
	protected abstract int getResourceLayoutForBall();

	/**
	 * Get background resource identification according to ballNumber
	 */
	protected abstract int getBackgroundResourceForBall();

}
