package com.jalroria.android.commonlibrary.log;

import ch.qos.logback.classic.b_2;

import logconfig.LogConfigurator;

import org.slf4j.c_2;
import org.slf4j.d_2;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoggerRegistry {
    /**
     * Values are weak references, so a cached logger can be collected and is then recreated on the
     * next call.
     */
    private static Map<String, WeakReference<c_2>> loggerCache = new HashMap<String, WeakReference<c_2>>();

    public static c_2 getLogger(Object className) {
        // Null falls back to a fixed tag; a String is the tag itself; any other object gives its
        // class name.
        String tag = "DEFAULT_LOG_TAG";
        if (className != null) {
            if (className instanceof String) {
                tag = className.toString();
            } else {
                tag = className.getClass().getName();
            }
        }
        c_2 logger = null;
        // A collected reference yields null and falls through to creating and caching a new
        // logger.
        if (loggerCache.containsKey(tag)) {
            logger = loggerCache.get(tag).get();
        }
        if (logger == null) {
            logger = d_2.a(tag);
            WeakReference<c_2> weakRef = new WeakReference<c_2>(logger);
            loggerCache.put(tag, weakRef);
        }
        return logger;
    }

    public static void configure(InputStream logbackConfigStream) {
        // A null stream leaves the setup as it is; any failure is only printed and never reaches
        // the caller.
        if (logbackConfigStream != null) {
            try {
                b_2 context = (b_2) d_2.b();
                context.d();
                LogConfigurator configurator = new LogConfigurator();
                configurator.setContext(context);
                configurator.configure(logbackConfigStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void info(Object clazz, String msg) {
        c_2 logger = getLogger(clazz);
        logger.e(msg);
    }


    public static void error(Object clazz, String msg, Throwable tx) {
        c_2 logger = getLogger(clazz);
        logger.a(msg, tx);
    }


    public static void debug(Object clazz, String msg) {
        c_2 logger = getLogger(clazz);
        logger.c(msg);
    }


    public static void warn(Object clazz, String msg) {
        c_2 logger = getLogger(clazz);
        logger.f(msg);
    }


    public static void trace(Object clazz, String msg) {
        c_2 logger = getLogger(clazz);
        logger.d(msg);
    }


}
