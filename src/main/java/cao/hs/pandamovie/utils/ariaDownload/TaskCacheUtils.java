/*
 * Keeps a persisted map of download records, fetched with MyUtil.getAllDownload and written back
 * with MyUtil.setAllDownload, and starts and deletes file downloads through FileDownloader. The
 * map has one in-progress list under the key held in `downloading`; every other key is a movie id
 * holding that movie's finished episodes. getAllSaveTaskCache moves finished records out of the
 * in-progress list and drops empty lists before it returns the map. The lookup, update, delete and
 * status methods all read through it, so they see records already moved.
 */
package cao.hs.pandamovie.utils.ariaDownload;

import android.os.Environment;

import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;
import cao.hs.pandamovie.utils.MyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.wlf.filedownloader.FileDownloader;

public class TaskCacheUtils {

    /**
     * Computed once when the class loads; getCacheUrl builds local playback paths from this
     * folder.
     */
    public static final String DOWNLOAD_SD_PATH= Environment.getExternalStorageDirectory().getPath()+ "/PandaMovie/Download/";
    /**
     * Map key of the in-progress list in the persisted download map.
     */
    public static String downloading="正在下载";
    //存入下载
    public static void saveTaskCache(DownloadBean movie){
        HashMap<String, List<DownloadBean>> allDownload = MyUtil.getAllDownload();
        List<DownloadBean> saveTaskCache=allDownload.get(downloading);
        if (saveTaskCache==null){
            saveTaskCache=new ArrayList<>();
        }
        List<DownloadBean> saveTaskChildsCache = allDownload.get(movie.getMovie_id());
        if (saveTaskChildsCache==null){
            saveTaskChildsCache=new ArrayList<>();
        }
        // A record with the same movie id and index that is already in the finished list is never
        // queued again.
        int isInChilds = isInList(movie, saveTaskChildsCache);
        if (isInChilds!=-1){
            return;
        }
        // The download starts only when the record is not yet queued, so repeat calls do not start
        // it twice; the list is written back either way.
        int i = isInList(movie, saveTaskCache);
        if (i == -1) {
            FileDownloader.start(movie.getUrl());
            saveTaskCache.add(movie);
        }
        allDownload.put(downloading, saveTaskCache);
        MyUtil.setAllDownload(allDownload);
    }

    //更新下载
    public static void  updateTaskCache(DownloadBean movie,String movie_id){
        // Reading through getAllSaveTaskCache first moves finished records, so the lookup below
        // searches up-to-date finished lists.
        HashMap<String, List<DownloadBean>> allSaveTaskCache = getAllSaveTaskCache();
        List<DownloadBean> saveTaskCache=getSaveTaskChildsCache(movie_id);
        int i = isInList(movie, saveTaskCache);
        // Only a record already in the movie's finished list is replaced; otherwise nothing is
        // saved.
        if (i!=-1){
            saveTaskCache.set(i,movie);
            allSaveTaskCache.put(movie_id,saveTaskCache);
            MyUtil.setAllDownload(allSaveTaskCache);
        }
    }
    //***********************获取缓存**************************//
    public static List<DownloadBean> getSaveTaskCache(){
        HashMap<String, List<DownloadBean>> allDownload = MyUtil.getAllDownload();
        if (allDownload==null){
            allDownload=new HashMap<>();
        }
        List<DownloadBean> saveTaskCache=allDownload.get(downloading);
        if (saveTaskCache==null){
            saveTaskCache=new ArrayList<>();
        }
        return saveTaskCache;
    }
    public static HashMap<String, List<DownloadBean>> getAllSaveTaskCache(){
        HashMap<String, List<DownloadBean>> allDownload = MyUtil.getAllDownload();
        if (allDownload==null){
            allDownload=new HashMap<>();
        }
       List<DownloadBean> overList=new ArrayList<>();
       List<DownloadBean> saveTaskCache=allDownload.get(downloading);
        if (saveTaskCache==null){
            saveTaskCache=new ArrayList<>();
        }
        //状态5为已下载完成，移出下载中列表
        for (int i = 0; i <saveTaskCache.size() ; i++) {
            if (saveTaskCache.get(i).getStatus()==5){
                overList.add(saveTaskCache.get(i));
                saveTaskCache.remove(i);
                i--;
            }
        }
        // Each finished record joins its movie's list unless one with the same id and index is
        // already there, so repeated sweeps add no duplicates.
        for (int i = 0; i <overList.size() ; i++) {
            DownloadBean downloadBean = overList.get(i);
            List<DownloadBean> saveTaskChildsCache = allDownload.get(downloadBean.getMovie_id());
            if (saveTaskChildsCache==null){
                saveTaskChildsCache=new ArrayList<>();
            }
            int isInChilds = isInList(downloadBean, saveTaskChildsCache);
            if (isInChilds==-1){
              saveTaskChildsCache.add(downloadBean);
            }
            allDownload.put(downloadBean.getMovie_id(),saveTaskChildsCache);
        }
        Set<Map.Entry<String, List<DownloadBean>>> entries = allDownload.entrySet();
        // Iterates over an array copy of the entries, because removing keys while iterating the
        // live entry set would throw ConcurrentModificationException.
        Object[] entryArray = entries.toArray();
        for (int i = 0; i <entryArray.length ; i++) {
            Map.Entry<String, List<DownloadBean>> entry= (Map.Entry<String, List<DownloadBean>>) entryArray[i];
              // Empty lists are dropped, including the in-progress list once it has emptied.
              if (entry.getValue().size()==0){
                  allDownload.remove(entry.getKey());
              }
        }
        // The cleaned map is saved before it is returned, so every caller of this method also
        // persists the sweep.
        MyUtil.setAllDownload(allDownload);
        return allDownload;
    }
    /**
     * Records match on movie id plus episode index; returns the first matching position, or -1
     * when none matches or the list is empty.
     */
    public  static int isInList(DownloadBean movie, List<DownloadBean> saveTaskCache){
        int position=-1;
        for (int i = 0; i <saveTaskCache.size() ; i++) {
            DownloadBean cacheMovie = saveTaskCache.get(i);
            if (movie.getMovie_id().equals(cacheMovie.getMovie_id()) &&
                    movie.getIndex()==cacheMovie.getIndex()){
                position=i;break;
            }
        }
        return position;
    }

