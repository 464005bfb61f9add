package com.tordetix.droid.partner;

import com.tordetix.mango.nitianex.NiTianApplicationEx;

/**
 * Reports ex through sendjavadump when run. outer is stored but run does not use it.
 */
class SendJavaDumpRunnable implements Runnable {
	final Object outer; 
	final Exception ex;
	SendJavaDumpRunnable(Object outer, Exception e)
	{
		this.outer = outer;
		this.ex = e;
	}
	@Override
	public void run() {
		NiTianApplicationEx.sendjavadump(ex);
	}	
};
