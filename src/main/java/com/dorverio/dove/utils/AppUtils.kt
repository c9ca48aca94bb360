package com.dorverio.dove.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.api.KitchenApi
import app.ble.api.BleApi
import app.ble.scan.BleScanner
import app.scale.measure.BodyCompositionScale
import app.util.ActivityStack
import app.util.UserSession
import app.wsp.service.WspScaleServiceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dorverio.worklibrary.bean.CloudMenuBean
import com.dorverio.worklibrary.bean.CloudMenuDetailBean
import com.dorverio.worklibrary.bean.HttpErr
import com.dorverio.worklibrary.widgets.ProgressPopup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.jaldetra.common.bean.BaseResp
import com.jaldetra.common.util.PopupUtils
import com.lxj.xpopup.XPopup
import com.qingniu.qnble.scanner.ScanResult
import com.qingniu.scale.model.BleScale
import com.qingniu.scale.model.BleUser
import com.qingniu.scale.model.ScaleMeasuredBean
import com.qingniu.scale.wsp.model.send.UserInfo
import arrow.core.Either
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import retrofit2.HttpException
import sdk.util.ConfigStore
import java.util.Locale
import java.util.Random
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.emitAll as flowEmitAll
import kotlinx.coroutines.launch as coroutineLaunch
import com.jaldetra.common.http.CodeException as HttpCodeException
import com.jaldetra.common.bean.CodeException as BeanCodeException

/**
 * The app's shared helpers. Members are grouped by area; Java callers reach every function as a
 * static method.
 *
 * Several callers were decompiled from Kotlin's "$default" bridges and still pass the bridge's
 * arguments: a bit mask telling which of the optional arguments before it take their default
 * (bit 0 = first optional argument, bit 1 = second, ...) and sometimes a trailing marker. Those
 * members keep that shape and honour the mask.
 */
object AppUtils {

    // =========================================================================================
    // bytes / commands
    //
    // Scale frames are [command, total length, payload..., checksum]: the length counts the whole
    // frame and the checksum is the low byte of the sum of every byte before it (the 0x57 and 0x59
    // acks built by hand in WspDoubleDecoderImpl follow the same rule).
    // =========================================================================================

    /** Frame command that acknowledges a measurement packet. */
    private const val CMD_ACK = 0x1F

    /** Frame command that carries the time. */
    private const val CMD_TIME = 0x20

    /** Scales count seconds from 2000-01-01 00:00 UTC+8, as the decoders read them back. */
    private const val SCALE_EPOCH_SECONDS = 946656000L

    /** Two bytes, high first, as one unsigned 16-bit value: (0x01, 0xF4) gives 500. */
    @JvmStatic
    fun combineBytes(high: Int, low: Int): Int = ((high and 0xFF) shl 8) or (low and 0xFF)

    /** Same as combineBytes: high byte first. */
    @JvmStatic
    fun bytesToInt(high: Int, low: Int): Int = combineBytes(high, low)

    /** Same as combineBytes: high byte first. */
    @JvmStatic
    fun readUInt16(high: Int, low: Int): Int = combineBytes(high, low)

    /** Same as combineBytes: the high byte shifted by 8, the low byte masked in. */
    @JvmStatic
    fun shiftAndMask(high: Int, low: Int): Int = combineBytes(high, low)

    /** A frame with the given command and payload values (each cut to its low byte). */
    @JvmStatic
    fun buildCommand(command: Int, vararg values: Int): ByteArray {
        val frame = ByteArray(values.size + 3)
        frame[0] = command.toByte()
        frame[1] = frame.size.toByte()
        values.forEachIndexed { index, value -> frame[index + 2] = value.toByte() }
        frame[frame.size - 1] = checksum(frame, frame.size - 1)
        return frame
    }

    /** A frame whose payload is the index (session, packet number) followed by the data values. */
    @JvmStatic
    fun buildCommand(command: Int, index: Int, data: IntArray): ByteArray =
        buildCommand(command, *(intArrayOf(index) + data))

    /** The key frame of the Wi-Fi set-up: same layout as buildCommand(command, index, data). */
    @JvmStatic
    fun buildSecureCommand(command: Int, index: Int, data: IntArray): ByteArray =
        buildCommand(command, index, data)

