package com.melsalia.jpmj;

public final class R$integer {
    /**
     * This is the resource ID, not the number itself. Read the value with Resources.getInteger.
     */
    public static final int google_play_services_version = 0x7f080000;
    public static final int status_bar_notification_info_maxnum = 0x7f080001;
}
