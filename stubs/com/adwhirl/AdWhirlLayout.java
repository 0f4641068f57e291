/*
 * Stand-in for the AdWhirl SDK's AdWhirlLayout. AdWhirl is an outside ad service that no registry
 * serves; this plain layout keeps the app's setup calls and shows no ad.
 */
package com.adwhirl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private AdWhirlInterface adWhirlInterface;
	private int maxWidth;
	private int maxHeight;

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
}
