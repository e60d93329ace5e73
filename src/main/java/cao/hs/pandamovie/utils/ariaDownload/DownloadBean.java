package cao.hs.pandamovie.utils.ariaDownload;

import java.io.Serializable;

import lombok.Data;

/**
 * One episode download, kept in SP app_download (TaskCacheUtils). status is the downloader's
 * status; 5 = completed. length and hasLength are bytes, speed is KB/s, getConvertTimeLeft
 * seconds.
 */
@Data
public class DownloadBean implements Serializable {
    String id;
    int index;
    String movie_id;
    String url;
    String title;
    String alias;
    String img;
    int status;
    long length;
    long hasLength;
    float speed;
    long getConvertTimeLeft;
}
