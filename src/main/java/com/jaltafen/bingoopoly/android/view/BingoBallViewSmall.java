/*
 * Small ball view: it inflates bingo_ball_small and colours the ball with the small drawable of
 * the BallColors range holding its number.
 */
package com.jaltafen.bingoopoly.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltafen.bingoopoly.android.R;

public class BingoBallViewSmall extends BingoBallView {

	public BingoBallViewSmall(Context context) {
		super(context);
	}

	public BingoBallViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getResourceLayoutForBall() {
		return R.layout.bingo_ball_small;
	}	

	@Override
	protected int getBackgroundResourceForBall() {
		int resourceId = R.drawable.ball_blue;
		Integer ballNumber = this.getBallNumber();
		for (BallColors ballColor : BallColors.values()) {
			// Example: 20 falls in 16-30 and gives small_ball_red. A number outside 1-75 keeps
			// R.drawable.ball_blue. setBallNumber calls this only for non-null numbers, so the
			// unboxing here never sees null.
			if ((ballNumber >= ballColor.getFromNumber())
					&& (ballNumber <= ballColor.getToNumber())) {
				resourceId = ballColor.getResourceIdSmall();
				break;
			}
		}
		return resourceId;
	}
	
}
