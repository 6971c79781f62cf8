/*
 * Writes a crash report for a throwable to a file as "key:value" lines followed by the printed
 * stack trace, and reads such a file back into a map. write gathers app, device, OS and VM details
 * from SdkConfig, then adds the time, a foreground flag, the exception class and the full trace.
 * parseToMap treats every line before the one beginning with "stackTrace" as a property and
 * everything after it as trace text.
 */
package calvizo.sds.internal.data.persistence

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import calvizo.sds.internal.SdkConfig

class ReportFile(private val file: File) {
    /**
     * Overwrites any earlier report at this path, because FileOutputStream opens without append.
     * Failures while writing are printed and swallowed, so a partly written file can remain.
     */
    fun write(t: Throwable, isForeground: Boolean) {
        try {
            file.parentFile?.mkdirs()
            PrintWriter(BufferedWriter(OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8), 8192)).use { writer ->
                SdkConfig.App.version?.also { writer.println("versionName:$it") }
                SdkConfig.App.versionCode?.also { writer.println("versionCode:$it") }
                SdkConfig.Device.INSTANCE.let { device ->
                    writer.println("deviceName:${device.name}")
                    writer.println("modelName:${device.model}")
                }
                SdkConfig.OS.INSTANCE.let { os ->
                    writer.println("osVersion:${os.version}")
                    writer.println("osReleaseVersion:${os.release}")
                }
                writer.println("rooted:${SdkConfig.Device.rooted}")
                writer.println("vmVersion:${SdkConfig.VM.INSTANCE.version}")
                writer.println("date:${System.currentTimeMillis()}")
                writer.println("exceptionType:${if (isForeground) "1" else "0"}")
                writer.println("stackTrace:${t.javaClass.name}")
                t.printStackTrace(writer)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns an empty map when the file does not exist. Each property line is split on ":" and
     * only the first and last pieces are kept, so "rooted:false" gives rooted=false, while a value
     * that contains colons keeps only its last segment.
     */
    fun parseToMap(): Map<String, String> {
        return mutableMapOf<String, String>().also { map ->
            if (file.exists()) {
                file.bufferedReader().use { r ->
                    // Lines up to the "stackTrace" key are "key:value" properties; the rest is the stack trace.
                    var isProperty = true
                    var isFirstLineOfStackTrace = true
                    val s = StringBuilder()
                    r.forEachLine { line ->
                        if (isProperty) {
                            if (line.startsWith("stackTrace")) {
                                line.replace("stackTrace", "errorName").split(":").also {
                                    map[it.first()] = it.last()
                                }
                                isProperty = false
                            } else {
                                line.split(":").also {
                                    map[it.first()] = it.last()
                                }
                            }
                        } else {
                            // Only the first trimmed line beginning with "at " becomes
                            // errorLocation. The exception header line printed before it still
                            // goes into stackTrace.
                            if (isFirstLineOfStackTrace && line.trim().startsWith("at ")) {
                                isFirstLineOfStackTrace = false
                                // This holds the first stack frame line printed by printStackTrace, trimmed.
                                map["errorLocation"] = line.trim()
                            }
                            s.append(line)
                                .append('\n')
                        }
                    }
                    map["stackTrace"] = s.toString()
                }
            }
        }
    }
}
