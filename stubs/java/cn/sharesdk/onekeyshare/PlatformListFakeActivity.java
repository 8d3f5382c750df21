// Stand-in for the ShareSDK one-key-share platform list, which can't be had here: only the
// listener told when a platform button is clicked.
package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

public class PlatformListFakeActivity {

    public interface OnShareButtonClickListener {
        void onClick(View view, List<Object> checkedPlatforms);
    }
}