    /**
     * Same matching as isInList, applied to a MovieUrlBean against stored records.
     */
    public  static int isInList2(MovieUrlBean movie, List<DownloadBean> saveTaskCache){
        int position=-1;
        for (int i = 0; i <saveTaskCache.size() ; i++) {
            DownloadBean cacheMovie = saveTaskCache.get(i);
            if (movie.getMovie_id().equals(cacheMovie.getMovie_id()) &&
                    movie.getIndex()==cacheMovie.getIndex()){
                position=i;break;
            }
        }
        return position;
    }

    /**
     * Returns an empty list, never null, when the movie has no finished records.
     */
    public static List<DownloadBean> getSaveTaskChildsCache(String movie_id){
        HashMap<String, List<DownloadBean>> mapTaskCache = getAllSaveTaskCache();
        if (mapTaskCache==null){
            mapTaskCache=new HashMap<>();
        }
        List<DownloadBean> saveTaskChildsCache = mapTaskCache.get(movie_id);
        if (saveTaskChildsCache==null){
            saveTaskChildsCache=new ArrayList<>();
        }
        return saveTaskChildsCache;
    }
    //获取播放缓存
    public static String getCacheUrl(MovieBean movie,MovieUrlBean movieUrlBean){
        // Returns null when no map is stored or no finished (status 5) record matches the episode
        // index.
        HashMap<String, List<DownloadBean>> allDownload = MyUtil.getAllDownload();
        if (allDownload==null){return null;}
        // Looks up finished records by the MovieBean's id.
        List<DownloadBean> saveTaskChildsCache = allDownload.get(movie.getId());
        if (saveTaskChildsCache==null){
            saveTaskChildsCache=new ArrayList<>();
        }
        String cacheUrl=null;
        for (int j = 0; j <saveTaskChildsCache.size() ; j++) {
            DownloadBean movieL = saveTaskChildsCache.get(j);
            if (movieL.getIndex()==movieUrlBean.getIndex() && movieL.getStatus()==5){
               String  fileUrl = movieL.getUrl();
                   int fileIndex = fileUrl.lastIndexOf("/");
                    // The substring starts at the last slash, so the name keeps it: a url ending
                    // "/a/b.mp4" gives "/b.mp4", which is appended after DOWNLOAD_SD_PATH and
                    // another "/".
                    String fileName = fileUrl.substring(fileIndex, fileUrl.length());
                    cacheUrl = DOWNLOAD_SD_PATH + "/" + fileName;
                    break;
            }
        }

        return cacheUrl;
    }


    //**********************************************************************删除某个缓存***********************************************//
   public static String deleteTaskCache(DownloadBean movie, String key){
       // Returns the deleted record's url, or an empty string when the record is not in the
       // movie's finished list.
       String delectPath="";
        //更新自己缓存
        List<DownloadBean> saveTaskChildCache=getSaveTaskChildsCache(key);
        int i = isInList(movie, saveTaskChildCache);
        if (i!=-1){
            //删除下载任务及文件
            String url = movie.getUrl();
            // Deletes the download task and, because of the true flag, its file.
            FileDownloader.delete(url,true,null);
            delectPath=url;
            //删除保存的缓存记录
            HashMap<String, List<DownloadBean>> mapTaskCache = getAllSaveTaskCache();
            saveTaskChildCache.remove(i);
            mapTaskCache.put(key,saveTaskChildCache);
            MyUtil.setAllDownload(mapTaskCache);
        }
        return delectPath;
    }

    //根据电影删除缓存
    public static void deleteTaskCacheByKey(String key){
           // Deletes the download and file of every finished record for this movie, then removes
           // the movie's key and saves the map; records still in the in-progress list are left in
           // place.
           List<DownloadBean> saveTaskChildCache=getSaveTaskChildsCache(key);
           for (int i = 0; i < saveTaskChildCache.size(); i++) {
            FileDownloader.delete(saveTaskChildCache.get(i).getUrl(),true,null);
           }
        //删除保存的缓存记录
           HashMap<String, List<DownloadBean>> allSaveTaskCache = getAllSaveTaskCache();
              allSaveTaskCache.remove(key);
              MyUtil.setAllDownload(allSaveTaskCache);
    }
    //************************************************************************判断是否已下载********************************************//
    public static int checkIsDownLoadStatus(MovieUrlBean movie){
        // Returns 1 when the episode is in its movie's finished list, 2 when it is in the
        // in-progress list, and 0 otherwise; the finished check comes first.
        HashMap<String, List<DownloadBean>> allSaveTaskCache = getAllSaveTaskCache();
        List<DownloadBean> saveTaskChildCache = allSaveTaskCache.get(movie.getMovie_id());
        //判断是否已下载
        if (saveTaskChildCache!=null){
          int isDown=  isInList2(movie,saveTaskChildCache);
          if (isDown!=-1){
              return 1;
          }
        }
        List<DownloadBean> saveTaskCache = allSaveTaskCache.get(downloading);
        //判断是否下载中
        if (saveTaskCache!=null) {
            int isDownloading = isInList2(movie, saveTaskCache);
            if (isDownloading != -1) {
                return 2;
            }
        }
        return 0;
    }
}
