/*
 * Keeps local copies of server-published metadata files in sync and serves them as parsed objects.
 * checkMetaDataFiles fetches a manifest and compares each entry's hash with the one SPUtils keeps
 * under StaticDataFile_ plus the file name. Stale .json files are fetched and their content is
 * written to app-private storage; stale .db files are downloaded to metaDBPath. The hash is stored
 * only after a refresh succeeds, so a failed update is retried on the next check. getMetaData
 * parses a stored file through JsonFormatLoaderManager and uses the same hash to skip re-parsing.
 */
package com.garmetor.sdk.mgmetadata;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mgjsonformatloader.JsonFormatLoaderManager;
import com.garmetor.sdk.mgmetadata.data.model.BaseMetaData;
import com.garmetor.sdk.mgmetadata.data.model.MetaDataFileInfoVo;
import com.garmetor.sdk.mgmetadata.data.model.MetaDataFileManagerVo;
import com.garmetor.sdk.mgmetadata.data.source.DataRepository;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.List;

public class MetaDataManager {

    private static MetaDataManager instance;
    private String metaDBPath;
    private String projectServerName;
    private String versionName;

    public static synchronized MetaDataManager getInstance(){
        if (instance == null){
            instance = new MetaDataManager();
        }
        return instance;
    }

    private MetaDataManager(){}

    /**
     * Stores the values sent with the manifest request. checkMetaDataFiles uses whatever is stored
     * here, so call this first. Returns this for chaining.
     */
    public MetaDataManager init(String projectServerName,String versionName){
        this.projectServerName = projectServerName;
        this.versionName = versionName;
        return this;
    }

    // 检查更新
    public void checkMetaDataFiles(final Context context){
        DataRepository.getInstance().getStaticDataFileManager(new SimpleCallBack<MetaDataFileManagerVo>() {
            @Override
            public void onSuccess(MetaDataFileManagerVo result) {
                if(result==null||result.files==null)return;
                List<MetaDataFileInfoVo> list=result.files;
                for (int i = 0; i < list.size(); i++) {
                    final MetaDataFileInfoVo fileInfo=list.get(i);
                    // Entries without a name or url are skipped, since the name builds the
                    // preference key and the url is fetched.
                    if(TextUtils.isEmpty(fileInfo.name)||TextUtils.isEmpty(fileInfo.url))continue;
                    // A never-stored hash reads as null and differs from any non-null manifest
                    // hash, so new files are fetched. Example: stored a1 and manifest b2 means the
                    // file is refreshed.
                    if(!TextUtils.equals(SPUtils.getString(context,"StaticDataFile_"+fileInfo.name),fileInfo.hashCode)){
                        if(fileInfo.url.endsWith(".json")){
                            updateMetaDataJsonFile(context,fileInfo);
                        }else if(fileInfo.url.endsWith(".db") && !TextUtils.isEmpty(metaDBPath)){
                            FileDownloader.getInstance().startDownload(context,fileInfo.url, metaDBPath, new FileDownloader.Callback() {
                                @Override
                                public void onComplete() {
                                    SPUtils.putString(context, "StaticDataFile_" + fileInfo.name, fileInfo.hashCode);
                                    if(mDataLoadListener!=null){
                                        mDataLoadListener.onSuccess(2,fileInfo.name);
                                    }
                                }

                                @Override
                                public void onError() {
                                    if(mDataLoadListener!=null){
                                        mDataLoadListener.onFail(2,fileInfo.name);
                                    }
                                }
                            });
                        }
                    }
                }
            }

            // A failed manifest request is ignored, and no listener is notified.
            @Override
            public void onError(ApiException e) {

            }
        }, projectServerName, versionName);
    }

    /**
     * Fetches the JSON file and keeps only its content member, and only when the code member
     * equals the string 10000. Any other code leaves the old file and hash in place.
     */
    private void updateMetaDataJsonFile(final Context context, final MetaDataFileInfoVo fileInfo){
        if(fileInfo==null)return;
        DataRepository.getInstance().getStaticDataFile(fileInfo.url, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(result))return;
                JsonObject root = new JsonParser().parse(result).getAsJsonObject();
                if(root!=null){
                    JsonElement codeEle = root.get("code");
                    if(codeEle!=null){
                        String code=codeEle.getAsString();
                        if(code.equals("10000")){
                            JsonElement contentEle = root.get("content");
                            if(contentEle!=null){
                                // toString on a JsonElement gives its JSON text, so the stored
                                // file is itself JSON for getMetaData to parse.
                                String content=contentEle.toString();
                                if(writeFileData(context, fileInfo.name, content)){
                                    SPUtils.putString(context, "StaticDataFile_" + fileInfo.name, fileInfo.hashCode);
                                    if(mDataLoadListener!=null){
                                        mDataLoadListener.onSuccess(1,fileInfo.name);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
                if(mDataLoadListener!=null){
                    mDataLoadListener.onFail(1,fileInfo.name);
                }
            }
        });
    }


    /**
     * Returns true only when the write and close succeed; false leaves the old hash, so the file
     * is fetched again. getBytes uses Android's default UTF-8, which matches readFileData.
     */
    private boolean writeFileData(Context context, String fileName, String content) {
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);//MODE_PRIVATE: 默认模式,文件私有,内容会被覆盖
            fos.write(content.getBytes());
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Returns an empty string when the file is missing or unreadable, and getMetaData then parses
     * that empty text.
     */
    private String  readFileData(Context context, String fileName) {
        String result = "";
        try {
            FileInputStream  fis = context.openFileInput(fileName);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * The caller passes its current copy. If that copy carries the stored hash, it is returned
     * without reading the file. Example: a cached hashCode of b2 with b2 stored returns the same
     * object; after an update stores c3, the file is read and parsed again.
     */
    public <T> T getMetaData(Context context,String fileName, Type type, T metaData) {
        if(metaData!=null&&(metaData instanceof BaseMetaData)&&
                TextUtils.equals(SPUtils.getString(context, "StaticDataFile_"+fileName),
                ((BaseMetaData)metaData).hashCode)) {
            return metaData;
        }
        // 1. 获取新数据
        String text = readFileData(context, fileName);
        // 2. 转成实体
        T entity = JsonFormatLoaderManager.getInstance().fromJson(text, type);
        // Stamps the stored hash onto the new entity so that the next call can take the shortcut
        // above.
        if(entity!=null&&(entity instanceof BaseMetaData)){
            ((BaseMetaData)entity).hashCode= SPUtils.getString(context,"StaticDataFile_"+fileName);
        }
        return entity;
    }

    private DataLoadListener mDataLoadListener;

    /**
     * type is 1 for a JSON file and 2 for a .db download; fileName is the manifest entry's name.
     */
    public interface DataLoadListener{
        void onSuccess(int type,String fileName);
        void onFail(int type,String fileName);
    }

}
