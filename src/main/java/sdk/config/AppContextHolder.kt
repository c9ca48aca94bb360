package sdk.config

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.widget.ImageView

import androidx.annotation.StringRes

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide

import app.ble.constant.ScaleNameRegistry
import app.ble.scale.ScaleAdvertParser
import com.qingniu.qnble.scanner.ScanResult
import com.qingniu.scale.model.BleScaleData
import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import com.qn.device.out.QNScaleItemData
import com.qn.device.out.QNUser
import sdk.util.DeviceRegistry

import java.io.File
import java.util.Locale

/**
 * Holds the Application, set once by [init] at start (BaseApplication, BaseApp), and the small
 * helpers that need it.
 */
object AppContextHolder {
    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
        // blankj's helpers (toasts, file uris) read the same Application.
        Utils.init(application)
    }

    @JvmStatic
    fun application(): Application = app

    @JvmStatic
    fun getInstance(): Application = app

    @JvmStatic
    fun appContext(): Context = app

    @JvmStatic
    fun getContext(): Context = app

    @JvmStatic
    fun getAppContext(): Context = app

    @JvmStatic
    fun getString(@StringRes id: Int): String = app.getString(id)

    @JvmStatic
    fun getLocale(configuration: Configuration): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
    }

    @JvmStatic
    fun base64Decode(input: String): ByteArray = Base64.decode(input, Base64.DEFAULT)

    /** dp to whole pixels. */
    @JvmStatic
    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)

    @JvmStatic
    fun dpToPx(dp: Float): Int = SizeUtils.dp2px(dp)

    @JvmStatic
    fun dpToPxSize(dp: Float): Int = SizeUtils.dp2px(dp)

    @JvmStatic
    fun dp(dp: Float): Int = SizeUtils.dp2px(dp)

    @JvmStatic
    fun dp2pxF(dp: Float): Float = SizeUtils.dp2px(dp).toFloat()

    /** A content uri for a file of this app, through the file provider. */
    @JvmStatic
    fun getFileUri(file: File): Uri = UriUtils.file2Uri(file)

    @JvmStatic
    fun isEmptyBitmap(bitmap: Bitmap?): Boolean = bitmap == null || bitmap.width == 0 || bitmap.height == 0

    /** Loads a url, file, uri or resource id into the view. */
    @JvmStatic
    fun loadImage(imageView: ImageView, source: Any?) {
        Glide.with(imageView).load(source).into(imageView)
    }

    @JvmStatic
    fun readAssetText(context: Context, assetPath: String): String {
        return context.assets.open(assetPath).bufferedReader().use { it.readText() }
    }

    @JvmStatic
    fun readFileText(file: File): String = file.readText()

    /** Where the scale SDK keeps the last device data it fetched. */
    @JvmStatic
    fun getCacheFilePath(context: Context): String = File(context.filesDir, "qn_device_data.qn").absolutePath

    @JvmStatic
    fun writeCacheFile(context: Context, content: String?): Boolean {
        return FileIOUtils.writeFileFromString(getCacheFilePath(context), content)
    }

    // ---- the scale SDK's own rules ----

    /**
     * The body-data algorithm for a user's shape and goal: -1 when either is missing, 0 when
     * neither is set, otherwise 10. Callers replace 0 and 10 by the algorithm of the scale model,
     * so only a missing shape or goal changes the outcome.
     */
    @JvmStatic
    fun matchAlgorithm(shape: UserShape?, goal: UserGoal?): Int {
        if (shape == null || goal == null) {
            return -1
        }
        return if (shape == UserShape.SHAPE_NONE && goal == UserGoal.GOAL_NONE) 0 else 10
    }

    /** The user type sent to the scale: 7 goes with the eight-electrode algorithm 7, 1 with an athlete, else 0. */
    @JvmStatic
    fun resolveUserType(athleteType: Int, algorithm: Int): Int {
        if (algorithm == 7) {
            return 7
        }
        return if (athleteType == 1) 1 else 0
    }

    /** The scale config type for a broadcast scale's type: 1 to 3 as they are, anything else 0. */
    @JvmStatic
    fun convertScaleType(broadcastType: Int): Int = if (broadcastType in 1..3) broadcastType else 0

    /** Whether the advert is a broadcast scale's (types 120 to 125), which carries its reading itself. */
    @JvmStatic
    fun isBroadcastResult(scanResult: ScanResult): Boolean = ScaleAdvertParser.parseModelId(scanResult) in 120..125

    /** Whether the advertised name is one of the SDK's own scale names or a name the config file allows. */
    @JvmStatic
    fun isKnownDevice(scanResult: ScanResult): Boolean {
        val name = scanResult.d() ?: return false
        return ScaleNameRegistry.qnDeviceNames.contains(name) || DeviceRegistry.connectableNames.contains(name)
    }

    /**
     * A measurement item of the extended set (types 21 to 34 and 111 to 117). Their values come from
     * the vendor's algorithm library, which is not available, so the item is listed with 0, the
     * value QNScaleData.getItemValue gives for an item it does not have.
     */
    @JvmStatic
    fun createItem(user: QNUser?, data: BleScaleData?, type: Int): QNScaleItemData {
        val item = QNScaleItemData()
        item.type = type
        item.name = "item $type"
        item.value = 0.0
        item.displayType = 0
        return item
    }

    /** As [createItem], for the items that differ between eight-electrode and other readings. */
    @JvmStatic
    fun createItemForMode(user: QNUser?, data: BleScaleData?, type: Int, eightElectrode: Boolean): QNScaleItemData {
        return createItem(user, data, type)
    }
}
