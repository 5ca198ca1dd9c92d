/*
 * Static bridge between the Android side and the native game library. Loading the class loads
 * libJNIMain; the Java methods forward requests to the MainActivity singleton, its renderer, the
 * MusicTool singleton or NettyFactory, while the native declarations let Java push lifecycle,
 * rendering, input and network events into native code. Most forwarding methods read
 * MainActivity.mainActivity without a null check, so they assume the activity already exists; only
 * createStringTexureIndex guards against a missing activity.
 */
package com.dalroren.game.jni;

import com.dalroren.game.netty.NettyFactory;
import com.dalroren.game.utils.MusicTool;
import com.dalroren.game.utils.ZDLog;
import com.dalroren.game.zombielanding.MainActivity;

public final class JNIEngine {

    static {
        // Runs once, when the class is first initialised, so the native methods below are usable
        // only after this load succeeds.
        try {
            System.loadLibrary("JNIMain");
            ZDLog.e("libJNIMain.so found.");
        } catch (UnsatisfiedLinkError e) {
            ZDLog.e("libJNIMain.so not found.");
            // Rethrowing makes class initialisation fail, so any later use of JNIEngine fails with
            // NoClassDefFoundError rather than running without the library.
            throw e;
        }
    }

    /**
     * 初始化角色数据
     */
    public static boolean initCharacterData() {
        return MainActivity.mainActivity.initCharacterData();
    }

    /**
     * 退出游戏
     */
    public static void OnExit() {
        MainActivity.mainActivity.OnExit();
    }

    /**
     * 设置广告ID
     */
    public static void OnSetADviewID(String szADviewID) {
        MainActivity.mainActivity.onSetADviewID(szADviewID);
    }

    /**
     * 显示广告
     */
    public static void OnShowAd(boolean bShow) {
        MainActivity.mainActivity.onShowAd(bShow);
    }

    /**
     * 打开购买金币
     */
    public static void OnOpenBuyCoins(int nBuyIndex, String szPayload) {
        // The index and payload pass through untouched; the purchase flow itself is handled by the
        // activity.
        MainActivity.mainActivity.onOpenBuyCoins(nBuyIndex, szPayload);
    }

    /**
     * 显示用户输入框
     */
    public static void ShowUserInput() {
        MainActivity.mainActivity.ShowUserInput();
    }

    /**
     * 领取了礼品箱
     */
    public static void OnMissionRewardBoxOK() {

    }

    public static void addSound(String sound, boolean bRepeat, boolean bMedia) {
        MusicTool.getInstance().addSound(sound, bRepeat, bMedia);
    }

    /**
     * Returns the id from MusicTool; callers keep it because stopSound needs it to pause a
     * non-media sound.
     */
    public static int playSound(String sound, boolean bRepeat, boolean bMedia) {
        return MusicTool.getInstance().playSound(sound, bRepeat, bMedia);
    }

    public static void stopSound(String sound, int id, boolean bMedia) {
        // Media is paused by name and short sounds by the id playSound returned, so the id is
        // ignored in the first branch and the name in the second; both branches pause rather than
        // release.
        if (bMedia) {
            MusicTool.getInstance().pauseMedia(sound);
        } else {
            MusicTool.getInstance().pauseSound(id);
        }

    }

    public static void resumeSound(String sound, boolean bMedia) {
        MusicTool.getInstance().resumeSound(sound, bMedia);
    }

    public static void SetBgVolume(float vol) {
        MusicTool.getInstance().setBgVolume(vol);
    }

    public static void SetSound(float vol) {
        MusicTool.getInstance().setSound(vol);
    }

    public static float GetBgVolume() {
        return MusicTool.getInstance().getBgVolume();
    }

    public static float GetSoundVolume() {
        return MusicTool.getInstance().getSoundVolume();
    }

    /**
     * The three AudioMgr methods are separate from the background and effect volumes above;
     * RestoreAudioMgrVolume takes no value, so the volume it restores comes from MusicTool.
     */
    public static void SetAudioMgrVolume(float vol) {
        MusicTool.getInstance().SetAudioMgrVolume(vol);
    }

    public static float GetAudioMgrVolume() {
        return MusicTool.getInstance().GetAudioMgrVolume();
    }

    public static void RestoreAudioMgrVolume() {
        MusicTool.getInstance().RestoreAudioMgrVolume();
    }

    public static void stopAll() {
        MusicTool.getInstance().stopAll();
    }

    /**
     * 评分
     */
    public static void OnRating() {
        // Rating and market requests go through the renderer held by the activity, not the
        // activity itself.
        MainActivity.mainActivity.mRenderer.OnRating();
    }

    /**
     * 打开应用商店
     */
    public static void OnGoToMarket(String urladdr) {
        MainActivity.mainActivity.mRenderer.OnGoToMarket(urladdr);
    }

