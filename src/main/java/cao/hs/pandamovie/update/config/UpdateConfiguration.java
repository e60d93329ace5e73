package cao.hs.pandamovie.update.config;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Options of an update (DownloadManager): forcedUpgrade keeps the dialog up until install,
 * jumpInstallPage opens the install page when the apk is in, showNotification shows progress,
 * showBgdToast tells that an optional update goes on in the background.
 */
@Getter
@Setter
@Accessors(chain = true)
public class UpdateConfiguration {
    boolean enableLog;
    boolean jumpInstallPage = true;
    int dialogButtonTextColor;
    boolean showNotification = true;
    boolean showBgdToast = true;
    boolean forcedUpgrade;
}