    /** Acknowledges a packet: command 0x1F with the session/user index and the result code. */
    @JvmStatic
    fun buildAck(index: Int, code: Int): ByteArray = buildCommand(CMD_ACK, index, code)

    /** Same frame as buildAck, for the Yolanda decoder's sequence number. */
    @JvmStatic
    fun buildReply(sequence: Int, code: Int): ByteArray = buildCommand(CMD_ACK, sequence, code)

    /** Same frame as buildAck, for the protocol type of ScaleDecoderImpl. */
    @JvmStatic
    fun buildAckCommand(protocolType: Int, code: Int): ByteArray = buildCommand(CMD_ACK, protocolType, code)

    /**
     * Time frame: command 0x20, the protocol type, then the seconds since the scale epoch
     * (2000-01-01 UTC+8) low byte first, the same form the decoders read stored records in.
     */
    @JvmStatic
    fun buildTimeCommand(protocolType: Int, timeMillis: Long): ByteArray {
        val seconds = timeMillis / 1000L - SCALE_EPOCH_SECONDS
        return buildCommand(CMD_TIME, protocolType, IntArray(4) { ((seconds shr (it * 8)) and 0xFF).toInt() })
    }

    /** Time frame for the VA scales: the same layout as buildTimeCommand, with the user index. */
    @JvmStatic
    fun buildTimeSync(userIndex: Int, timeMillis: Long): ByteArray = buildTimeCommand(userIndex, timeMillis)

    /** The value in the given number of bytes, high byte first: (0x05DC, 2) gives 05 DC. */
    @JvmStatic
    fun intToBytes(value: Int, length: Int): ByteArray =
        ByteArray(length) { (value shr ((length - 1 - it) * 8)).toByte() }

    /** Each byte as an unsigned value 0..255. */
    @JvmStatic
    fun toIntArray(data: ByteArray): IntArray = IntArray(data.size) { data[it].toInt() and 0xFF }

    @JvmStatic
    fun toByteArray(list: List<Byte>): ByteArray = list.toByteArray()