    /**
     * 创建带字符的TexureIndex sTex 显示的文字内容, iR, iG, iB RGB的颜色分量
     */
    public static long createStringTexureIndex(String sTex, int iAlpha, int iR, int iG, int iB) {
        // Returns 0 when no activity exists, so a caller gets 0 instead of an exception.
        if (MainActivity.mainActivity == null) {
            return 0;
        }

        // Argument order changes here: alpha arrives second but goes last to the renderer, e.g.
        // (text, 255, 10, 20, 30) becomes createTexureIndex(text, 10, 20, 30, 255).
        return MainActivity.mainActivity.mRenderer.createTexureIndex(sTex, iR, iG, iB, iAlpha);
    }

    /**
     * The main and special connections are separate: openSocket and closeMainSocket use connect
     * and mainClose, while the special pair uses connectShortNetty and shortClose.
     */
    public static void openSocket(String ip, int port) {
        NettyFactory.connect(ip, port);
    }

    public static void closeMainSocket() {
        NettyFactory.mainClose();
    }

    public static void openSpecialSocket(String ip, int port) {
        NettyFactory.connectShortNetty(ip, port);
    }

    public static void closeSpecialSocket() {
        NettyFactory.shortClose();
    }

    /**
     * 重新登录以更新资源
     */
    public static void reloginToUpDataResource() {
        ZDLog.d("reloginToUpDataResource + .....");
        // The Java side only logs; the work is done by the native counterpart.
        nativeReloginToUpDataResource();
    }

    public static void HttpSend(String url, String param, int nConnectType, int retryCount) {
        MainActivity.mainActivity.HttpSend(url, param, nConnectType, retryCount);
    }

    /**
     * Any exception from the activity, including a missing activity, is caught and only logged, so
     * the packet is dropped without telling the caller.
     */
    public static void SocketSend(byte[] packet, int iProcessId) {
        try {
            // new String(packet) decodes with the platform default charset, only for the log line.
            ZDLog.d("------ SocketPost begin1 " + new String(packet));
            MainActivity.mainActivity.SocketSend(packet, iProcessId);
        } catch (Exception e) {
            ZDLog.d("------ SocketPost begin error " + new String(packet));
        }

    }

    public static void showLoadingProgress() {
        MainActivity.mainActivity.showProgressDialogOnThread();
    }

    public static void dismissLoadingProgress() {
        // Dismissal is posted with runOnUiThread so it can be requested from any thread; on the UI
        // thread it runs at once.
        MainActivity.mainActivity
                .runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        MainActivity.mainActivity.dismissLoadingProgressDialog();
                    }
                });
    }

    public static void setMultipleTouchEnabled(boolean bMultiple) {
        MainActivity.bMultipleTouch = bMultiple;
    }

    /**
     * These declarations have no Java body; Java callers use them to push lifecycle, rendering,
     * touch, HTTP, socket, error and purchase events into native code.
     */
    public static native void nativeInit(String szNativeInitName,
                                         String szNativeInitName2, String szNativeInitName3);

    public static native void nativeOnExit();

    public static native boolean nativeRender();

    public static native void nativeRenderStop();

    public static native void nativeSetChatViewTexureId(int type, int[] begin,
                                                        int[] end, int[] uidSub, int[] allHa, int[] texureId,
                                                        int[] x, int[] y, int[] text, int[] w, int[] h);

    public static native void nativeErrorCode(int errorcode);

    public static native void nativeHttpReceive(String szContent,
                                                int nLength);

    public static native void nativeCreateMainGame(int nWidth,
                                                   int nHeight, String szRandSeedCurrent);

    public static native void nativeCleanMainGame();

    /**
     * Touch down, move and up each carry the pointer id so native code can tell simultaneous
     * pointers apart.
     */
    public static native void nativeOnTouchDown(float fx, float fy,
                                                int iPointerId);

    public static native void nativeOnTouchMove(float fx, float fy,
                                                int iPointerId);

    public static native void nativeOnTouchUp(float fx, float fy, int iPointerId);

    public static native void nativeOnPause();

    public static native void nativeOnResume();

    public static native void nativeMultiTouchScale(float fScale);

    public static native void nativeOnReturn();// 手机上的返回键

    public static native void nativeSocketReceive(byte[] packet,
                                                  int iProcessId);

    public static native void nativeSpecialSocketOpen();

    public static native void nativeSetUserNameTexId(int iTextureId,
                                                     String szName);

    public static native void nativeIsDebug(boolean bSystemDebug,
                                            boolean bNewInterFaceDebug, int iStoryId);

    public static native void nativeUserInput(String szUserInput);

    public static native void nativeInputCallBack(String szUserInput);

    public static native void nativeReloginToUpDataResource();

    public static native void nativeHandleError(int iErrorCode);

    public static native void nativeRefreshSelfWorth();

    public static native void nativePvpChallege(String sMsg, int userHead,
                                                int[] heroIdArray, int[] heroLevelArray, int heroIdCount,
                                                float fAllLevelBattler, int userFormHeroHP, int userFormHeroFP,
                                                int userRank, int userWinTimes);

    public static native void nativeUnionStrike(int awardPercent);

    public static native void nativeHaveUnionBoon(int take);

    public static native void nativeGetServerInfo(int ServerId,
                                                  String ServerName, int TurnGate);

    public static native void nativeGoogleOrderconsume(String str,
                                                       String strOrder, String strProduct);

    public static native void nativeGoogelFail();

    public static native void nativeBuyFail(String strInfo);
}
