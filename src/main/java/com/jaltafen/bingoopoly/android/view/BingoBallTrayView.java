package com.jaltafen.bingoopoly.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.jaltafen.bingoopoly.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bingo ball tray
 * This is a graphical visualizer of a small tray of latest balls.
 * Only 4 balls are shown in the tray.
 * 
 * New balls are added at the start of the tray. When the tray is full
 * the oldest ball is removed.
 * 
 */

public class BingoBallTrayView extends LinearLayout {
	
	private static final int MAX_BALLS_IN_TRAY = 4;
	
	/**
	 * The oldest ball is at index 0 and the newest at the end. On screen the order is reversed,
	 * because each new view is inserted at child index 0.
	 */
	private List<BingoBallView> ballsQueue = new ArrayList<BingoBallView>();

	public BingoBallTrayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ball_tray, this);
	}

	/**
	 * Remove ball from the tray. This ball is the oldest one added.
	 * Removed is only the view, ball number is lost.
	 */
	private void removeOldestBall() {
		if (ballsQueue.size() > 0) {
			BingoBallView ballView = ballsQueue.get(0);
			ballsQueue.remove(0);
			removeView(ballView);
		}
	}

	/**
	 * Draw new ball according to specified number.
	 * Remove oldest ball from tray
	 */
	private void innerAddBall(Integer ballNumber) {
		// Evicts before adding, so the tray never holds more than MAX_BALLS_IN_TRAY balls.
		while (ballsQueue.size() >= MAX_BALLS_IN_TRAY) {
			removeOldestBall();
		}

		// Create new ball view (small scale)
		BingoBallView ballView = new BingoBallViewSmall(this.getContext());
		ballView.setBallNumber(ballNumber);
		ballView.setLayoutParams(new LayoutParams((LayoutParams.WRAP_CONTENT), (LayoutParams.WRAP_CONTENT)));

		// If context exposes OnClickListener use it as the ball's click listener
		if (getContext() instanceof OnClickListener) {
			ballView.setOnClickListener((OnClickListener) getContext());
		}

		// Push it to queue
		ballsQueue.add(ballView);
		addView(ballView, 0);
	}

	/**
	 * Draw new ball on tray.
	 * Remove oldest ball from tray.
	 */
	public void addBall(Integer ballNumber) {
		innerAddBall(ballNumber);

		// Play "rolling ball" animation
		Animation animation = AnimationUtils.loadAnimation(getContext(),
				R.anim.slide_right);
		// Animates the whole tray, not just the new ball. fillByNumbers does not animate.
		this.startAnimation(animation);
	}

	/**
	 * Remove all balls from tray
	 */
	public void removeAllBalls() {
		ballsQueue.clear();
		// Removes every child (ball_tray inflates none) and requests a layout pass and a redraw.
		removeAllViews();
	}

	/**
	 * Remove all balls, and draw new balls according to specified list of numbers
	 * Draw at most 4 balls
	 */
	public void fillByNumbers(List<Integer> calledNumbers) {
		removeAllBalls();
		// With 10 numbers, i starts at 5. Adding indices 5 to 9 evicts index 5, leaving 6 to 9
		// with the newest leftmost. An empty list just clears the tray.
		int i = ((calledNumbers.size() > MAX_BALLS_IN_TRAY)
				? (calledNumbers.size() - MAX_BALLS_IN_TRAY - 1) : 0);
		for (; i < calledNumbers.size(); i++) {
			Integer ballNumber = calledNumbers.get(i);
			innerAddBall(ballNumber);
		}
	}
	
}