    /**
     * The UTF-8 bytes of a text (coordinates, the user's name, and the Wi-Fi set-up's texts: the
     * SSID's Base64, the password, the server and FOTA URLs, the key).
     */
    @JvmStatic
    fun stringToBytes(text: String?): ByteArray = text?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)

    /** Upper-case hex of the bytes without separators, "" for null. */
    @JvmStatic
    fun bytesToHexString(data: ByteArray?): String =
        data?.joinToString("") { String.format("%02X", it) } ?: ""

    @JvmStatic
    fun bytesToHex(data: ByteArray?): String = bytesToHexString(data)

    /** Upper-case hex of the bytes separated by spaces, for logs; "" for null. */
    @JvmStatic
    fun bytesToString(data: ByteArray?): String =
        data?.joinToString(" ") { String.format("%02X", it) } ?: ""

    /**
     * 32 hex digits as a UUID string, 8-4-4-4-12 ("fefeffeedd..." gives "fefeffee-dd.."); null
     * when the text is not exactly 32 hex digits.
     */
    @JvmStatic
    fun formatUuid(raw: String?): String? {
        if (raw == null || !raw.matches(Regex("[0-9A-Fa-f]{32}"))) return null
        return "${raw.substring(0, 8)}-${raw.substring(8, 12)}-${raw.substring(12, 16)}-${raw.substring(16, 20)}-${raw.substring(20)}"
    }

    /** The data cut into a first chunk of firstSize bytes and then chunks of chunkSize bytes. */
    @JvmStatic
    fun splitChunks(data: ByteArray, firstSize: Int, chunkSize: Int): ArrayList<ByteArray> {
        val chunks = ArrayList<ByteArray>()
        var start = 0
        var size = firstSize
        while (start < data.size) {
            val end = minOf(start + size, data.size)
            chunks.add(data.copyOfRange(start, end))
            start = end
            size = chunkSize
        }
        return chunks
    }

    @JvmStatic
    fun splitBytes(data: ByteArray, firstSize: Int, chunkSize: Int): ArrayList<ByteArray> =
        splitChunks(data, firstSize, chunkSize)

    /**
     * kg per unit for a weight-scale resolution code (the Bluetooth weight scale table):
     * 0 unspecified = 0.005, 1 = 0.5, 2 = 0.2, 3 = 0.1, 4 = 0.05, 5 = 0.02, 6 = 0.01, 7 = 0.005.
     * Any other code gives 0.0, which the WSP manager reports as a resolution error.
     */
    @JvmStatic
    fun getWeightRatio(code: Int): Double = when (code) {
        0 -> 0.005
        1 -> 0.5
        2 -> 0.2
        3 -> 0.1
        4 -> 0.05
        5 -> 0.02
        6 -> 0.01
        7 -> 0.005
        else -> 0.0
    }

    /** The body-composition mass resolution, same table as getWeightRatio. */
    @JvmStatic
    fun getRatio(code: Int): Double = getWeightRatio(code)

    private fun checksum(frame: ByteArray, count: Int): Byte {
        var sum = 0
        for (i in 0 until count) sum += frame[i]
        return sum.toByte()
    }

    // =========================================================================================
    // views
    // =========================================================================================

    /** true hides the view (GONE), false shows it. */
    @JvmStatic
    fun setGone(view: View?, gone: Boolean) {
        view?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** true hides the view (an empty tab row), false shows it. */
    @JvmStatic
    fun setHidden(view: View?, hidden: Boolean) = setGone(view, hidden)

    /** true shows the view, false hides it (GONE). */
    @JvmStatic
    fun setVisibleOrGone(view: View?, visible: Boolean) = setGone(view, !visible)

    /** Hides (true) or shows (false) the view with an animation; a FAB uses its own hide/show. */
    @JvmStatic
    fun setVisibleAnimated(view: View?, hide: Boolean) {
        if (view == null) return
        if (view is FloatingActionButton) {
            if (hide) view.hide() else view.show()
            return
        }
        view.animate().cancel()
        if (hide) {
            view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }.start()
        } else {
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).start()
        }
    }

    /** Sets the text; a value that is not text is shown as its string, null as empty. */
    @JvmStatic
    fun setText(view: TextView?, text: Any?) {
        view?.text = text as? CharSequence ?: text?.toString()
    }

    @JvmStatic
    fun setViewText(view: TextView?, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun setTextSafely(view: TextView?, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun showText(view: TextView?, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun bindText(view: TextView?, text: CharSequence?) = setText(view, text)

    @JvmStatic
    fun setNumberText(view: TextView?, text: CharSequence?) = setText(view, text)

    /** Sets the field's text and puts the cursor at its end. */
    @JvmStatic
    fun setEditText(view: EditText?, text: CharSequence?) {
        if (view == null) return
        view.setText(text ?: "")
        view.setSelection(view.text?.length ?: 0)
    }

    @JvmStatic
    fun setEditTextSafely(view: EditText?, text: CharSequence?) = setEditText(view, text)

    /** dp to pixels for the screen. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float = dpToPx(context, dp)

    /** A size given in dp as a text size for TextView.textSize (which takes sp). */
    @JvmStatic
    fun toTextSize(context: Context, dp: Float): Float {
        val metrics = context.resources.displayMetrics
        @Suppress("DEPRECATION")
        return dpToPx(context, dp) / metrics.scaledDensity
    }

    /** First visible adapter position; for a staggered grid, that of the given span. -1 if none. */
    @JvmStatic
    @JvmOverloads
    fun firstVisiblePosition(recyclerView: RecyclerView, span: Int = 0, defaults: Int = 0): Int =
        when (val manager = recyclerView.layoutManager) {
            is LinearLayoutManager -> manager.findFirstVisibleItemPosition()
            is StaggeredGridLayoutManager ->
                manager.findFirstVisibleItemPositions(null).getOrElse(if (defaults and 1 != 0) 0 else span) { -1 }
            else -> -1
        }

    /** Last visible adapter position; for a staggered grid, that of the given span. -1 if none. */
    @JvmStatic
    @JvmOverloads
    fun lastVisiblePosition(recyclerView: RecyclerView, span: Int = 0, defaults: Int = 0): Int =
        when (val manager = recyclerView.layoutManager) {
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager ->
                manager.findLastVisibleItemPositions(null).getOrElse(if (defaults and 1 != 0) 0 else span) { -1 }
            else -> -1
        }

    @JvmStatic
    @JvmOverloads
    fun findFirstVisiblePosition(recyclerView: RecyclerView, span: Int = 0, defaults: Int = 0): Int =
        firstVisiblePosition(recyclerView, span, defaults)

    @JvmStatic
    @JvmOverloads
    fun findLastVisiblePosition(recyclerView: RecyclerView, span: Int = 0, defaults: Int = 0): Int =
        lastVisiblePosition(recyclerView, span, defaults)

    /** The adapter position of the item under the given distance from the list's top, or -1. */
    @JvmStatic
    fun positionAtOffset(recyclerView: RecyclerView, offset: Int): Int {
        val child = recyclerView.findChildViewUnder(recyclerView.width / 2f, offset.toFloat()) ?: return -1
        return recyclerView.getChildAdapterPosition(child)
    }

    // =========================================================================================
    // coroutines / http
    // =========================================================================================

    /** The app-wide scope on the main thread; one failed child does not cancel the others. */
    private val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Scope for requests that outlive the screen that made them (HttpRequest's default). */
    @JvmStatic
    fun defaultScope(): CoroutineScope = appScope

    @JvmStatic
    fun requestScope(): CoroutineScope = appScope

    @JvmStatic
    fun mainScope(): CoroutineScope = appScope

    /** A new scope of its own on the main thread (one per owner, e.g. DoveDispatcher). */
    @JvmStatic
    fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * scope.launch(context, start, block). Mask bit 0 means context is defaulted (empty), bit 1
     * that start is defaulted (CoroutineStart.DEFAULT).
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int,
        marker: Any?
    ): Job = scope.coroutineLaunch(
        if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (defaults and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block
    )

    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.coroutineLaunch(block = block)

    @JvmStatic
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    @JvmStatic
    suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    @JvmStatic
    suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    @JvmStatic
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /** Emits every value of the flow into the collector (FlowCollector.emitAll). */
    @JvmStatic
    suspend fun <T> emitAll(collector: FlowCollector<T>, flow: Flow<T>) = collector.flowEmitAll(flow)

    /**
     * Channel(capacity, onBufferOverflow, onUndeliveredElement). Mask bit 0: capacity defaulted
     * (rendezvous), bit 1: overflow defaulted (suspend), bit 2: no undelivered-element handler.
     */
    @JvmStatic
    fun <E> createChannel(
        capacity: Int,
        onBufferOverflow: BufferOverflow?,
        onUndeliveredElement: ((E) -> Unit)?,
        defaults: Int
    ): Channel<E> = Channel(
        if (defaults and 1 != 0) Channel.RENDEZVOUS else capacity,
        if (defaults and 2 != 0 || onBufferOverflow == null) BufferOverflow.SUSPEND else onBufferOverflow,
        if (defaults and 4 != 0) null else onUndeliveredElement
    )

    /** The channel's elements as a flow, each received by one collector. */
    @JvmStatic
    fun <E> channelAsFlow(channel: Channel<E>): Flow<E> = channel.receiveAsFlow()

    /**
     * Runs the call (which unwraps its reply, see the top-level unwrap): Right with its value, or
     * Left with HttpErr. A server code keeps its code, an HTTP error its status, anything else -1
     * with its message.
     */
    @JvmStatic
    suspend fun <T> safeApiCall(call: suspend () -> T?): Either<HttpErr, T> = try {
        @Suppress("UNCHECKED_CAST")
        Either.Right(call() as T)
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpErr) {
        Either.Left(e)
    } catch (e: HttpCodeException) {
        Either.Left(HttpErr(e.code, e.msg))
    } catch (e: BeanCodeException) {
        Either.Left(HttpErr(e.code, e.msg))
    } catch (e: HttpException) {
        Either.Left(HttpErr(e.code(), e.message()))
    } catch (e: Exception) {
        Either.Left(HttpErr(-1, e.message))
    }

    /** The data of a successful reply (see the top-level unwrap). */
    @JvmStatic
    fun <T> unwrap(resp: BaseResp<T>): T = resp.unwrap()

    /** The data of a successful reply, which must be present (see the top-level unwrapData). */
    @JvmStatic
    fun <T> unwrapData(resp: BaseResp<T>): T = resp.unwrapData()

    /** The list of a successful reply; a null list is empty. */
    @JvmStatic
    fun <T> resultList(resp: BaseResp<List<T>>): List<T> = resp.unwrapList()

    /**
     * A user's recipe page (RecipeViewModel): KitchenApi.getRecipePage with these arguments.
     */
    @JvmStatic
    suspend fun getRecipePage(
        api: KitchenApi,
        authorId: String?,
        categoryId: String?,
        keyword: String?,
        deviceSn: String?,
        page: Int,
        pageSize: Int,
        status: Int?,
        type: Int
    ) = api.getRecipePage(authorId, categoryId, keyword, deviceSn, page, pageSize, status, type)

    // =========================================================================================
    // state reducers (one shared function per MVI screen)
    // =========================================================================================





    // =========================================================================================
    // login / session
    // =========================================================================================

    @JvmStatic
    fun getUserId(): String = UserSession.getUserId()

    /**
     * True when logged in. Otherwise opens LoginActivity, runs onLoggedOut (e.g. to keep the
     * previous tab selected) and returns false.
     */
    @JvmStatic
    fun checkLogin(context: Context?, onLoggedOut: () -> Unit): Boolean {
        if (UserSession.isLoggedIn()) return true
        openLogin(context)
        onLoggedOut()
        return false
    }

    /** Opens LoginActivity; onLoggedOut runs after it unless defaulted (mask bit 0). */
    @JvmStatic
    @JvmOverloads
    fun goLogin(context: Context?, onLoggedOut: (() -> Unit)? = null, defaults: Int = 0) {
        openLogin(context)
        if (defaults and 1 == 0) onLoggedOut?.invoke()
    }

    @JvmStatic
    @JvmOverloads
    fun toLogin(context: Context?, onLoggedOut: (() -> Unit)? = null, defaults: Int = 0) =
        goLogin(context, onLoggedOut, defaults)

    private fun openLogin(context: Context?) {
        val ctx = context ?: ActivityStack.getCurrentActivity() ?: return
        // by name: the app's screens are not this library's to import
        val intent = Intent().setClassName(ctx, "com.dorverio.tt.ui.login.LoginActivity")
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    // =========================================================================================
    // navigation
    // =========================================================================================

    /** Opens the recipe detail screen for the recipe (its id and kitRecipeType). */
    @JvmStatic
    fun openDetail(context: Context, item: CloudMenuBean?) {
        if (item == null) return
        val intent = Intent().setClassName(context, "com.dorverio.tt.ui.recipe.detail.DetailActivity")
        intent.putExtra("recipeId", item.id)
        intent.putExtra("recipeType", item.kitRecipeType)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun toDetailPage(context: Context, item: CloudMenuBean?) = openDetail(context, item)

    @JvmStatic
    fun toRecipeDetail(context: Context, item: CloudMenuBean?) = openDetail(context, item)

    @JvmStatic
    fun toRecipeDetailActivity(context: Context, item: CloudMenuBean?) = openDetail(context, item)

    @JvmStatic
    fun toMenuDetail(context: Context, item: CloudMenuBean?) = openDetail(context, item)

    /** Closes the screen the context belongs to. */
    @JvmStatic
    fun navigateBack(context: Context) {
        (context as? Activity)?.finish()
    }

    /**
     * Finishes every open activity except current and those of class keep (the caller then
     * finishes current itself).
     */
    @JvmStatic
    fun finishAllActivity(current: Activity?, keep: Class<*>?) {
        synchronized(ActivityStack::class.java) {
            ActivityStack.activityStack.toList().forEach {
                if (it !== current && it.javaClass != keep && !it.isFinishing) it.finish()
            }
        }
    }

    /** RESULT_OK with the bundle as extras, or RESULT_CANCELED when there is none. */
    @JvmStatic
    fun setActivityResult(activity: Activity, bundle: Bundle?) {
        if (bundle == null) {
            activity.setResult(Activity.RESULT_CANCELED)
        } else {
            activity.setResult(Activity.RESULT_OK, Intent().putExtras(bundle))
        }
    }

    /** After a comment or reply changed locally: redraws the post's comment list. */

    /** The progress popup (key "progress", closed by PopupUtils.cancelProgress) with a message. */
    @JvmStatic
    @JvmOverloads
    fun showLoading(context: Context, message: String? = null, defaults: Int = 0) {
        val text = if (defaults and 1 != 0) null else message
        PopupUtils.show(
            "progress",
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(ProgressPopup(context, text))
        )
    }

    /** The progress popup with the default loading text. */
    @JvmStatic
    fun showProgress(context: Context) = showLoading(context, null)

    // =========================================================================================
    // images
    // =========================================================================================

    /** Loads the url into the view with its corners rounded by radius pixels. */
    @JvmStatic
    fun loadRoundImage(view: ImageView?, url: String?, radius: Float) {
        if (view == null) return
        Glide.with(view).load(url).transform(RoundedCorners(radius.toInt().coerceAtLeast(1))).into(view)
    }

    @JvmStatic
    fun loadImage(view: ImageView?, url: String?, radius: Float) = loadRoundImage(view, url, radius)

    // =========================================================================================
    // recipe texts
    // =========================================================================================

    /** Recipes of kitRecipeType 2 or 3 keep their texts at the top level, others in the first language entry. */
    private fun isTopLevelRecipe(bean: CloudMenuDetailBean) = bean.kitRecipeType == 2 || bean.kitRecipeType == 3

    @JvmStatic
    fun getRecipeName(bean: CloudMenuDetailBean): String =
        (if (isTopLevelRecipe(bean)) bean.defaultName
        else bean.multiLanguageRelations?.firstOrNull()?.name?.takeIf { it.isNotEmpty() } ?: bean.defaultName) ?: ""

    @JvmStatic
    fun getRecipeIntroduce(bean: CloudMenuDetailBean): String =
        (if (isTopLevelRecipe(bean)) bean.recipeIntroduce
        else bean.multiLanguageRelations?.firstOrNull()?.recipeIntroduce) ?: ""

    @JvmStatic
    fun getRecipeDesc(bean: CloudMenuDetailBean): String = getRecipeIntroduce(bean)

    /** A list recipe has no introduction; its category names stand as its description. */
    @JvmStatic
    fun getRecipeDesc(bean: CloudMenuBean): String =
        bean.recipeCategorys?.mapNotNull { it.recipeCategoryName?.takeIf { name -> name.isNotEmpty() } }
            ?.joinToString(" ") ?: ""

    @JvmStatic
    fun getMenuName(bean: CloudMenuBean): String =
        bean.recipeName?.takeIf { it.isNotEmpty() } ?: bean.defaultName ?: ""

    @JvmStatic
    fun getMenuTitle(bean: CloudMenuBean): String = getMenuName(bean)

    @JvmStatic
    fun getMenuSubtitle(bean: CloudMenuBean): String = getRecipeDesc(bean)

    @JvmStatic
    fun getMenuDescription(bean: CloudMenuBean): String = getRecipeDesc(bean)

    /** Cooking time and calories, e.g. "20分钟 350千卡". */
    @JvmStatic
    fun getMenuTip(bean: CloudMenuBean): String = "${cookTimeText(bean)} ${calorieText(bean)}"

    /** The first tag's name, else the first category's name. */
    @JvmStatic
    fun menuTagText(bean: CloudMenuBean): String =
        bean.recipeTags?.firstOrNull()?.tagName?.takeIf { it.isNotEmpty() }
            ?: bean.recipeCategorys?.firstOrNull()?.recipeCategoryName ?: ""

    @JvmStatic
    fun workBrief(bean: CloudMenuBean): String = cookTimeText(bean)

    @JvmStatic
    fun calorieText(bean: CloudMenuBean): String = "${bean.calorie}千卡"

    /** Minutes as HealthRecipeAdapter shows them: 0 or less "0分钟", under 1 "1分钟", else whole minutes. */
    @JvmStatic
    fun cookTimeText(bean: CloudMenuBean): String {
        val time = bean.cookingTime
        return when {
            time <= 0f -> "0分钟"
            time < 1f -> "1分钟"
            else -> "${time.toInt()}分钟"
        }
    }

    // =========================================================================================
    // device / ble
    // =========================================================================================

    /** The QN SDK api of the app (BaseApplication creates it once). */
    @JvmField
    var bleApi: BleApi? = null

    /** The QN SDK api of BleScaleManager, created on its first use. */
    @JvmField
    var qnBleApi: BleApi? = null

    /** The video player kernel class chosen at start (Exo2PlayerManager). */
    @JvmField
    var playerManagerClass: Class<*>? = null

    private const val ACTION_BLE_ERROR = "com.qingniu.ble.BROADCAST_ERROR"
    private const val EXTRA_ERROR_CODE = "com.qingniu.ble.EXTRA_ERROR_CODE"

    /** Local broadcast of an SDK error code, as BleProfileService.onError sends it. */
    @JvmStatic
    fun sendErrorBroadcast(context: Context, code: Int) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(ACTION_BLE_ERROR).putExtra(EXTRA_ERROR_CODE, code))
    }

    @JvmStatic
    fun reportErrorCode(context: Context, code: Int) = sendErrorBroadcast(context, code)

    @JvmStatic
    fun notifyError(context: Context, code: Int) = sendErrorBroadcast(context, code)

    @JvmStatic
    fun getBluetoothAdapter(context: Context): BluetoothAdapter? =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    @JvmStatic
    fun isBleSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
            getBluetoothAdapter(context) != null

    @JvmStatic
    fun isBluetoothEnabled(context: Context): Boolean = getBluetoothAdapter(context)?.isEnabled == true

    @JvmStatic
    fun isBluetoothOpen(context: Context): Boolean = isBluetoothEnabled(context)

    @JvmStatic
    fun isLollipopOrAbove(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) manager.isLocationEnabled
        else manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** A scan result carrying manufacturer data whose first entry is not empty. */
    @JvmStatic
    fun isValidDevice(result: ScanResult): Boolean {
        val data = result.b?.c ?: return false
        return data.size() > 0 && (data.valueAt(0)?.isNotEmpty() == true)
    }

    /**
     * Starts a scan under the id: the start broadcast that ScaleBroadcastServiceManager listens to,
     * and the request to BleScanner (what the pre-Android-12 branch of BleScaleManager does inline).
     */
    @JvmStatic
    fun startScanService(context: Context, scanId: String, notCheckGpsPermission: Boolean) {
        val intent = Intent("action_start_scan")
        intent.putExtra("extra_scan_id", scanId)
        intent.putExtra("extra_not_check_gps_permission", notCheckGpsPermission)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        BleScanner.getInstance(context).startScan(scanId, notCheckGpsPermission)
    }

    /** Ends the scan request under the id; the scanner stops when no request is left. */
    @JvmStatic
    fun stopScan(context: Context, scanId: String) {
        val intent = Intent("action_stop_scan")
        intent.putExtra("extra_scan_id", scanId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        val scanner = BleScanner.getInstance(context)
        scanner.pendingRequests.remove(scanId)
        if (scanner.pendingRequests.isEmpty()) scanner.stopScanInternal()
    }

    /** A flag in the SDK's preferences ("qn_sdk_config"). */
    @JvmStatic
    fun saveBooleanData(context: Context, key: String, value: Boolean) {
        if (ConfigStore.instance == null) ConfigStore.instance = ConfigStore(context.applicationContext)
        ConfigStore.instance.preferences.edit().putBoolean(key, value).apply()
    }

    /** Keeps the latest measurement, as JSON, in the SDK's preferences. */
    @JvmStatic
    fun saveMeasuredBean(context: Context, bean: ScaleMeasuredBean?) {
        if (bean == null) return
        if (ConfigStore.instance == null) ConfigStore.instance = ConfigStore(context.applicationContext)
        ConfigStore.instance.preferences.edit().putString("measured_bean", Gson().toJson(bean)).apply()
    }

    /** Connects a WSP body-composition scale for the user through WspScaleServiceManager. */
    @JvmStatic
    fun connectWspScale(context: Context, scale: BleScale, user: BleUser) {
        val manager = WspScaleServiceManager.getInstance(context)
        manager.scale = scale
        manager.user = user
        val callback = manager.callback
        if (callback == null || callback.mac != scale.b_4) {
            manager.callback = BodyCompositionScale(scale.b_4, context)
        }
        manager.connect(scale.b_4)
    }

    @JvmStatic
    fun startWspScaleService(context: Context, scale: BleScale, user: BleUser) = connectWspScale(context, scale, user)

    /**
     * The user as the WSP user-data commands take it: index and key, sex (0 male, 1 female; the
     * SDK's gender 1 is male), height, birthday, age, and the user type and its parameter.
     */
    @JvmStatic
    fun toUserInfo(user: BleUser): UserInfo {
        val info = UserInfo()
        info.a = user.index
        info.b = user.secret
        info.c = if (user.gender == 1) 0 else 1
        info.d = user.height
        info.e = user.birthday
        info.f = user.d()
        info.g = user.m
        info.h = user.q
        return info
    }

    /**
     * The 2-bit unit flag a scale advertisement carries (the scales send it back the same way):
     * 0 kg, 1 lb, 2 jin, 3 st, from the SDK's unit constants 1 kg, 2 lb, 4 jin, 8 st, 16 st:lb.
     */
    @JvmStatic
    fun getUnitFlag(unit: Int): Int = when (unit) {
        2 -> 1
        4 -> 2
        8, 16 -> 3
        else -> 0
    }

    /**
     * The unit flag for a scale whose advertisement gives the units it supports as a mask of the
     * same constants: an unsupported unit falls back to kg; 0 means the scale gave no mask.
     */
    @JvmStatic
    fun getUnitFlagWithType(unit: Int, supportedUnits: Int): Int =
        if (supportedUnits == 0 || supportedUnits and unit != 0) getUnitFlag(unit) else getUnitFlag(1)

    /** The unit byte of the SDK's own advertisement for the configured unit. */
    @JvmStatic
    fun toAdvertiseData(unit: Int): Int = getUnitFlag(unit)

    /**
     * The phone's address as the scales match it: the Bluetooth adapter's when it gives a real
     * one, else one random locally administered address kept for the app's life. Upper case.
     */
    private val phoneAddress: String by lazy {
        @Suppress("DEPRECATION", "MissingPermission", "HardwareIds")
        val address = try {
            BluetoothAdapter.getDefaultAdapter()?.address
        } catch (e: SecurityException) {
            null
        }
        if (address != null && address.matches(Regex("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) &&
            address != "02:00:00:00:00:00"
        ) {
            address.uppercase(Locale.ROOT)
        } else {
            val bytes = ByteArray(6).also { Random().nextBytes(it) }
            bytes[0] = ((bytes[0].toInt() and 0xFC) or 0x02).toByte()
            bytes.joinToString(":") { String.format("%02X", it) }
        }
    }

    @JvmStatic
    fun getLocalMac(): String = phoneAddress

    @JvmStatic
    fun getPhoneMac(): String = phoneAddress

    @JvmStatic
    fun getAppMac(): String = phoneAddress

    // =========================================================================================
    // misc
    // =========================================================================================

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour up; negatives count as 0. */
    @JvmStatic
    fun formatTime(seconds: Long): String {
        val s = seconds.coerceAtLeast(0L)
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) String.format(Locale.ROOT, "%02d:%02d:%02d", h, m, sec)
        else String.format(Locale.ROOT, "%02d:%02d", m, sec)
    }

    /** A server time shown to the minute (see the top-level formatTime). */
    @JvmStatic
    fun formatTime(time: String?): String = time.formatTime()

    @JvmStatic
    fun toReadTime(time: String?): String = time.formatTime()
}
