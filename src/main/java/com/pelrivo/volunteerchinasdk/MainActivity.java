package com.pelrivo.volunteerchinasdk;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorbelor.R;

public class MainActivity extends VBaseActivity {
	
	static String TAG = "PelrivoVolunteerSDK";
	TextView tvOutput;
	Button btnGetMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.mipmap.btn_act_3_1);
		btnGetMsg = (Button) findViewById(R.style.Base_Theme_AppCompat);
		tvOutput = (TextView) findViewById(R.style.Base_Theme_AppCompat_Light);
		btnGetMsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(MainActivity.this, "haha", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.array.anhui, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.style.Base_Widget_AppCompat_ButtonBar) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
