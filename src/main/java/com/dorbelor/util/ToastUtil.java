/*
 * Shows a toast with the application object from Util.getApp() as its context, picking the
 * duration from the message length.
 */
package com.dorbelor.util;

import android.widget.Toast;

/** 
 * Toast统一管理类 
 *  
 */  
public class ToastUtil {  

	
      private ToastUtil(){  
      }  
    
      /** 
       * 显示Toast，信息较短时短时间显示，否则长时间显示 
       * @param message 
       */  
      public static void show(CharSequence message) {  
          
       // Under five characters shows briefly: "OK" (2) is short, while "Saved" (5) is long.
       if (message.length() <  5) {// 提示信息过短，短时间显示吐司  
            Toast.makeText(Util.getApp(), message, Toast.LENGTH_SHORT).show();  
		}else {
			Toast.makeText(Util.getApp(), message, Toast.LENGTH_LONG).show();
		}
      
      }  

}
