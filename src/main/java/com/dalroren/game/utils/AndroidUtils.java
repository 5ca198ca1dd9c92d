package com.dalroren.game.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.dalroren.game.constant.ApplicationConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * an android based util class.
 * 
 */
public final class AndroidUtils {
	/**
	 * 得到经纬度值
	 * 
	 * @param context
	 * @return
	 */
	public static double[] getLonLat(Context context) {
		// Returns {0.0, 0.0} when no provider is enabled or there is no last fix. The network
		// provider wins over GPS when both are enabled.
		double lonD = 0.0, latD = 0.0;
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean bUseNetWork = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		Location location = null;
		if (bUseNetWork){
			location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (null != location) {
			// Fixed offsets are applied to every fix: a reading of lon 116.0000, lat 39.0000 comes
			// back as {115.9975, 39.0045}.
			lonD = location.getLongitude() - 0.0025;
			latD = location.getLatitude() + 0.0045;
		}
		return new double[] { lonD, latD };
	}

	/**
	 * 获得控件的位图对象.
	 * 
	 * @param res
	 *            Resources
	 * @param drawableId
	 *            Drawable控件的ID
	 * @param iImageSize
	 *            缩放比例: 小于等于0时返回null, 1为图片大小不变, 其它值按比例缩放宽高
	 * @return 控件的位图对象
	 */
	public static Bitmap decodeResource(Resources res, int drawableId,
			float iImageSize) {
		Bitmap bmpDrawable = null;
		// A zero or negative scale returns null without decoding anything.
		if (0 >= iImageSize) {
			return bmpDrawable;
		}
		bmpDrawable = BitmapFactory.decodeResource(res, drawableId);
		if (1 == iImageSize) {
			return bmpDrawable;
		}
		// Sizes truncate toward zero: a 101x51 bitmap at scale 0.5 gives 50x25.
		int width = (int) (bmpDrawable.getWidth() * iImageSize);
		int height = (int) (bmpDrawable.getHeight() * iImageSize);
		bmpDrawable = ThumbnailUtils.extractThumbnail(bmpDrawable, width,
				height);
		return bmpDrawable;
	}

	/**
	 * 返回用户的网络联接方式{0|1|2|3}.
	 * 
	 * @param context
	 *            程序的Context
	 * @return 0为无网络连接 1为移动网络 2为WIFI 3其它的联接方式
	 */
	public static int getNetworkType(Context context) {
		// Starts at 1, so a connected mobile network keeps 1. Only other connected types become 2
		// for WiFi or 3. No active or connected network gives 0.
		int type = 1;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
				type = info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
			}
		} else {
			type = 0;
		}
		return type;
	}

	/**
	 * 检查是否存在SDCard 并且可写.
	 * @return boolean true:有 false:无
	 */
	public static boolean isSdcardAvailable() {
		String status = Environment.getExternalStorageState();
		// Only the fully mounted state counts, so a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(status);
	}

	/**
	 * dp转换成屏幕对应的像素, 根据设备密度转化
	 * @param context {@link Context}
	 * @param dip {@link float}dip单位
	 * @return {@link float}
	 */
	public static float dpToPx(Context context, float dip) {
		// A null context or non-positive input returns -1, so 0dp cannot be converted.
		if (context == null || 0 >= dip) {
			return -1;
		}
		float pxWidth;
		final float scale = getDisplayMetrics(context).density;
		// The 0.5 is added but never truncated, so the result is not rounded: 10dp at density 1.5
		// returns 15.5.
		pxWidth = (dip * scale + 0.5f);
		return pxWidth;
	}

	/**
	 * 像素值转化成dp值, 根据设备密度转化
	 * @param context {@link Context}
	 * @param pxValue {@link float}
	 * @return {@link float}
	 */
	public static float pxToDp(Context context, float pxValue) {
		if (context == null || 0 >= pxValue) {
			return -1;
		}
		float dip;
		final float scale = getDisplayMetrics(context).density;
		// Same 0.5 offset without truncation: 30px at density 2.0 returns 15.5.
		dip = (pxValue / scale + 0.5f);
		return dip;
	}

	/**
	 * 将px值转换为sp值，保证文字大小不变.
	 * 在设备密度之外，还需要传入一个字体密度
	 * 
	 * @param pxValue {@link float}
	 * @param fontScale {float}字体密度
	 * @return {@link float}
	 */
	public static float pxToSp(float pxValue, float fontScale) {
		// This is float division, so a fontScale of 0 gives Infinity, or NaN for 0px, rather than
		// an exception.
		return (pxValue / fontScale + 0.5f);
	}

	/**
	 * 将sp值转换为px值，保证文字大小不变.
	 * 在设备密度之外，还需要传入一个字体密度
	 * @param spValue {@link float}
	 * @param fontScale {@link float} 字体密度
	 * @return {@link float}
	 */
	public static float spToPx(float spValue, float fontScale) {
		return (spValue * fontScale + 0.5f);
	}

	/**
	 * 取得当前得设备密度.
	 * @param context {@link Context}
	 * @return {@link DisplayMetrics}
	 */
	private static DisplayMetrics getDisplayMetrics(Context context) {
		return context == null ? null : context.getResources()
				.getDisplayMetrics();
	}

	/**
	 * 得到屏幕的宽度和高度
	 * @param context {@link Context}
	 * @return {@link int[] } [0]宽，[1]高
	 */
	public static int[] getScreenWidthHeight(Context context) {
		if (context == null) {
			return null;
		}
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int nWidth = dm.widthPixels;
		int nHeight = dm.heightPixels;
	    // Swaps so the larger side is always first, whatever the current orientation: 720x1280
	    // returns {1280, 720}.
	    if(nWidth < nHeight)
	    {
	    	nWidth = dm.heightPixels;
	    	nHeight = dm.widthPixels;
	    }
		return new int[] { nWidth, nHeight };
	}
	
	/**
	 * 检查指定的服务是否已经运行.<br>
	 * 比较类名来判断是否具有此服务
	 * 
	 * @param context {@link Context} the package {@link Context}.
	 * @param className {@link String} class name of service to check
	 * @return {@link boolean} true is the services is already running
	 *         , or false is not running
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		String tempName = "";
		// When StringUtils.isEmpty accepts className, false is returned without querying running
		// services.
		if (!StringUtils.isEmpty(className)) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> serviceList = am
					.getRunningServices(Integer.MAX_VALUE);
			// Stops at the first service whose full class name equals className exactly.
			for (Iterator<ActivityManager.RunningServiceInfo> iterator = serviceList
					.iterator(); iterator.hasNext() 
					&& !isRunning;) {
				ActivityManager.RunningServiceInfo serviceInfo = iterator
						.next();
				tempName = serviceInfo.service.getClassName();
				if(className.equals(tempName)){
					isRunning = true;
				}
			}
		}
		return isRunning;
	}
	
	/**
	 * 将应用目录下的文件拷贝到sdcard上.
	 * @param context {@link Context}上下文
	 * @param ResPath {@link String}资源的相对路径
	 * @return {@link boolean} true:成功，false：失败
	 */
	public static boolean copyFileFromAssetToSdcard(Context context, String ResPath){
		boolean bSuccess = false;
		InputStream fr = null;
		FileOutputStream fw = null;
		AssetManager assetManager = context.getAssets();
		try {
			fr = assetManager.open(ResPath);
			// The target path is SDCARD_RES joined directly with ResPath. If a parent directory is
			// missing, opening fails and false is returned. Success is set only after reading to
			// end of stream.
			fw = new FileOutputStream(ApplicationConstant.SDCARD_RES + ResPath);
			byte[] buffer = new byte[1024];
			while (true) {
				int c = fr.read(buffer);
				if (c == -1) {
					bSuccess = true;
					break;
				}
				fw.write(buffer, 0, c);
			}
		} catch (Exception e) {
			// Any failure is logged and reported as false. Bytes already written stay in the
			// target file.
			ZDLog.e(e);
		} finally{
	         // Close errors are ignored and do not change the returned result.
	         if (fw != null) {
	             try {
	            	 fw.close();
	             } catch (IOException ex) {
	             }
	         }
	         if (fr != null) {
	             try {
	                 fr.close();
	             } catch (IOException ex) {
	             }
	         }
		}
		return bSuccess;
	}
	
	/**
	 * 将应用目录raw下的文件拷贝到sdcard上.
	 * @param context {@link Context}上下文
	 * @param ResId {@link int}raw下的资源id
	 * @param ResPath {@link String}资源的相对路径
	 * @return {@link boolean} true:成功，false：失败
	 */
	public static boolean copyFileFromRawToSdcard(Context context, int ResId, String ResPath){
		boolean bSuccess = false;
		InputStream fr = null;
		FileOutputStream fw = null;
		try {
			Resources rs = context.getResources();
			fr = rs.openRawResource(ResId);
			// Same copy contract as the asset variant, but the source is a raw resource id.
			fw = new FileOutputStream(ApplicationConstant.SDCARD_RES + ResPath);
			byte[] buffer = new byte[1024];
			while (true) {
				int c = fr.read(buffer);
				if (c == -1) {
					bSuccess = true;
					break;
				}
				fw.write(buffer, 0, c);
			}
		} catch (Exception e) {
			ZDLog.e(e);
		} finally{
	         if (fw != null) {
	             try {
	            	 fw.close();
	             } catch (IOException ex) {
	             }
	         }
	         if (fr != null) {
	             try {
	                 fr.close();
	             } catch (IOException ex) {
	             }
	         }
		}
		return bSuccess;
	}
	
	/**
	 * 判断文件是否存在
	 * @param ResPath {@link String}路径名称，带相对路径
	 * @return {@link boolean} true:存在，false：不存在
	 */
	public static boolean isFileOnSdcard(String ResPath){
		boolean bOk = false;
		try {
			// Side effect: creates the SDCARD_RES directory tree if it is missing, even though the
			// method only checks existence.
			File fSD = new File(ApplicationConstant.SDCARD_RES);
			if(fSD.exists() == false){
				fSD.mkdirs();
			}
				
			File f = new File(ApplicationConstant.SDCARD_RES + ResPath);
			bOk =  f.exists();
			
			
		} catch (Exception e) {
			ZDLog.e(e);
		}
		return 	bOk;
	}
	
	/**
	 * 为指定路径的文件逐级创建不存在的父目录.
	 * @param filename {@link String} 文件的全路径
	 */
	public static void CreateFileOnSdcard(String filename){
		// Creates every directory except the last path component: for /a/b/c.txt it ensures /a and
		// /a/b. Each path is rebuilt starting with "/", so a relative name is treated as rooted.
		StringTokenizer st = new StringTokenizer(filename, "/");
		String sFileName = "";
		int i = 1;
		int i_cont = st.countTokens();
		for(;i < i_cont; ++i){
			sFileName = sFileName + "/" + st.nextToken(); 
			ZDLog.d("CreateFileOnSdcard filename = " + sFileName);
			File file = new File(sFileName);
			if(file.exists() == false){
				ZDLog.d("CreateFileOnSdcard filename mkdirs = " + sFileName);
				file.mkdirs();
			}
		}		
	}
	
	/**
	 * 跳转到应用商店的应用信息页.
	 * @param context {@link Context}的上下文
	 * @param url {@link String}应用信息页地址
	 */
	public static void gotoAppShop(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK lets this start an activity from a non-Activity context.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
	
	/**
	 * 把非2次方转换成2次方.
	 * @param number {@link int} 数字.
	 */
	public static int get2Number(int number){
		// Smallest power of two not below number: 5 gives 8, 8 gives 8, and 0 or a negative number
		// gives 1.
		int ret = 1;
		while(ret < number){
			ret = ret << 1;
		}
		return ret;
	}
	
	/**
	 * 获取当前程序版本名.
	 * @param context {@link Context}的上下文
	 * @return {@link String}当前版本名称
	 */
	public static String getAppVersion(Context context){
		try {   
			PackageManager manager = context.getPackageManager();   
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);   
			return info.versionName;   
		}   
		catch (PackageManager.NameNotFoundException e) {   
			// The checked lookup failure is rethrown unchecked, so callers see a RuntimeException.
			throw new RuntimeException(e); 
		}   		
	}
}
