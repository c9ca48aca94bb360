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
}
