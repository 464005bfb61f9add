/*
 * Routes string commands from the game to TalkingData game analytics calls. A lazily created
 * singleton holds the Activity and the current account. init must be called first, or operate logs
 * and returns without doing anything. Multi-value params are newline-separated, and an unknown
 * command becomes a custom event. Any exception, including a parse error or a missing account, is
 * caught and sent as a Java dump on a new thread.
 */
package com.tordetix.mango.nitianex;

import android.app.Activity;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class TalkingDataInterface
{
	//统计接口
	public static final String CMD_STARTAPP = "startapp";
	public static final String CMD_EXITAPP = "exitapp";
	
	public static final String CMD_ACCOUNT = "account";
	public static final String CMD_ACCOUNT_TYPE = "accounttype";
	public static final String CMD_ACCOUNT_NAME = "accountname";
	public static final String CMD_ACCOUNT_LEVEL = "accountlevel";
	public static final String CMD_ACCOUNT_GENDER = "accountgender";
	public static final String CMD_ACCOUNT_AGE = "accountage";
	public static final String CMD_ACCOUNT_SERVER = "accountserver";
	public static final String CMD_RECHARGE_STRAT	= "rechargestart";
	public static final String CMD_RECHARGE_FINISH	= "rechargefinish";
	public static final String CMD_REWARD_MONEY	= "rewardmoney";
	public static final String CMD_ONPURCHASE	= "onpurchase";
	public static final String CMD_ONUSE	= "onuse";
	public static final String CMD_ONBEGIN	= "onbegin";
	public static final String CMD_ONCOMPLETED	= "oncompleted";
	public static final String CMD_ONFAILED	= "onfailed";
	
	public static TalkingDataInterface instance;
	public  Activity context;
	
	/**
	 * Set by the "account" command. The other account commands dereference it, so running them
	 * first throws, and the catch reports it.
	 */
	public TDGAAccount account = null;
	public void init(Activity _context)
	{
		this.context = _context;
		
	}

	public static TalkingDataInterface getInstance()
	{
		// Created on first use; init on the same instance supplies the context.
		if (instance == null)
			instance = new TalkingDataInterface();
		return instance ;
	}
	
	
	public static void operate(String cmd,String params)
	{
		try 
		{
			final String TAG = "TKData";
			
			if(getInstance().context == null)
			{
				Log.e(TAG,TAG + "not init context");
				return;
			}
			
			// params1 is used only for logging, with newlines shown as dashes; the commands below
			// use the original params.
			String params1 = params.replaceAll("\n", "-");
			
			Log.e(TAG,"cmd:" + cmd + " params:" + params1);
			if(cmd.equals(CMD_STARTAPP))
			{
				TalkingDataGA.onResume(getInstance().context);
			}
			else if(cmd.equals(CMD_EXITAPP))
			{
				TalkingDataGA.onPause(getInstance().context);
			}
			else if(cmd.equals(CMD_ACCOUNT))
			{
				getInstance().account = TDGAAccount.setAccount(params);
				if(getInstance().account == null)
				{
					final String rolename = params;
					// The report is sent from a new thread because sendjavadump uploads
					// synchronously.
					new Thread(new Runnable(){
						public void run()
						{
							NiTianApplicationEx.sendjavadump("set account error rolename:" + rolename);
						}
					}).start();			
				}
			}
			else if (cmd.equals(CMD_ACCOUNT_TYPE))
			{
				// Codes 0–5 and 10–19 map to fixed types. Any other string goes to valueOf, so
				// "QQ" works, but "6" throws IllegalArgumentException and is reported.
				if(params.equals("0"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
				}
				else if(params.equals("1"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.REGISTERED);
				}
				else if(params.equals("2"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.SINA_WEIBO);
				}
				else if(params.equals("3"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.QQ);
				}
				else if(params.equals("4"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.QQ_WEIBO);
				}
				else if(params.equals("5"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.ND91);
				}
				else if(params.equals("10"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE1);
				}
				else if(params.equals("11"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE2);
				}
				else if(params.equals("12"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE3);
				}
				else if(params.equals("13"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE4);
				}
				else if(params.equals("14"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE5);
				}
				else if(params.equals("15"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE6);
				}
				else if(params.equals("16"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE7);
				}
				else if(params.equals("17"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE8);
				}
				else if(params.equals("18"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE9);
				}
				else if(params.equals("19"))
				{
					getInstance().account.setAccountType(TDGAAccount.AccountType.TYPE10);
				}
				else
					getInstance().account.setAccountType(TDGAAccount.AccountType.valueOf(params));
			}
			else if (cmd.equals(CMD_ACCOUNT_NAME))
			{
				getInstance().account.setAccountName(params);
			}
			else if (cmd.equals(CMD_ACCOUNT_LEVEL))
			{
				getInstance().account.setLevel(Integer.parseInt(params));
			}
			else if (cmd.equals(CMD_ACCOUNT_GENDER))
			{
				// "0" means male; any other value, including an empty string, means female.
				if(params.equals("0"))
				{
					getInstance().account.setGender(TDGAAccount.Gender.MALE);
				}
				else
				{
					getInstance().account.setGender(TDGAAccount.Gender.FEMALE);
				}
			}
			else if (cmd.equals(CMD_ACCOUNT_AGE))
			{
				getInstance().account.setAge(Integer.parseInt(params));
			}
			else if (cmd.equals(CMD_ACCOUNT_SERVER))
			{
				getInstance().account.setGameServer(params);
			}
			else if (cmd.equals(CMD_RECHARGE_STRAT))
			{
				// Needs six lines, with the third and fifth parsed as ints. Fewer lines throw an
				// index exception, which is reported.
				String[] seq=params.split("\n");
				TDGAVirtualCurrency.onChargeRequest(seq[0],seq[1],Integer.parseInt(seq[2]),seq[3],Integer.parseInt(seq[4]),seq[5]);
			}
			else if (cmd.equals(CMD_RECHARGE_FINISH))
			{
				TDGAVirtualCurrency.onChargeSuccess(params);
			}
			else if (cmd.equals(CMD_REWARD_MONEY))
			{
				String[] seq=params.split("\n");
				// Two lines: an int amount, then a string.
				TDGAVirtualCurrency.onReward(Integer.parseInt(seq[0]),seq[1]);
			}
			else if (cmd.equals(CMD_ONPURCHASE))
			{
				String[] seq=params.split("\n");
				// Three lines: a name, then two ints.
				TDGAItem.onPurchase(seq[0],Integer.parseInt(seq[1]),Integer.parseInt(seq[2]));
			}
			else if (cmd.equals(CMD_ONUSE))
			{
				String[] seq=params.split("\n");
				TDGAItem.onUse(seq[0],Integer.parseInt(seq[1]));
			}
			else if (cmd.equals(CMD_ONBEGIN))
			{
				TDGAMission.onBegin(params);
			}
			else if (cmd.equals(CMD_ONCOMPLETED))
			{
				TDGAMission.onCompleted(params);
			}
			else if (cmd.equals(CMD_ONFAILED))
			{
				String[] seq=params.split("\n");
				TDGAMission.onFailed(seq[0],seq[1]);
			}
			else
			{
				// params hold alternating key and value lines
				String[] seq=params.split("\n");
				Map<String, Object> map =new HashMap<String, Object>();
				// An odd trailing line is dropped; e.g. "a\n1\nb" becomes {a=1}, and an empty
				// params string gives an empty map.
				for (int i = 0; i < (seq.length/2); i++)
				{
					map.put(seq[2 * i], seq[2 * i + 1]);
				}
				TalkingDataGA.onEvent(cmd,map);
			}
		}catch (final Exception e) {
			e.printStackTrace();
			// The dump upload runs on its own thread so operate returns without waiting for the
			// network.
			new Thread(new Runnable() {
				public void run() {
					NiTianApplicationEx.sendjavadump(e);
				}
			}).start();
		}
	}
	
	
}
