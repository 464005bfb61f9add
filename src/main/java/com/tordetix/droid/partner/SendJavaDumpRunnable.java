/*
 * Holds an exception so a separate thread can later pass it to the crash-report upload.
 */
package com.tordetix.droid.partner;

import com.tordetix.mango.nitianex.NiTianApplicationEx;

/**
 * Reports ex through sendjavadump when run.
 */
class SendJavaDumpRunnable implements Runnable {
	final Exception ex;
	SendJavaDumpRunnable(Exception e)
	{
		this.ex = e;
	}
	@Override
	public void run() {
		NiTianApplicationEx.sendjavadump(ex);
	}	
}
