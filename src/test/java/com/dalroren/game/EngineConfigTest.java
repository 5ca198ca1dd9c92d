/*
 * Checks three pieces of app setup: parameter lookup from the engine's constant table with URL
 * joining, Middleware's need for a platform and the answers of the GOOGLE_CHN implementation, and
 * the level cutoff of ZDLog. The Middleware test writes the static EngineConstant.PLATFORM_TYPE
 * and sets it back to null at the end.
 */
package com.dalroren.game;

import android.app.Activity;
import android.util.Log;

import com.dalroren.game.constant.EngineConstant;
import com.dalroren.game.constant.ParamConfigure;
import com.dalroren.game.constant.ParamConfiguredIndex;
import com.dalroren.game.constant.Platform;
import com.dalroren.game.jni.ShadowJNIParam;
import com.dalroren.game.utils.SDKHttpTask;
import com.dalroren.game.utils.ZDLog;
import com.dalroren.middleware.Middleware;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class EngineConfigTest extends AppTestBase {

	@Test
	public void paramsAndUrlsComeFromTheEngineTable() {
		// Entries 1 and 2 hold the game and chat bases and 10 the path behind URL_LOGIN; the URL
		// lookups join base and path as written, so each base keeps its trailing slash.
		ShadowJNIParam.putConstant(1, "http://game.test/");
		ShadowJNIParam.putConstant(2, "http://chat.test/");
		ShadowJNIParam.putConstant(10, "login.do");
		assertEquals("login.do", ParamConfigure.getParam(ParamConfiguredIndex.URL_LOGIN));
		assertEquals("http://game.test/login.do", ParamConfigure.getCommonUrl(ParamConfiguredIndex.URL_LOGIN));
		assertEquals("http://chat.test/login.do", ParamConfigure.getChatUrl(ParamConfiguredIndex.URL_LOGIN));
	}

	@Test
	public void middlewareNeedsAPlatformAndReachesTheImplementation() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With no platform, init must throw IllegalStateException and leave Middleware unset.
		EngineConstant.PLATFORM_TYPE = null;
		try {
			Middleware.init(activity, false);
			fail();
		} catch (IllegalStateException e) {
			assertTrue(Middleware.isNull());
		}

		EngineConstant.PLATFORM_TYPE = Platform.GOOGLE_CHN;
		Middleware.init(activity, false);
		// Once a platform is chosen, init tells the engine mode 6 with true.
		assertArrayEquals(new Object[] { 6, true }, engine("nativeSetMode"));
		final List<Object> answers = new ArrayList<Object>();
		Middleware.onThirdInit(activity, (status, params) -> answers.add(params[0]));
		Middleware.onThirdLogin(activity, (status, params) -> answers.add(params[0]));
		Middleware.onThirdPay(activity, (status, params) -> answers.add(params[0]));
		Middleware.onThirdExit(activity, (status, params) -> answers.add(params[0]));
		// Init and exit answer OK, login and pay ERROR; the list is read straight after the calls
		// with no wait, so each callback must run before its call returns.
		assertEquals(Arrays.asList(SDKHttpTask.OK, SDKHttpTask.ERROR, SDKHttpTask.ERROR, SDKHttpTask.OK), answers);
		Middleware.release();
		assertTrue(Middleware.isNull());
		// Static state: reset so other tests see no platform.
		EngineConstant.PLATFORM_TYPE = null;
	}

	@Test
	public void logPrintsFromItsLevelUp() {
		// With DEBUG off, d and i are dropped, w and e reach tag end.world, and extra arguments
		// are joined with spaces: "size", 3, 4 gives "size 3 4".
		assertFalse(EngineConstant.DEBUG);
		ShadowLog.clear();
		ZDLog.d("hidden", 1);
		ZDLog.i("hidden");
		ZDLog.w("size", 3, 4);
		ZDLog.e("bad");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("end.world");
		assertEquals(2, logs.size());
		assertEquals(Log.WARN, logs.get(0).type);
		assertEquals("size 3 4", logs.get(0).msg);
		assertEquals("bad", logs.get(1).msg);
	}
}
