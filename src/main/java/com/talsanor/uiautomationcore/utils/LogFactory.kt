/*
 * Builds a log4j logger named Android that sends messages at DEBUG and above both to standard
 * output and to a file in the target app's external documents folder. The constructor takes the
 * target app's context from instrumentation, so it must run inside an instrumented test. getLogger
 * attaches the two appenders on its first call and returns the same logger each time.
 */
package com.talsanor.uiautomationcore.utils

import android.content.Context
import android.os.Environment
import androidx.test.platform.app.InstrumentationRegistry
import java.io.File
import org.apache.log4j.ConsoleAppender
import org.apache.log4j.FileAppender
import org.apache.log4j.Level
import org.apache.log4j.Logger
import org.apache.log4j.PatternLayout

class LogFactory {
    private val context: Context

    init {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        context = instrumentation.targetContext.applicationContext
    }

    /**
     * Logger.getLogger returns the same named logger each time, so the appenders are added only
     * on the first call.
     */
    fun getLogger(): Logger {
        val logger = Logger.getLogger("Android")
        if (logger.getAppender("Android") == null) {
            initializeLogger(logger)
        }
        return logger
    }

    private fun initializeLogger(logger: Logger) {
        val consoleAppender = ConsoleAppender()
        consoleAppender.threshold = Level.DEBUG
        consoleAppender.target = "println"
        consoleAppender.layout = PatternLayout("%d [%p|%c|%C{1}]- %m%n")
        consoleAppender.activateOptions()
        logger.addAppender(consoleAppender)

        val fileAppender = FileAppender()
        fileAppender.name = "Android"  // Use the same name as the logger
        fileAppender.file = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).toString() + File.separator + "_logs.txt"
        fileAppender.layout = PatternLayout("%d [%p|%c|%C{1}]- %m%n")
        fileAppender.threshold = Level.DEBUG
        // With append false, _logs.txt is cleared when the appenders are first attached rather
        // than added to.
        fileAppender.append = false
        fileAppender.activateOptions()

        logger.addAppender(fileAppender)
        // Turning additivity off keeps messages from also going to the root logger's appenders.
        logger.additivity = false
    }

}
