/*
 * Stand-in for the AdWhirl SDK's AdWhirlLayout. AdWhirl is an outside ad service that no registry
 * serves; this plain layout takes the app's setup calls and shows no ad.
 */
package com.adwhirl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {

	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
	}

	public void setMaxWidth(int maxWidth) {
	}

	public void setMaxHeight(int maxHeight) {
	}
}
