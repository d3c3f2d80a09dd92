/*
 * Hands out SLF4J loggers named by a tag, caching them in a map of weak references, and
 * reconfigures logback from an XML stream. The level helpers info, error, debug, warn and trace
 * each resolve the logger through getLogger and forward the message.
 */
package com.jalroria.android.commonlibrary.log;

import ch.qos.logback.classic.LoggerContext;

import ch.qos.logback.classic.joran.JoranConfigurator;

import app.storage.AppConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class LoggerRegistry {
    private static Map<String, WeakReference<Logger>> loggerCache = new HashMap<String, WeakReference<Logger>>();

    /**
     * A String is used as the tag itself, any other object gives its runtime class name, so an
     * instance of LogActivity yields that class's full name, and null yields DEFAULT_LOG_TAG;
     * synchronized guards the shared HashMap.
     */
    public static synchronized Logger getLogger(Object className) {
        String tag = "DEFAULT_LOG_TAG";
        if (className != null) {
            if (className instanceof String) {
                tag = className.toString();
            } else {
                tag = className.getClass().getName();
            }
        }
        Logger logger = null;
        if (loggerCache.containsKey(tag)) {
            // A cleared weak reference returns null, and the branch below then fetches the logger
            // again and replaces the entry.
            logger = loggerCache.get(tag).get();
        }
        if (logger == null) {
            logger = LoggerFactory.getLogger(tag);
            WeakReference<Logger> weakRef = new WeakReference<Logger>(logger);
            loggerCache.put(tag, weakRef);
        }
        return logger;
    }

    /**
     * A null stream does nothing; any failure while configuring is printed and not rethrown.
     */
    public static void configure(InputStream logbackConfigStream) {
        if (logbackConfigStream != null) {
            try {
                LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
                // reset drops the current appenders and properties, so the property is set after
                // it and before doConfigure so the configuration can refer to it.
                context.reset();
                // The configuration writes to the log file that LogReader reads back.
                context.putProperty("LOG_FILE", AppConfig.logFilePath);
                JoranConfigurator configurator = new JoranConfigurator();
                configurator.setContext(context);
                configurator.doConfigure(logbackConfigStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void info(Object clazz, String msg) {
        Logger logger = getLogger(clazz);
        logger.info(msg);
    }


    public static void error(Object clazz, String msg, Throwable tx) {
        Logger logger = getLogger(clazz);
        logger.error(msg, tx);
    }


    public static void debug(Object clazz, String msg) {
        Logger logger = getLogger(clazz);
        logger.debug(msg);
    }


    public static void warn(Object clazz, String msg) {
        Logger logger = getLogger(clazz);
        logger.warn(msg);
    }


    public static void trace(Object clazz, String msg) {
        Logger logger = getLogger(clazz);
        logger.trace(msg);
    }


}
