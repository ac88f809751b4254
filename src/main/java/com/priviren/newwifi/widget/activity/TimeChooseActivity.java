/*
 * Lets the user pick an hour and minute on two cyclic wheels and returns the choice as "HH:mm". An
 * optional "time" extra in the same format seeds the wheels; when it is missing or cannot be
 * parsed, the current time is used. Changing listeners are attached to both wheels, and confirm
 * formats the hour and minute fields into the "resultTime" extra with RESULT_OK before closing
 * through onBackPressed.
 */
package com.priviren.newwifi.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priviren.newwifi.R;
import com.priviren.newwifi.thirdparty.wheelview.NumericWheelAdapter;
import com.priviren.newwifi.thirdparty.wheelview.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择界面。
 */
public class TimeChooseActivity extends BaseNewWiFiActivity implements View.OnClickListener {
	/**
	 * Parsing "HH:mm" yields a date whose time of day carries the value; only its hour and minute
	 * are read later.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private TextView	cancelButton,confirmButton;
	//选中的时间
	private Date selectedTime;
	/**
	 * Seeded in onCreate from the parsed or current time; confirm reads these two fields.
	 */
	int hour=0;
	int minute=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_time_set);
		if(this.getIntent() != null){
			String timeStr = this.getIntent().getStringExtra("time");
			if(!TextUtils.isEmpty(timeStr)){
				try {
					selectedTime = this.timeFormat.parse(timeStr);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		cancelButton=(TextView)findViewById(R.id.time_set_cancel);
		confirmButton=(TextView)findViewById(R.id.time_set_confirm);
		
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		
		//设置所需要使用的滚轮
		WheelView hourWheelView = (WheelView) this.findViewById(R.id.hour);
		hourWheelView.setAdapter(new NumericWheelAdapter(23,
				"%02d"));
		hourWheelView.setLabel("\u65f6");
		hourWheelView.setCyclic();
		WheelView minuteWheelView = (WheelView) this.findViewById(R.id.min);
		minuteWheelView.setAdapter(new NumericWheelAdapter(59,
				"%02d"));
		minuteWheelView.setLabel("\u5206");
		minuteWheelView.setCyclic();
		if(selectedTime == null){
			selectedTime = new Date();
		}
		
		// Calendar extracts HOUR_OF_DAY (0 to 23) and MINUTE, so "07:05" gives 7 and 5.
		Calendar cal = Calendar.getInstance();
		cal.setTime(selectedTime);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		this.hour=h;
		this.minute=min;
		hourWheelView.setCurrentItem(h);
		minuteWheelView.setCurrentItem(min);
		hourWheelView.addChangingListener(new StartTimeWheelListener(this));
		minuteWheelView.addChangingListener(new EndTimeWheelListener(this));
	}


	@Override
	public void onBackPressed() {
		this.finish();
		// The same animation is used for enter and exit.
		this.overridePendingTransition(R.anim.slide_left_stay, R.anim.slide_left_stay);	
	}

	 
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch(id){
			case R.id.time_set_cancel:
				this.onBackPressed();
				break;
			case R.id.time_set_confirm:
				// Zero-pads both parts, so hour 7 and minute 5 give "07:05".
				String cH = this.hour < 10 ? "0" + this.hour : String.valueOf(this.hour);
				String cM = this.minute < 10 ? "0" + this.minute : String.valueOf(this.minute);
				String time = cH + ":" + cM;
				Intent intent = new Intent();  
	            intent.putExtra("resultTime", time);  
	            setResult(RESULT_OK, intent);  
				// setResult runs before finishing, so the caller receives the time.
				this.onBackPressed();
				break;
			default:
				break;
		}
		
	}

}
