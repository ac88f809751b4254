/*
 * An AutoCompleteTextView whose three constructors each lower the completion threshold to one, so
 * suggestions can be offered after a single typed character instead of the platform default of
 * two.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class AutoCompleteTextViewExp extends AutoCompleteTextView {

	public AutoCompleteTextViewExp(Context context) {
		super(context);
		
		setThreshold(1);
	}
	
	public AutoCompleteTextViewExp(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setThreshold(1);
	} 
	
	public AutoCompleteTextViewExp(Context context, AttributeSet attrs, int defStyle)  {           
	      super(context, attrs, defStyle);   
	    
	      setThreshold(1);
	 }

}
