/*
 * Wraps a native EGL context handle, received as a long, in an android.opengl.EGLContext object by
 * reflection, since that constructor is not public. A first, diagnostic pass looks up the declared
 * constructors of EGLContext, or of its superclass when EGLContext declares none. It logs them,
 * makes them accessible, and sets useSuper to pick the creation path. A second pass builds the
 * object either through ReflectionWrapper or through an explicit long-argument constructor. Any
 * failure is logged and leaves the result null.
 */
package com.alivc.rtc.internal;

import android.opengl.EGLContext;
import android.os.Build;

import com.alivc.rtc.storage.AlivcLog;
import com.aliyun.aio.keep.CalledByNative;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

/**
 *
 * 在android 30 之前版本，可通过JNI层调用Java层的方法创建出EGLContext对象
 * 在android 30 及以上版本，该函数返回null
 */

@CalledByNative
public class AliRtcEGLContext {
    public final static String TAG = "AliRtcEGLContext";

    static private  final  int  ACCESSIBLE_SDK_VERSION = 30;

    public static EGLContext createEGLContext(long nativeContext) {
        EGLContext result = null;
        // Gate on API level: with SDK_INT 29 both reflection passes run, while with 30 the method
        // returns the initial null at once.
        if (Build.VERSION.SDK_INT < ACCESSIBLE_SDK_VERSION) {
            Class contextClass = null;
            Constructor[] constructors = null;
            boolean useSuper = false;
            try {
                contextClass = Class.forName("android.opengl.EGLContext");
                AlivcLog.info(TAG, "context_cassz :" + contextClass.toString() + " c:" + contextClass.hashCode());

                constructors = contextClass.getDeclaredConstructors();
                AlivcLog.info(TAG, "create func count:" + constructors.length);

                // No constructors declared directly on EGLContext switches the second pass from
                // ReflectionWrapper to an explicit getDeclaredConstructor(long.class) lookup. The
                // superclass's constructors and fields are fetched only for logging.
                if (constructors.length == 0) {
                    Class superClass = contextClass.getSuperclass();
                    constructors = superClass.getDeclaredConstructors();
                    Field[] fields = superClass.getDeclaredFields();
                    AlivcLog.info(TAG, "supert create func count:" + constructors.length + " feilds:" + fields.length);
                    useSuper = true;
                }

                for (Constructor each : constructors) {
                    each.setAccessible(true);
                    AlivcLog.info(TAG, "create func:" + each.toString());
                }
            } catch (Exception ex) {
                AlivcLog.info(TAG, "get all create  func ex:" + ex.getMessage());
            }

            try {
                if (!useSuper) {
                    // The handle is boxed into a one-element argument array for ReflectionWrapper,
                    // and whatever get returns is then cast to EGLContext.
                    Object newcontext = ReflectionWrapper.on(EGLContext.class)
                            .create(new Object[]{nativeContext}).get();
                    result = (EGLContext) newcontext;
                } else {
                    // This branch fetches its own constructor object and makes it accessible again
                    // rather than reusing the ones from the first pass.
                    Constructor constructor = contextClass.getDeclaredConstructor(long.class);
                    constructor.setAccessible(true);
                    Object newcontext = constructor.newInstance(nativeContext);
                    result = (EGLContext) newcontext;
                }
            } catch (Exception ex) {
                AlivcLog.info(TAG, "EGLContext create use LONG ex:" + ex.getMessage());
            }
        }
        return result;
    }

}
