/*
 * Converts between epoch timestamps, date strings and display text, and measures how far a UTC
 * timestamp lies in the future. Methods ending in Ten take seconds and multiply them by 1000,
 * while the other Long overloads take milliseconds. String inputs use the pattern yyyy-MM-dd
 * HH:mm:ss in the device's default time zone. The compute-task methods are the exception: they
 * read ISO-style strings with a literal Z in UTC. A new SimpleDateFormat is built on every call,
 * so no formatter is shared between threads.
 */
package com.taltania.app.utils

import com.taltania.app.App
import com.taltania.app.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeUtil {

    companion object {
        fun getStrTime(time: String): String {
            val sdr = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The text must be a whole count of seconds, or Long.valueOf throws
            // NumberFormatException. For example, "90" becomes 90000 ms.
            val lcc = java.lang.Long.valueOf(time)
            val times = (lcc * 1000)
            return sdr.format(Date(times))
        }

        fun getStrTime(time: String, format: String): String {
            val sdr = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val sdr2 = java.text.SimpleDateFormat(format)
            // Both formatters use the default zone, so the clock time carries over unchanged.
            // Input that does not match the pattern throws ParseException.
            return sdr2.format(sdr.parse(time))
        }

        /**
         * 秒
         */
        fun getStrTimeTen(time: Long): String {
            val sdr = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val times = time * 1000
            return sdr.format(Date(times))
        }

        fun getStrTimeTen(time: Long, format: String): String {
            val sdr2 = java.text.SimpleDateFormat(format)
            val times = time * 1000
            return sdr2.format(Date(times))
        }


        fun getStrTime(time: Long): String {
            val sdr = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return sdr.format(Date(time))
        }

        fun getStrTime(time: Long,format:String): String {
            val sdr = java.text.SimpleDateFormat(format)
            return sdr.format(Date(time))
        }

        /**
         * 12小时
         */
        fun getConvert12Time(time: String): String {
            val sdr = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Locale.US keeps the AM/PM marker in English, and h runs from 1 to 12.
            val format = SimpleDateFormat("MM/dd/yyyy h:mm aa", Locale.US)
            return format.format(sdr.parse(time))
        }

        /**
         * This method and the Long getConvert12Time below write 24-hour yyyy-MM-dd HH:mm:ss text,
         * the same as getStrTimeTen and getStrTime(Long).
         */
        fun getConvert12TimeTen(time: Long): String {
            val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val times = time * 1000
            return format.format(Date(times))
        }


        fun getConvert12Time(time: Long): String {
            val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return format.format(Date(time))
        }

        fun getComputeTaskHistoryTime(targetTimeString: String):String{
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
            // Input is read as UTC and written out in the default zone. For example, 12:00:00.000Z
            // shows as 20:00:00 at UTC+8. A parse failure here is not caught.
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

            // 解析日期字符串为Date对象
            val date = inputFormat.parse(targetTimeString)

            // 使用输出格式化程序格式化日期
            val formattedDate = outputFormat.format(date)

            return formattedDate
        }


        fun getComputeTaskTime(targetTimeString: String):String{
            // 获取当前日期和时间
            val currentDate = Date()

            // 解析目标日期和时间字符串
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val targetDate: Date? = try {
                sdf.parse(targetTimeString)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }

            // 计算时间差（毫秒）
            val timeDiff = if (targetDate == null) 0L else targetDate.time - currentDate.time

            // 将毫秒转换为小时、分钟和秒
            val hours = timeDiff / (60 * 60 * 1000)
            // For example, 3723000 ms gives 1 hour, then 123000 / 60000 = 2 minutes and 3000 /
            // 1000 = 3 seconds. Hours are not capped, so two days show as 48.
            val minutes = timeDiff % (60 * 60 * 1000) / (60 * 1000)
            val seconds = timeDiff % (60 * 1000) / 1000




            return App.getInstance().getString(R.string.fragment_compute_end_time,hours.toString(),minutes.toString(),seconds.toString())
        }


        //获取两者时间差的long时间
        fun getComputeTaskLongTime(dateString: String): Long {
            // 定义日期时间格式
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            // 设置时区为UTC
            format.timeZone = TimeZone.getTimeZone("UTC")

            // 解析日期时间字符串
            val date: Date = try {
                // Unparseable text returns 0, the same result as a past or current time.
                format.parse(dateString)
            } catch (e: ParseException) {
                return 0L
            }

            // 获取时间戳
            val timestamp = date.time

            val currentDate = Date()
            val currentTimestamp = currentDate.time

// 检查时间戳是否大于当前时间戳
            return if (timestamp > currentTimestamp) timestamp - currentTimestamp else 0L

        }
    }
}
