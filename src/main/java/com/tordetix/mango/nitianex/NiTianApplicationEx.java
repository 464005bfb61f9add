/*
 * Sets up game-specific behaviour on top of the native-app base class during startup, then reports
 * crashes and the first launch to remote HTTP endpoints. preCreate reads config.xml into the
 * static configdata map, points the notice and dump endpoints at configured URLs and installs a
 * process-wide crash handler. It then sends a first-run notice and, on a background thread,
 * uploads any native dump left by an earlier run. configdata is static so the static Java-dump
 * helpers can read version and channel, which means loadconfigxml has to run before them. Each
 * upload is a binary "pipdump" envelope: a version tag, identifying strings, a length-prefixed
 * dump body (gzipped for versions 2 and 3), and a length-prefixed VM block that starts with a
 * 4-byte version int.
 */
package com.tordetix.mango.nitianex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.tordetix.mango.GlobalVar;
import com.tordetix.mango.ndk.NDKApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public abstract class NiTianApplicationEx extends NDKApplication
{
	/**
	 * Static copy of the data directory, written only by setCachePath and only when client.data is
	 * missing.
	 */
	public static String sLocalDataPath = null;
	
	/**
	 * Default only; loadconfigxml replaces it with varNoticeUrl, which is null if that key is
	 * absent. ServiceNotice appends its query pairs directly after the trailing "?".
	 */
	public static String SERVER_NOTICE_URL="http://203.0.113.10:7070/catrack/cat?";
	
	
	/**
	 * Base URL; the upload methods append the /BreakpadServer/... endpoint paths to it.
	 */
	public static String DUMP_FILE_URL="http://203.0.113.11:7070";
	
	/**
	 * Sent as the game= query value in the first-run notice.
	 */
	public static int GAME_CODE=14;
	public static String PROJECT_NAME="nitian";
	
	/**
	 * Filled from the name/value attributes of config.xml variable elements; a repeated name keeps
	 * the last value. The capacity of 20 only sizes the table.
	 */
	public static HashMap<String, String> configdata = new HashMap<String, String>(20) ;
	private String TAG = "NiTianAppEx";
	
	/**
	 * Marker created in the app files directory once the first-run notice has succeeded; while it
	 * exists, no further notice is sent.
	 */
	String firstrunfilename="firstrun.dat";
	public NiTianApplicationEx(Activity main)
	{
		super(main);
		
	}
	@Override
	public void preCreate(Bundle icicle)
	{
		super.preCreate(icicle);
		// Must run first: uiMode, the notice and the dump upload below all read configdata or the
		// URLs it sets.
		loadconfigxml();
		
		GlobalVar.uiMode=configdata.get("uiModel");
		
		// Covers every thread without its own handler. The upload runs synchronously on the
		// crashing thread and finishes before System.exit ends the process.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
		        @Override
		        public void uncaughtException(Thread thread, Throwable ex)
		        {
		        	sendjavadump(ex);
		    		System.exit(0);
		        }

		});

		sendOpenAppAction();
		// Version 3 selects the "03" tag and gzips the dump body.
		postDumpFile(PROJECT_NAME, configdata.get("varVersion"), configdata.get("varChannelCode"),3);
		
	}
	
	/**
	 *  初始化默认的保存位置，如果SD卡存在就从SD卡读，否则内存中读
	 */
	public void setCachePath(){
		
		// The directory is switched to the SD card only when client.data is not in the current
		// mLocalDataPath; otherwise both paths are left as they are.
		File temp = new File(mLocalDataPath, "client.data");
		if (!temp.exists()) {
			if (ExistSDCard()) {
				String SDCardPath = Environment.getExternalStorageDirectory()
						+ "/nitian";
				File SDCardFile = new File(SDCardPath);
				if (!SDCardFile.exists()) {
					// A failed mkdirs is only left unlogged; the SD path is still adopted.
					boolean result = SDCardFile.mkdirs();
					if (result) {
						Log.e("NiTianApplication", "create file success");
					}
				}
				mLocalDataPath = SDCardPath;
				Log.e("NiTianApplication", mLocalDataPath);
			}
			// Reached with or without an SD card; with none, it mirrors the unchanged
			// mLocalDataPath.
			sLocalDataPath = mLocalDataPath;
		}
	}
	
	/**
	 * 当前SDCard是否存在
	 * 
	 * @return
	 */
	private boolean ExistSDCard() {
		// Only MEDIA_MOUNTED counts, so a read-only mount is treated as no card.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * 得到SD卡可用空间大小 返回值的单位是MB
	 * 
	 * @return
	 */
	public long getSDFreeSize() {
		// 取得SD卡文件路径
		File path = Environment.getExternalStorageDirectory();
		// Free space is blocks times block size, truncated to whole MB; e.g. 262144 free blocks of
		// 4096 bytes gives 1073741824 bytes, which is 1024 MB.
		StatFs sf = new StatFs(path.getPath());
		// 获取单个数据块的大小(Byte)
		long blockSize = sf.getBlockSize();
		// 空闲的数据块的数量
		long freeBlocks = sf.getAvailableBlocks();
		// 返回SD卡空闲大小
		return freeBlocks * blockSize / 1024 / 1024; // 单位MB
	}

	
	@Override
	public void postCreate(Bundle icicle)
	{
		super.postCreate(icicle);		
	}
	
	@Override
	public void postDestroy()
	{
		super.postDestroy();
	}
	
	protected void loadconfigxml()
	{
    	// Any failure (missing file, bad XML) is printed and swallowed. Entries read before the
    	// failure stay in configdata, and the URLs keep their defaults if the failure comes before
    	// they are reassigned.
    	try 
    	{    		
    		byte[] bytes = getPackageFileData("config.xml");
    		SAXReader reader = new SAXReader();
    		Document doc = reader.read(new ByteArrayInputStream(bytes));
    		   		 
    		Element root = doc.getRootElement();
    		// Only direct children of the root named variable are read; missing attributes are
    		// stored as null.
    		for (Iterator<Element> ite = root.elementIterator("variable"); ite.hasNext();)
    		{
    			Element ele = ite.next();
    		    String name = ele.attributeValue("name");
    		    String value = ele.attributeValue("value");
    		    
    		    configdata.put(name, value);
    		}
    		// The notice and dump servers are those that config.xml names.
    		SERVER_NOTICE_URL = configdata.get("varNoticeUrl");
    		DUMP_FILE_URL = configdata.get("varDumpUrl");
    		
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	}
	
	
	
	protected boolean ServiceNotice(int _gamecode,int _action,String _version,String _varMode,String _JVMCode,String _channelcode)
	{
		boolean ret = false;
		
		// Values are concatenated without encoding, so callers must pre-escape them, as
		// sendOpenAppAction does by replacing spaces in the model with %20.
		String uriAPI = SERVER_NOTICE_URL + "game=" + _gamecode + "&action="+_action+"&cid=" + mSerial + "&version=" + _version+"&model="+_varMode+"&pmodel="+_JVMCode+"&channel="+_channelcode;
		
		try 
		{
			httpGet(uriAPI);
			// True only when httpGet returns without an IOException; other exceptions propagate to
			// the caller.
			ret = true;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
	protected void sendOpenAppAction()
	{
		try 
		{
		// Any exception here, such as a missing context, is swallowed, and no notice is sent on
		// this launch.
		final String cachepath = context.getApplicationContext().getFilesDir().getAbsolutePath();
		final File mWorkingPath = new File(cachepath, firstrunfilename);
		if(!mWorkingPath.exists())
		{
			// The request runs off the calling thread, so preCreate does not wait for the network.
			new Thread()
			{
				@Override
				public void run()
				{
					boolean flag = ServiceNotice(GAME_CODE,0, configdata.get("varVersion"), configdata.get("varModel"),NDKApplication.getModel().replaceAll(" ", "%20"),configdata.get("varChannelCode"));
					if (flag)
					{
						try 
						{
							// The marker is written only after a successful notice, so a failed
							// one is retried on the next launch.
							mWorkingPath.createNewFile();
						} 
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}
			}.start();
		}
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * Keeps the last seen channel code in chanlast.dat; when the configured code differs, cmcq.dat
	 * is deleted and the new code is saved. An empty new file never matches a non-empty code, so
	 * the first call always deletes.
	 */
	void isDeleteCache(){
		File SDCardFile = new File(mLocalDataPath, "chanlast.dat");
		if (!SDCardFile.exists()) {
			try {
				SDCardFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try{
			String curchannelcode = configdata.get("varChannelCode");
			String str = new String(), s = new String();
			BufferedReader input = new BufferedReader(new FileReader(SDCardFile));
			while ((str = input.readLine()) != null) {
				// Lines are joined with no separator, so a code written as one line reads back
				// unchanged.
				s += str;
			}
			System.out.println(s);
			input.close();
			if(s.equals(curchannelcode))
				return;
			File f1 = new File(mLocalDataPath, "cmcq.dat");
			f1.delete();

			BufferedWriter output = new BufferedWriter(new FileWriter(SDCardFile));
			output.write(curchannelcode);
			output.close();
		}catch (Exception e){ 
			
		}
	}
	
	
    //传输文件
    @Override
    protected void postDumpFile(final String projectname,final String verName,final String Channelcode,final int dumpVersion)
    {
		// dumpFile.dat holds an int VM-data version, a writeUTF dump id and then the raw VM data.
		// The dump body itself is in <id>.dmp in the same directory.
		new Thread(){
					
					public void run(){
					try {
						// When no dump is pending, this constructor throws FileNotFoundException,
						// which the catch below prints.
						RandomAccessFile randomFile = new RandomAccessFile(mLocalDataPath + "/dumpFile.dat", "r");
						if(randomFile!=null && randomFile.length()>0){

							int vmDataVersion=randomFile.readInt();
							String dumpF = randomFile.readUTF();
							
							// Takes everything after the int and the UTF string. E.g. in a
							// 100-byte file with a 36-character ASCII id, the pointer is
							// 4+2+36=42, leaving 58 bytes of VM data.
							byte[] vmData=new byte[(int) randomFile.length()-(int) randomFile.getFilePointer()];
							randomFile.read(vmData);
							randomFile.close();
							
							// Both files are deleted before any upload, so a dump is not retried
							// on a later start.
							new File(mLocalDataPath + "/dumpFile.dat").delete();
		        	    	
							RandomAccessFile guidFile = new RandomAccessFile(mLocalDataPath + "/" + dumpF + ".dmp", "r");
		        			byte[] dumpData = new byte[(int) guidFile.length()];
		        			guidFile.readFully(dumpData);
							guidFile.close();
		        			new File(mLocalDataPath + "/" + dumpF + ".dmp").delete();
		        			
		        			
							ByteArrayOutputStream out = new ByteArrayOutputStream();
		        			// Version 2 writes the magic and tag by hand and writes the strings as
		        			// raw bytes with no length prefix, unlike the DataOutputStream path
		        			// below.
		        			if (dumpVersion == 2)
		                	{
		                		out.write('p');
		                		out.write('i');
		                		out.write('p');
		                		out.write('d');
		                		out.write('u');
		                		out.write('m');
		                		out.write('p');
		                		out.write('0');
		                		out.write('2');         		
		                		out.write(projectname.getBytes());
		                		out.write(verName.getBytes());
		                		out.write(Channelcode.getBytes());
		                		out.write(mSerial.getBytes());
		                		out.write(dumpF.getBytes());
		                		
		                		ByteArrayOutputStream bosgz = new ByteArrayOutputStream();
		                		GZIPOutputStream gzos = new GZIPOutputStream(bosgz);
		                		gzos.write(dumpData);
		                		gzos.flush();
		                		gzos.close();
		                		dumpData = bosgz.toByteArray();
		                					       
		                		int length = dumpData.length;
		                		// Big-endian length: write(int) keeps only the low 8 bits, so 300
		                		// (0x12C) becomes 00 00 01 2C.
		                		out.write(length >> 24);
		                		out.write(length >> 16);
		                		out.write(length >> 8);
		                		out.write(length);
		                		out.write(dumpData);
		                		
		                		//动态信息
		                		length = vmData.length + 4;
		                		out.write(length >> 24);
		                		out.write(length >> 16);
		                		out.write(length >> 8);
		                		out.write(length);
		                		out.write(vmDataVersion >> 24);
		                		out.write(vmDataVersion >> 16);
		                		out.write(vmDataVersion >> 8);
		                		out.write(vmDataVersion);
		                		out.write(vmData);
			        			httpPost(DUMP_FILE_URL + "/BreakpadServer/dumpupload_z", out.toByteArray());
			        			out.close();
		                	}
		                	else
		                	{
		        				DataOutputStream dos = new DataOutputStream(out);
		        				
		        				dos.writeBytes("pipdump");
		        				
		        				// Values other than 1 and 3 write no tag at all after the magic.
		        				switch(dumpVersion)
		        				{
		        				case 1:
		        					dos.writeBytes("01");
		        					break;
		        				case 3:
		        					dos.writeBytes("03");
		        					break;
		        				}
		        					
		            			// writeUTF gives each string a 2-byte length prefix, so the
		            			// receiver can split them.
		            			dos.writeUTF(projectname);
		            			dos.writeUTF(verName);
		            			dos.writeUTF(Channelcode);
		        				dos.writeUTF(mSerial);
		        				dos.writeUTF(dumpF);
		        				
		        				// Version 1 sends the dump body raw; version 3 gzips it.
		        				if(dumpVersion > 1)
		        				{
		        					//gzip dumpData
		        					ByteArrayOutputStream bosgz = new ByteArrayOutputStream();
		        	        		GZIPOutputStream gzos = new GZIPOutputStream(bosgz);
		        	        		gzos.write(dumpData);
		        	        		gzos.flush();
		        	        		gzos.close();
		        	        		dumpData = bosgz.toByteArray();
		        				}
		        				
		        				// writeInt is big-endian, the same layout as the manual shifts in
		        				// the version 2 branch.
		        				dos.writeInt(dumpData.length);
		        				dos.write(dumpData);
		        				dos.writeInt(vmData.length + 4);
		        				dos.writeInt(vmDataVersion);
		        				dos.write(vmData);
		        				dos.flush();
		        				
		        				// dumpData now holds the whole envelope, not just the body.
		        				dumpData = out.toByteArray();
		        				httpPost(DUMP_FILE_URL + "/BreakpadServer/dumpupload", dumpData);
		        	        	
		        	        	Log.e("postDumpFile",projectname + " " + verName + " " + Channelcode);
		        				dos.close();
		        				out.close();
		        			}
						}
						else randomFile.close();
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					}}.start();

    }
    
  //上传堆栈信息
    public static void postJAVADumpFile(final String projectname,final String verName,final String Channelcode,final int dumpVersion,final String printstack)
    {
		// Runs synchronously on the caller's thread, and every error is printed and swallowed.
		// Because the method is static, mSerial, getModel and httpPost come from static members of
		// the base class.
		try 
		{
			// Body: the stack text, a newline, then the device model.
			String stackstr = printstack + '\n'+ getModel();
			
			byte[] dumpData =  stackstr.getBytes();
			
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(out);

			dos.writeBytes("pipdump");

			switch (dumpVersion) {
			case 1:
				dos.writeBytes("01");
				break;
			case 3:
				dos.writeBytes("03");
				break;
			}

			dos.writeUTF(projectname);
			dos.writeUTF(verName);
			dos.writeUTF(Channelcode);
			dos.writeUTF(mSerial);
			// The "javadump" prefix marks a Java report; the random UUID makes each id unique.
			dos.writeUTF("javadump"+UUID.randomUUID().toString());// 标记为java

			if (dumpVersion > 1) {
				// gzip dumpData
				ByteArrayOutputStream bosgz = new ByteArrayOutputStream();
				GZIPOutputStream gzos = new GZIPOutputStream(bosgz);
				gzos.write(dumpData);
				gzos.flush();
				gzos.close();
				dumpData = bosgz.toByteArray();
			}

			dos.writeInt(dumpData.length);
			dos.write(dumpData);
			// A fixed VM block with version 0; its length field is 19 text bytes + 4 = 23.
			byte [] vmData = "javaPrintStackTrace".getBytes();
			dos.writeInt(vmData.length + 4);
			dos.writeInt(0);
			dos.write(vmData);
			dos.flush();

			dumpData = out.toByteArray();
			
			Log.e("postDumpFile",projectname + " " + verName + " " + Channelcode);
			
			httpPost(DUMP_FILE_URL + "/BreakpadServer/dumpupload_java", dumpData);

			dos.close();
			out.close();
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
    }
    public static void sendjavadump(Throwable ex)
    {

    	
		// printStackTrace writes into the in-memory buffer, which toString later decodes with the
		// platform default charset.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ex.printStackTrace(new PrintStream(baos));
		} finally {
			try {
				baos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println(baos.toString());
		// Always sent as version 3, so the body is gzipped.
		postJAVADumpFile(PROJECT_NAME, configdata.get("varVersion"),
				configdata.get("varChannelCode"), 3, baos.toString());
    }
    
    /**
     * Sends a plain message instead of a stack trace, for reports that have no exception.
     */
    public static void sendjavadump(String dumpmessage)
    {

		postJAVADumpFile(PROJECT_NAME, configdata.get("varVersion"),
				configdata.get("varChannelCode"), 3, dumpmessage);
    }
    

}
