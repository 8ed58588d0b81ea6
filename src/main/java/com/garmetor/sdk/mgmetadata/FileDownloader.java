/*
 * Downloads a URL to a local file on a background thread and reports the outcome through a
 * Callback. startDownload drops empty URLs and hands off to download, which submits a task to a
 * shared cached thread pool. The task creates parent directories, streams the response into the
 * file in 1 KB chunks, trims the file to the bytes written and calls onComplete. Any exception in
 * the task ends in onError. Callbacks run on the pool thread, not the caller's.
 */
package com.garmetor.sdk.mgmetadata;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {
    private static FileDownloader instance;
    private ExecutorService executorService = Executors.newCachedThreadPool();
    private String TAG="FileDownloader";
    private FileDownloader() {}
    public static FileDownloader getInstance(){
        if(instance==null){
            instance = new FileDownloader();
        }
        return instance;

    }

    /**
     * An empty or null url returns at once, and neither callback fires.
     */
    public void startDownload(Context context,String url,String path,Callback callback){
        if(!TextUtils.isEmpty(url)){
            download(path,url,callback);
        }
    }

    public interface Callback{
        void onComplete();
        void onError();
    }

    public void download(String savePath, String downloadUrl,Callback callback) {
        Log.i(TAG,"downloadUrl:"+downloadUrl);
        executorService.execute(() -> {
            RandomAccessFile accessFile=null;
            HttpURLConnection conn = null;
            InputStream in =null;
            try {
                File file=new File(savePath);
                // A path with no parent directory, or a failed mkdirs, throws here and is reported
                // through onError.
                if (!file.getParentFile().exists()) {  //判断是否存在文件夹
                    if (!file.getParentFile().mkdirs()) {
                        throw new RuntimeException("create " + file.getParentFile().getAbsolutePath() + " failed!");
                    }
                }
                // Mode rw opens an existing file without truncating it, so writing starts at
                // offset 0 over the old contents.
                accessFile=new RandomAccessFile(file,"rw");
                URL url=new URL(downloadUrl);
                conn= (HttpURLConnection) url.openConnection();

                conn.connect();
                in=conn.getInputStream();
                // For a 301 or 302 answer, the body is re-read from the Location header. If that
                // request fails, in becomes null and neither callback fires.
                if(conn.getResponseCode()==301||conn.getResponseCode()==302){
                    in=reconnection(conn.getHeaderField("Location"));
                }
                if(in!=null){
                    int len=0;
                    byte[] b=new byte[1024];
                    int total=0;
                    while((len=in.read(b))!=-1){
                        accessFile.write(b,0,len);
                        total+=len;
                        Thread.sleep(1);
                    }
                    Log.i(TAG,"total:"+total);
                    // Cuts off leftovers from an earlier, longer file: an old 5000-byte file
                    // overwritten with 3000 bytes is trimmed to 3000.
                    accessFile.setLength(accessFile.getFilePointer());
                    accessFile.close();
                    conn.disconnect();

                    Log.i(TAG,"download ok!");
                    if(callback!=null){
                        callback.onComplete();
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                if(callback!=null){
                    callback.onError();
                }
            }finally {
                try {
                    if(conn!=null)conn.disconnect();
                    if(in!=null)in.close();
                    if(accessFile!=null)accessFile.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Opens a fresh connection to the redirect target and returns its stream. Returns null on any
     * failure, including a missing Location header, because new URL(null) throws.
     */
    private static InputStream reconnection(String path){
        InputStream in=null;
        try{
            URL url=new URL(path);
            HttpURLConnection conn= (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            in=conn.getInputStream();
        }
        catch (Exception e){
            e.printStackTrace();
            in=null;
        }
        return in;
    }
}
