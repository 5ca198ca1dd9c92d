package com.dalroren.game;

import android.os.Looper;

import com.dalroren.game.jni.ShadowJNIEngine;
import com.dalroren.game.zombielanding.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app in Robolectric with the engine stand-in, its calls cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void clearEngine() {
		ShadowJNIEngine.calls.clear();
		ShadowJNIEngine.bRendering = true;
	}

	protected static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** the arguments of the engine's first call of that name, waiting up to 5 s */
	protected static Object[] engine(String szName) throws InterruptedException {
		return ShadowJNIEngine.await(szName, 5000);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static class ExitCalled extends SecurityException {
	}

	/** runs job with System.exit refused; true when the job reached it */
	protected static boolean reachesExit(Runnable job) {
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled();
			}
		});
		try {
			job.run();
			return false;
		} catch (ExitCalled e) {
			return true;
		} finally {
			System.setSecurityManager(old);
		}
	}
}
