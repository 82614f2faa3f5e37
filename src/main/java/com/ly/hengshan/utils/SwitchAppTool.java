package com.ly.hengshan.utils;

/**
 * The park the app serves (1585 Chinese guide package, 2986 English; DownLoadDialog switches it)
 * and the scan-from-message state the guide screens read.
 */
public class SwitchAppTool {
    public static String PARK_ID = "1585";
    private static int SPOTID;
    private static boolean messageIsSaoma;

    public static int getSPOTID() {
        return SPOTID;
    }

    /** The spot whose QR code was scanned last (MipcaActivityCapture); TourGuideActivity plays it. */
    public static void setSPOTID(int spotId) {
        SPOTID = spotId;
    }

    public static boolean isMessageIsSaoma() {
        return messageIsSaoma;
    }

    public static void setMessageIsSaoma(boolean saoma) {
        messageIsSaoma = saoma;
    }
}
