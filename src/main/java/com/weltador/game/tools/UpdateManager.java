/*
 * Downloads a file over HTTP into a download folder on external storage, resuming from a partial
 * local file, and reports through a Handler that drives a progress dialog and installs the file
 * through ActivityTools on success. Callers first call initDownload to set the URL and file name,
 * then showDownloadDialog, which builds the dialog and starts run on a new thread. run compares
 * the local and remote sizes and requests the missing byte range. While copying it posts
 * EM_DOWNLOADING through checkDownloading, and it ends with EM_DOWNLOAD_DONE, EM_USER_CUT or
 * EM_ERROR. Setting m_IsCancel ends the copy loop after the current read.
 */
package com.weltador.game.tools;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint({ "NewApi", "DefaultLocale" }) public class UpdateManager  implements Runnable{
	
	// Codes for g_Handler's what field. EM_USER_CUT means the loop ended before the expected
	// total, either by cancel or because the stream ended early.
	public final int EM_NEED_UPDATE = 0;
	public final int EM_ERROR = 1;
	public final int EM_DOWNLOAD_DONE = 2;
	public final int EM_DOWNLOADING = 3;
	public final int EM_USER_CUT = 4;

	public String m_Url = "";
	public String m_SavePath = "";
	public String m_SaveName = "";
	// Checked by the download thread after each read; setting it to true ends the loop and leads
	// to EM_USER_CUT.
	public boolean m_IsCancel = false;
	
	public ProgressDialog m_ProgressBarDialog = null;
	
	// No Looper is passed, so messages are handled on the thread that constructs this object; the
	// download thread only posts to it.
	@SuppressLint({ "HandlerLeak", "ShowToast" }) public Handler g_Handler = new Handler() {
        public void handleMessage(Message msg) { 
                super.handleMessage(msg); 
                switch (msg.what) {
                case EM_NEED_UPDATE:
                    break;
                case EM_USER_CUT:
                case EM_ERROR: 
                	m_ProgressBarDialog.dismiss();
                    System.out.println("Download Exception !!");
                    Toast.makeText(ActivityTools.GetGameApplication(), "下载错误,请检查网络状态并重启游戏!", 5).show();
                    break;
                case EM_DOWNLOAD_DONE:
                	m_ProgressBarDialog.dismiss();
                	ActivityTools.InstallApk(ActivityTools.GetGameApplication(),m_SavePath ,m_SaveName);
                    break;
                case EM_DOWNLOADING: 
                	m_ProgressBarDialog.setIndeterminate(false);
                	// The bar holds whole MB by integer division, so 3.5 MB shows as 3, while the
                	// text keeps two decimals: arg1 = 3670016 shows 3.50MB.
                	m_ProgressBarDialog.setProgress(msg.arg1/1024/1024);
                	m_ProgressBarDialog.setMax(msg.arg2/1024/1024);
                	String tFormat = String.format("%1.2fMB / %2.2fMB", ((float)msg.arg1)/1024/1024, ((float)msg.arg2)/1024/1024);
                	m_ProgressBarDialog.setProgressNumberFormat(tFormat);
                	break;
                } 
        }
	}; 
	
	public void initDownload(String tUrl ,String tName)
	{
		m_Url = tUrl;
		m_SaveName = tName;
		
		g_Handler.sendEmptyMessage(EM_NEED_UPDATE);
	}
	public void showDownloadDialog(String tStr)
	{
		// Expects "title,message"
		String sp[] = tStr.split(",");
		m_ProgressBarDialog = new ProgressDialog(ActivityTools.GetGameActivity());
		m_ProgressBarDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 
		m_ProgressBarDialog.setTitle(sp[0]); 
		m_ProgressBarDialog.setMessage(sp[1]); 
		m_ProgressBarDialog.setProgressNumberFormat(String.format("%1.2fMB / %2.2fMB", 0f, 0f));
		// sp[0] becomes the title and sp[1] the message. The user cannot dismiss the dialog, and
		// it stays indeterminate until the first progress message.
		m_ProgressBarDialog.setCancelable(false);
		m_ProgressBarDialog.setIndeterminate(true); // Unknown Progress

		m_ProgressBarDialog.show();
		
		// Start Download
        new Thread(this).start();
	}
	
	// Returns false when external storage is not mounted, and run then does nothing and posts no
	// message. Otherwise it sets m_SavePath and creates the folder if it is absent.
	boolean checkPathInfo(){
		boolean isOk = false;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			m_SavePath = Environment.getExternalStorageDirectory() + "/download";
			
			File file = new File(m_SavePath);
			if(!file.exists()){
				file.mkdir();
			}
	
			System.out.println("Download Path:" + m_SavePath);
			isOk = true;
		}
		return isOk;
	}
	
	@Override
		public void run()
		{
			HttpURLConnection conTest = null ,conn = null;
			InputStream tIs = null;
			FileOutputStream tFos = null;
			try {
					if(checkPathInfo()){
						int local_size = 0;
						File tFileApk = new File(m_SavePath ,m_SaveName);
						boolean isLocalExist = tFileApk.exists();
						if(isLocalExist){
							// The length of the existing file is the resume offset; the int cast
							// limits this to sizes under 2 GB.
							local_size = (int)tFileApk.length();
						}
				
						URL url = new URL(m_Url);
				        conTest = (HttpURLConnection)url.openConnection();   
				        conTest.connect();  
				        // Equal local and remote sizes count as already downloaded and go straight
				        // to EM_DOWNLOAD_DONE.
				        int remote_size = conTest.getContentLength();
					   if(remote_size != local_size){  
						   // Resume the download from the end of the local file; a local file longer than the remote one is another version
						   if(local_size > remote_size){
							   local_size = 0;
						   }
						   conn = (HttpURLConnection) url.openConnection();		
						   // Example: with 4 MB of a 10 MB file on disk, this sends
						   // bytes=4194304-, and a server that supports ranges answers 206 with
						   // the remaining 6 MB.
						   conn.setRequestProperty("Range", "bytes="+local_size+"-");
						   conn.connect();
	        
						   int data_size = 0;   
						   tIs = conn.getInputStream();
						   // This is the length of this response only, so sizeMax adds the local
						   // bytes that are kept.
						   int downLoadSize = conn.getContentLength();  
						   // A server that ignores the range sends the whole file: write it from the start
						   if(conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL){
							   local_size = 0;
						   }
					 	   // Appends when resuming; otherwise truncates the file and writes from
					 	   // the start.
					 	   tFos = new FileOutputStream(tFileApk, local_size > 0);
	           
					 	   int sizeNow = local_size; 
					 	   // Example: 4194304 kept bytes plus 6291456 received bytes gives a
					 	   // sizeMax of 10485760.
					 	   int sizeMax = local_size+downLoadSize;    
					 	   byte[] tBuffer = new byte[1024 * 1024 *2];
					 	   
					 	   // Starting timeStart at 0 makes the first read report progress at once.
					 	   long timeStart = 0,timeNow;
					 	   
					 	   while(true){  
					 		   data_size = tIs.read(tBuffer); 
					 		   if(data_size < 0){
					 			   break;
					 		   }
					 		   if(data_size > 0){
					 			   tFos.write(tBuffer,0, data_size);  
					 			   sizeNow += data_size;
					 		   }
					 		   
					 		   // Report progress at most every 100 ms
					 		   timeNow = System.currentTimeMillis();
					 		   if((timeNow-timeStart) > 100){
						 		   checkDownloading(sizeNow ,sizeMax);
						 		   timeStart = timeNow;
					 		   }

					 		   // Stops once the expected total is reached, even if the stream has
					 		   // not signalled its end.
					 		   if(sizeNow >= sizeMax){ 
					 			   break;
					 		   }
					 		   // Pauses 40 ms between reads, so a cancel is noticed only after
					 		   // this pause.
					 		   Thread.sleep(40);
							if(m_IsCancel == true)
								{ 
									
									break;
								} 
					 	   }   
	        
					 	   // Ending short of sizeMax, by cancel or an early end of stream, reports
					 	   // EM_USER_CUT, which the handler treats like an error. The partial file
					 	   // stays on disk and becomes the resume point on the next run.
					 	   if(sizeNow < sizeMax){ 
					 		  g_Handler.sendEmptyMessage(EM_USER_CUT);
					 	   }else{
					 		  g_Handler.sendEmptyMessage(EM_DOWNLOAD_DONE);
					 	   } 
	        
					 	   tFos.flush();
					   }else{
						   g_Handler.sendEmptyMessage(EM_DOWNLOAD_DONE);
					   }
					}	
		
		       } catch (Exception e) {
		    	   // Any exception, including network and file errors, reports EM_ERROR to the
		    	   // handler.
		    	   g_Handler.sendEmptyMessage(EM_ERROR);
		    	   e.printStackTrace();
		       } finally {
		    	   // Close File And...
		    	   try {
		    		   if(tFos != null) tFos.close();
		    		   if(tIs != null) tIs.close();
		    	   } catch (Exception e) {
		    		   e.printStackTrace();
		    	   }
		    	   // Disconnects both the size probe and the ranged request.
		    	   if(conn != null) conn.disconnect();
		    	   if(conTest != null) conTest.disconnect();
		       }
		     }
	
		// Packs the current and total byte counts into arg1 and arg2 of an EM_DOWNLOADING message.
		private void checkDownloading(int tCount, int tLength) {
			Message msg = new Message(); 
            msg.what = EM_DOWNLOADING; 
            msg.arg1 = tCount; 
            msg.arg2 = tLength; 
            g_Handler.sendMessage(msg); 
		}
	
}
