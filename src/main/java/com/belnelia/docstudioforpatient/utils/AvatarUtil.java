/*
 * Maps a sex code to a default avatar drawable id: 0 gives the woman icon, and 1 or any other
 * value gives the man icon.
 */
package com.belnelia.docstudioforpatient.utils;

import com.belnelia.docstudioforpatient.R;

/**
 * 类描述：根据性别选择不同的头像显示
 */

public class AvatarUtil {
    // 1:男，0：女
    public static int getDefaultAvatar(int sex) {
        int avatar = 0;
        if (sex == 1) {
            avatar = R.mipmap.icon_default_man_avatar;
        } else if (sex == 0) {
            avatar = R.mipmap.icon_default_woman_avatar;
        } else {
            avatar = R.mipmap.icon_default_man_avatar;
        }
        return avatar;
    }
}
