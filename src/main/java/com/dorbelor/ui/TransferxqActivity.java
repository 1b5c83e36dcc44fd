/*
 * Shows the details of one organization transfer record passed in the "organ" Bundle extra, and
 * sends no network requests of its own. init reads every string from the Bundle and turns the
 * request date and the two check dates from "yyyyMMdd HHmmss" text into "yyyy年MM月dd日" labels. It
 * then fills the views and, from each side's status code "0", "1" or "2", picks an icon, a status
 * label and whether the admin panel shows. The back button is the only click handled, and resume
 * and pause report the page to Umeng analytics.
 */
package com.dorbelor.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.ui.pelrivo.adapter.RelationoutAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TransferxqActivity extends BaseActivity2{
	private ImageView backImg,img_auditor_in,xianchang,img_auditor_out;
	private TextView titleTxt,text_transxq_date,text_transxq_cause,text_transxq_outadmin,text_transxq_inadmin;
	private TextView text_transxq_code,text_transxq_codes,text_transxq_name,text_transxq_names,text_transxq_outadvice;
	private TextView text_auditor_type,text_auditor_date,text_auditor_types,text_auditor_dates,text_transxq_inadvice;
	private RelationoutAdapter adapter;
	private LinearLayout lin_rexq_in,lin_rexq_out;
	/**
	 * Display forms of the request date and the two check dates, written by init before any view
	 * is filled; dateins and dateouts become "" when their source is the text "null".
	 */
	private String date,dateins,dateouts;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relationxq);
		init();
	}
	
	private void init() {
		// The caller must supply this Bundle with every key read here, since most values are later
		// compared with equals.
		Bundle bundle = getIntent().getBundleExtra("organ");
		String namein = bundle.getString("tin");
		String nameout = bundle.getString("tout");
		String imgin = bundle.getString("imgin");
		String imgout = bundle.getString("imgout");
		String codein = bundle.getString("codein");
		String codeout = bundle.getString("codeout");
		String datein = bundle.getString("datein");
		String dateout = bundle.getString("dateout");
		Log.e("转出转入时间",dateout+"==="+datein);
		String dates = bundle.getString("date");
		//CONVERT到对应的日期格式  
	    DateFormat formats = new SimpleDateFormat("yyyyMMdd HHmmss");  
	    // Only year, month and day reach the screen and the HHmmss part is dropped; the input must
	    // contain the single space the parse pattern requires, or parse throws.
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");  
	    Date dDate;
	    Date dDateins = null;
	    Date dDateouts = null;
		// The request date and the out-date share one try, so a parse failure on the request date
		// also skips the out-date and leaves dateouts null.
		try {
			dDate = formats.parse(dates);
			date = formatter.format(dDate);
			// The literal text "null" marks an absent check date, which is what org.json's
			// getString yields for a JSON null.
			if(dateout.equals("null")){
				dateouts="";
			}else {
				dDateouts = formats.parse(dateout);
			    dateouts = formatter.format(dDateouts);
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
		}  
		// Parsed in its own try, so a bad datein leaves dateins null without touching the other
		// dates.
		if(!(datein.equals("null"))){
			
			try {
				dDateins = formats.parse(datein);
				dateins = formatter.format(dDateins);
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}else {
			dateins="";
		}
		Log.e("转出转入时间",dateouts+"==="+dateins);
		
		String cause = bundle.getString("cause");
		String outadmin = bundle.getString("outadmin");
		String outadvice = bundle.getString("outadvice");
		String inadmin = bundle.getString("inadmin");
		String inadvice = bundle.getString("inadvice");
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("团组织关系转移");
		
		text_transxq_date = (TextView) findViewById(R.id.text_transxq_date);
		text_transxq_date.setText(date);
		lin_rexq_in = (LinearLayout) findViewById(R.id.lin_rexq_in);
		lin_rexq_out = (LinearLayout) findViewById(R.id.lin_rexq_out);
		text_transxq_cause = (TextView) findViewById(R.id.text_transxq_cause);
		text_transxq_cause.setText(cause);
		text_transxq_code = (TextView) findViewById(R.id.text_transxq_code);
		text_transxq_code.setText(codeout);
		text_transxq_name = (TextView) findViewById(R.id.text_transxq_name);
		text_transxq_name.setText(nameout);
		text_transxq_outadmin = (TextView) findViewById(R.id.text_transxq_outadmin);
		text_transxq_outadvice = (TextView) findViewById(R.id.text_transxq_outadvice);
		text_transxq_inadmin = (TextView) findViewById(R.id.text_transxq_inadmin);
		text_transxq_inadmin.setText(inadmin);
		text_transxq_inadvice = (TextView) findViewById(R.id.text_transxq_inadvice);
		text_transxq_inadvice.setText(inadvice);
		text_auditor_type = (TextView) findViewById(R.id.text_auditor_type);
		text_auditor_date = (TextView) findViewById(R.id.text_auditor_date);
		img_auditor_in = (ImageView) findViewById(R.id.img_auditor_in);
		
		// The blank replaces "null" text, but only the "1" and "2" branches below set the advice
		// view again; otherwise the view keeps the raw value set above.
		if(inadvice.equals("null")){
			inadvice=" ";
		}
		// In-org side: "1" (passed) and "2" (refused) show the check date and reveal lin_rexq_in,
		// "0" shows only the pending icon and label, and any other code leaves these views as the
		// layout sets them. dateouts comes from the "dateout" key, which the list screen fills
		// with the in-org check date.
		if(imgin.equals("1")){
			img_auditor_in.setImageResource(R.drawable.pass_transferm_btn);
			text_auditor_type.setText("审核通过");
			text_auditor_date.setText(dateouts);
			lin_rexq_in.setVisibility(View.VISIBLE);
			text_transxq_inadmin.setText(inadmin);
			text_transxq_inadvice.setText(inadvice);
		}else if(imgin.equals("0")){
			img_auditor_in.setImageResource(R.drawable.auditing_transferm_btn);
			text_auditor_type.setText("审核中");
		}else if(imgin.equals("2")){
			img_auditor_in.setImageResource(R.drawable.refuse_transferm_btn);
			text_auditor_type.setText("审核失败");
			text_auditor_date.setText(dateouts);
			lin_rexq_in.setVisibility(View.VISIBLE);
			text_transxq_inadmin.setText(inadmin);
			text_transxq_inadvice.setText(inadvice);
		}
		text_transxq_codes = (TextView) findViewById(R.id.text_transxq_codes);
		text_transxq_codes.setText(codein);
		text_transxq_names = (TextView) findViewById(R.id.text_transxq_names);
		text_transxq_names.setText(namein);
		
		text_auditor_types = (TextView) findViewById(R.id.text_auditor_types);
		img_auditor_out = (ImageView) findViewById(R.id.img_auditor_out);
		text_auditor_dates = (TextView) findViewById(R.id.text_auditor_dates);
		if(outadvice.equals("null")){
			outadvice=" ";
		}
		// Mirrors the in-org block for the out-org side, using dateins (from the "datein" key,
		// which holds the out-org check date) and the out admin and advice.
		if(imgout.equals("1")){
			img_auditor_out.setImageResource(R.drawable.pass_transferm_btn);
			text_auditor_types.setText("审核通过");
			text_auditor_dates.setText(dateins);
			lin_rexq_out.setVisibility(View.VISIBLE);
			text_transxq_outadmin.setText(outadmin);
			text_transxq_outadvice.setText(outadvice);
		}else if(imgout.equals("0")){
			img_auditor_out.setImageResource(R.drawable.auditing_transferm_btn);
			text_auditor_types.setText("审核中");
		}else if(imgout.equals("2")){
			img_auditor_out.setImageResource(R.drawable.refuse_transferm_btn);
			text_auditor_types.setText("审核失败");
			text_auditor_dates.setText(dateins);
			lin_rexq_out.setVisibility(View.VISIBLE);
			text_transxq_outadmin.setText(outadmin);
			text_transxq_outadvice.setText(outadvice);
		}
		
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		
	}

	@Override
	public void onClick(View v) {
		// The title bar's back image is the only view registered with this listener.
		switch (v.getId()) {
		case R.id.vol_back: {
			this.finish();
		}
			break;

		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired with resume and pause under the same name so the analytics
		// library can time the page; the two name strings must match.
		MobclickAgent.onPageStart("TransferxqActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TransferxqActivity");
		MobclickAgent.onPause(this);
	}

}
