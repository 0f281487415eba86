/*
 * Timber tree that logs to Logcat through DebugTree and also copies messages into an HTML file via
 * Logback. Construction resets the Logback context and attaches a daily rolling file appender to
 * the root logger; log then routes each message by priority to an SLF4J logger feeding that
 * appender.
 */
package com.torrorix.android.device.logging

import android.util.Log
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.html.HTMLLayout
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.encoder.LayoutWrappingEncoder
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import ch.qos.logback.core.util.StatusPrinter
import javax.inject.Inject
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import timber.log.Timber

class FileLoggingTree @Inject constructor(private val logDirectory: String) : Timber.DebugTree() {
    private val logger: Logger = LoggerFactory.getLogger(FileLoggingTree::class.java)
    /**
     * Declared before init so it is set when configureLogger builds the file names.
     */
    private val LOG_PREFIX = "reliant-emu-android"

    init {
        configureLogger()
    }

    private fun configureLogger() {
        val context = LoggerFactory.getILoggerFactory() as LoggerContext
        // Clears earlier appenders and levels so a second construction does not add duplicate
        // outputs.
        context.reset()
        val appender = RollingFileAppender<ILoggingEvent>()
        appender.context = context
        appender.isAppend = true
        appender.file = "$logDirectory/$LOG_PREFIX-latest.html"

        val policy = TimeBasedRollingPolicy<ILoggingEvent>()
        policy.context = context
        policy.fileNamePattern = "$logDirectory/$LOG_PREFIX-%d{yyyy-MM-dd}.html"
        // Rolled files are named by day, so 35 days of archives are kept.
        policy.maxHistory = 35
        policy.setParent(appender)
        policy.start()

        val layout = HTMLLayout()
        layout.context = context
        layout.pattern = "%d{HH:mm:ss.SSS}%level%thread%msg"
        layout.start()

        val encoder = LayoutWrappingEncoder<ILoggingEvent>()
        encoder.context = context
        encoder.layout = layout
        encoder.start()

        appender.rollingPolicy = policy
        appender.encoder = encoder
        // Policy, layout and encoder are started before the appender, which needs them ready.
        appender.start()

        val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger
        // At INFO the file never receives the DEBUG messages forwarded by log.
        rootLogger.level = Level.INFO
        rootLogger.addAppender(appender)

        StatusPrinter.print(context)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)

        val msg = "$tag:$message"
        // VERBOSE and ASSERT match no branch and reach only Logcat; a null tag appears as null in
        // msg.
        when (priority) {
            Log.DEBUG -> logger.debug(msg)
            Log.INFO -> logger.info(msg)
            Log.WARN -> logger.warn(msg)
            Log.ERROR -> logger.error(msg)
        }
    }
}
