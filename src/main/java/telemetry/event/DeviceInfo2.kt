/*
 * Captures a one-time snapshot of device, memory, storage and locale details when constructed, and
 * serialises it to JSON. Values come from Build, Runtime, StatFs and the EventProvider. Nothing is
 * refreshed afterwards, so current figures need a new instance. toJson writes only the non-null
 * fields, and the screen pixel counts are always written.
 */
package telemetry.event

import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import app.playtime.EventProvider
import app.playtime.Utils
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

internal class DeviceInfo(dataProvider: EventProvider) : ItemEvent {
    val name: String?
    val family: String?
    val model: String?
    val modelId: String?
    val arch: String?
    val batteryLevel: Double?
    val manufacturer: String?
     val screenResolution: String?
    val screenHeightPixels: Int
    val screenWidthPixels: Int
     val online: Boolean?
    val charging: Boolean?
    val simulator: Boolean?
    val memorySize: Long?
    val storageSize: Long?
    val freeMemory: Long?
    val usableMemory: Long?
    val freeStorage: Long?
    val externalStorageSize: Long?
     val externalFreeStorage: Long?
    val bootTime: String?
     val timezone: String?
    val language: String?
    val processorCount: Int?
    val deviceType: String?

    init {
        name = Build.MODEL
        family = Build.BRAND
        model = name
        modelId = Build.ID
        arch = Build.CPU_ABI
        batteryLevel = dataProvider.batteryLevel
        manufacturer = Build.MANUFACTURER
        // Resolution is width by height, e.g. a 1080 by 2340 screen gives "1080x2340".
        screenResolution = "${dataProvider.screenSize.x}x${dataProvider.screenSize.y}"
        screenHeightPixels = dataProvider.screenSize.y
        screenWidthPixels = dataProvider.screenSize.x
        online = true
        charging = dataProvider.isCharging
        // The match is case-sensitive, so a fingerprint containing "Generic" only in capitals is
        // not flagged.
        simulator = Build.FINGERPRINT.contains("generic", ignoreCase = false)
        // These are JVM heap figures from Runtime, not the device's physical RAM: the heap
        // currently allocated, the free part of it, and the heap ceiling.
        memorySize = Runtime.getRuntime().totalMemory()
        // Total bytes on the data partition are block size times block count, e.g. 4096 *
        // 1,000,000 = 4,096,000,000; multiplying as Long avoids Int overflow.
        storageSize = with(StatFs(Environment.getDataDirectory().path)) {
            blockSizeLong * blockCountLong
        }
        freeMemory = Runtime.getRuntime().freeMemory()
        usableMemory = Runtime.getRuntime().maxMemory()
        // Free storage uses availableBlocksLong, the free blocks open to applications, rather than
        // every free block.
        freeStorage = with(StatFs(Environment.getDataDirectory().path)) {
            blockSizeLong * availableBlocksLong
        }

        // External figures are computed only while external storage is mounted; otherwise they
        // stay null and are left out of the JSON.
        externalStorageSize =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {

                with(StatFs(Environment.getExternalStorageDirectory().path)) {
                    blockSizeLong * blockCountLong
                }
            } else {
                null
            }
        externalFreeStorage =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                with(StatFs(Environment.getExternalStorageDirectory().path)) {
                    blockSizeLong * availableBlocksLong
                }
            } else {
                null
            }
        // Boot time is wall-clock now minus time since boot, e.g. 1,700,000,000,000 ms now with
        // 3,600,000 ms uptime gives a moment one hour earlier.
        bootTime = Utils.formatTimestamp(System.currentTimeMillis() - SystemClock.elapsedRealtime())
        timezone = TimeZone.getDefault().id
        language = Locale.getDefault().toString()
        processorCount = Runtime.getRuntime().availableProcessors()
        deviceType =dataProvider.deviceType
    }

    override fun toJson(): JSONObject {
        // org.json drops a key whose value is null, so name is absent whenever Build.MODEL is
        // null.
        val json = JSONObject()
            .put("name", name)
        family?.let { json.put("family", family) }
        model?.let { json.put("model", model) }
        modelId?.let { json.put("model_id", modelId) }
        arch?.let { json.put("arch", arch) }
        batteryLevel?.let { json.put("battery_level", batteryLevel) }
        manufacturer?.let { json.put("manufacturer", manufacturer) }
        screenResolution?.let { json.put("screen_resolution", screenResolution) }
        // The pixel counts are non-null Ints, so they are written without a null check.
        json.put("screen_height_pixels", screenHeightPixels)
        json.put("screen_width_pixels", screenWidthPixels)
        online?.let { json.put("online", online) }
        charging?.let { json.put("charging", charging) }
        simulator?.let { json.put("simulator", simulator) }
        memorySize?.let { json.put("memory_size", memorySize) }
        freeMemory?.let { json.put("free_memory", freeMemory) }
        usableMemory?.let { json.put("usable_memory", usableMemory) }
        storageSize?.let { json.put("storage_size", storageSize) }
        freeStorage?.let { json.put("free_storage", freeStorage) }
        externalStorageSize?.let { json.put("external_storage_size", externalStorageSize) }
        externalFreeStorage?.let { json.put("external_free_storage", externalFreeStorage) }
        bootTime?.let { json.put("boot_time", bootTime) }
        timezone?.let { json.put("timezone", timezone) }
        language?.let { json.put("language", language) }
        processorCount?.let { json.put("processor_count", processorCount) }
        deviceType?.let { json.put("device_type", deviceType) }
        return json
    }

}
