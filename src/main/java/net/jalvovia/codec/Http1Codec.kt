/*
 * Combines an HTTP/1.1 exchange codec and a live-room seat-layout manager in one class; the
 * constructor chosen sets kind and decides what the untyped fields hold. On the HTTP path, state
 * moves from 0 to 5: writeHeaders sets 1, createRequestBody sets 2, readResponseHeaders sets 3 for
 * interim responses or 4 for the final one, and opening a response body sets 5. Each of these
 * steps throws IllegalStateException when called out of order. On the seat path, setSeatCount
 * builds row configurations with createSeatLayout and gives each seat wrapper a row and column.
 * updateSeats then copies incoming seat data into those wrappers, keeps a user-to-wrapper map and
 * has the seat view bind them.
 */
package net.jalvovia.codec

import android.content.res.Resources
import android.media.MediaMuxer
import android.os.Handler
import android.util.Log
import androidx.appcompat.widget.a_2
import androidx.recyclerview.widget.PendingRoomExit
import callback.SeatUpdateCallback
import com.tencent.qcloud.tuicore.util.AppViewport
import concurrent.TaskRunner
import connect.RealConnection
import exchange.ExchangeCodec
import exchange.HttpHeaders
import header.CodecKind
import http.Headers
import http.HeadersBuilder
import http.HttpClient
import http.Protocol
import http.Request
import http.Response
import http.ResponseBuilder
import http1.ChunkedRequestSink
import http1.ChunkedResponseSource
import http1.FixedLengthResponseSource
import http1.UnknownLengthResponseSource
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import java.io.EOFException
import java.io.IOException
import java.net.ProtocolException
import java.net.Proxy
import java.util.concurrent.Semaphore
import media.AudioEncodeTask
import metadata.HttpVersion
import parser.StatusLineParser
import room.LiveRoomState
import app.norbetra.CarouselConfig
import app.norbetra.CarouselItemSize
import app.norbetra.SeatAlignment
import seat.SeatContainerView
import app.norbetra.SeatLayoutType
import app.seat.SeatInfoWrapper
import stream.BufferedSink
import stream.BufferedSource
import stream.FixedLengthRequestSink
import stream.RequestBodySink
import stream.ResponseBodySource
import app.moment.ActionRunnable
import util.HttpUtil

class Http1Codec : ExchangeCodec {

    // Selects which role this instance was constructed for; toString depends on it.
    @JvmField
    val kind: Int

    /**
     * Its meaning follows kind: the HTTP exchange step from 0 to 5, the seat count stored by
     * setSeatCount, -1 from the no-argument constructor, or the extra integer passed with a
     * CodecKind.
     */
    @JvmField
    var state = 0

    /**
     * Holds Resources on the seat path, or the TaskRunner, CodecKind or HttpClient, depending on
     * the constructor; release casts it to a MediaMuxer and clears it.
     */
    @JvmField
    var context: Any? = null

    /**
     * The RealConnection on the HTTP path, the seat layout type on the seat path (GRID until
     * changed), or the HttpVersion that toString prints.
     */
    @JvmField
    var connection: Any? = null

    /**
     * A line reader wrapped around the response source on the HTTP path, a Handler read by
     * release, or a SeatUpdateCallback whose view updateSeats binds into.
     */
    @JvmField
    var owner: Any? = null

    /**
     * The response BufferedSource on the HTTP path; on the seat path, the layout from
     * createSeatLayout that setSeatCount walks.
     */
    @JvmField
    var layout: Any? = null

    /**
     * The request BufferedSink on the HTTP path; on the seat path, a map from user ID to the
     * wrapper of the seat that user occupies.
     */
    @JvmField
    var sink: Any? = null

    /**
     * On the seat path, the seat wrappers in seat-index order, replaced as a whole by
     * setSeatCount; otherwise a one-permit Semaphore or a default listener.
     */
    @JvmField
    var slots: Any? = null

    /**
     * Seat path: the seat list and map start empty, so updateSeats does nothing until setSeatCount
     * has filled slots.
     */
    constructor(resources: Resources?) {
        kind = 2
        context = resources
        connection = SeatLayoutType.GRID
        sink = HashMap<String, SeatInfoWrapper>()
        slots = ArrayList<SeatInfoWrapper>()
    }

    /**
     * Gives release a single permit to wait on.
     */
    constructor() {
        kind = 1
        state = -1
        slots = Semaphore(1)
    }

    constructor(
        kind: CodecKind,
        version: HttpVersion?,
        data1: Array<String>?,
        data2: Array<String>?,
        data3: Array<String>?,
        extraString: String?,
        extraInt: Int
    ) {
        this.kind = 3
        context = kind
        connection = version
        layout = data1
        sink = data2
        slots = data3
        owner = extraString
        state = extraInt
    }

    /**
     * HTTP path: state starts at 0, ready for writeHeaders, and response lines are read through a
     * reader around the source.
     */
    constructor(client: HttpClient?, connection: RealConnection, source: BufferedSource, sink: BufferedSink) {
        kind = 4
        context = client
        this.connection = connection
        layout = source
        this.sink = sink
        owner = PendingRoomExit(source)
    }

    constructor(taskRunner: TaskRunner) {
        kind = 0
        context = taskRunner
        slots = ConnectionListener.DEFAULT
    }

    /**
     * Returns 0 when the response carries no body and -1 for chunked transfer, because that length
     * is only known after reading; otherwise it returns the Content-Length value from HttpUtil.
     */
    override fun reportedContentLength(response: Response): Long {
        return if (!HttpHeaders.promisesBody(response)) {
            0L
        } else if ("chunked".equals(Response.header("Transfer-Encoding", response), ignoreCase = true)) {
            -1L
        } else {
            HttpUtil.headersContentLength(response)
        }
    }

    /**
     * writeHeaders only buffers, so this pushes the request bytes out.
     */
    override fun flushRequest() {
        (sink as BufferedSink).flush()
    }

    /**
     * Picks the body reader in the same order as reportedContentLength. Every branch needs state
     * 4, which is reached only after a final status, and sets 5, so a body can be opened only once
     * per response.
     */
    override fun openResponseBodySource(response: Response): ResponseBodySource {
        return when {
            !HttpHeaders.promisesBody(response) -> newFixedLengthSource(0L)
            "chunked".equals(Response.header("Transfer-Encoding", response), ignoreCase = true) -> {
                val url = response.request.url
                if (state != 4) {
                    throw IllegalStateException("state: $state")
                }
                state = 5
                ChunkedResponseSource(this, url)
            }
            else -> {
                val contentLength = HttpUtil.headersContentLength(response)
                if (contentLength != -1L) newFixedLengthSource(contentLength)
                else {
                    if (state != 4) {
                        throw IllegalStateException("state: $state")
                    }
                    state = 5
                    // Without chunking or Content-Length, the body ends only when the connection
                    // closes, so the connection is barred from further exchanges before the body
                    // is read to end of stream.
                    val co = connection as RealConnection
                    co.noNewExchanges()
                    UnknownLengthResponseSource(this)
                }
            }
        }
    }

    /**
     * Cancels by closing the socket quietly; does nothing when there is no socket.
     */
    override fun cancel() {
        val sock = (connection as RealConnection).socket
        if (sock != null) HttpUtil.closeQuietly(sock)
    }

    /**
     * Accepted after headers (1), after a request body (2) or after an interim response (3), so
     * several 1xx responses can be read before the final one.
     */
    override fun readResponseHeaders(expectContinue: Boolean): ResponseBuilder? {
        val src = owner as PendingRoomExit
        if (state != 1 && state != 2 && state != 3) {
            throw IllegalStateException("state: $state")
        }
        try {
            // src.b is passed to every readUtf8LineStrict call and reduced by the length of each
            // line read, so the status line and all header lines draw on one running figure.
            val line = (src.pending as BufferedSource).readUtf8LineStrict(src.b)
            src.b -= line.length.toLong()
            val statusLine = StatusLineParser.parse(line)
            val code = statusLine.code
            val builder = ResponseBuilder()
            builder.protocol = statusLine.protocol as Protocol
            builder.code = code
            builder.message = statusLine.message as String
            val headersBuilder = HeadersBuilder()
            while (true) {
                val headerLine = (src.pending as BufferedSource).readUtf8LineStrict(src.b)
                src.b -= headerLine.length.toLong()
                // A blank line ends the header block.
                if (headerLine.isEmpty()) {
                    builder.headers(headersBuilder.build())
                    // With expectContinue, a 100 returns null and leaves state unchanged so the
                    // caller can send the body. Without it, 100 and 102 to 199 are interim and set
                    // 3 so another status line can be read. Any other code is final and sets 4,
                    // including 101; for example, 103 sets 3 and 200 sets 4.
                    return if (expectContinue && code == 100) {
                        null
                    } else if (code == 100) {
                        state = 3
                        builder
                    } else if (code in 102..199) {
                        state = 3
                        builder
                    } else {
                        state = 4
                        builder
                    }
                }
                headersBuilder.addLenient(headerLine)
            }
        } catch (e: EOFException) {
            val r2 = connection as RealConnection
            throw IOException(
                "unexpected end of stream on " + r2.route.address.url.redact(),
                e
            )
        }
    }

    override fun getConnection(): RealConnection {
        return connection as RealConnection
    }

    override fun finishRequest() {
        (sink as BufferedSink).flush()
    }

    /**
     * Chunked encoding is checked first, so a chunked request with a known length still gets a
     * chunked sink. Either sink needs state 1, right after writeHeaders, and sets state 2.
     */
    override fun createRequestBody(request: Request, contentLength: Long): RequestBodySink {
        val body = request.body
        if (body != null && body.isDuplex()) {
            throw ProtocolException("Duplex connections are not supported for HTTP/1")
        }
        return when {
            "chunked".equals(request.headers.get("Transfer-Encoding"), ignoreCase = true) -> {
                if (state == 1) {
                    this.state = 2
                    ChunkedRequestSink(this)
                } else {
                    throw IllegalStateException("state: $state")
                }
            }
            contentLength != -1L -> {
                if (state == 1) {
                    this.state = 2
                    FixedLengthRequestSink(this)
                } else {
                    throw IllegalStateException("state: $state")
                }
            }
            else -> throw IllegalStateException("Cannot stream a request body without chunked encoding or a known content length!")
        }
    }

    override fun writeRequestHeaders(request: Request) {
        val proxyType = (connection as RealConnection).route.proxy.type()
        val builder = StringBuilder()
        builder.append(request.method)
        builder.append(' ')
        val url = request.url
        if (!url.isHttps && proxyType == Proxy.Type.HTTP) {
            builder.append(url)
        } else {
            val encodedPath = url.encodedPath()
            val encodedQuery = url.encodedQuery()
            builder.append(if (encodedQuery != null) "$encodedPath?$encodedQuery" else encodedPath)
        }
        builder.append(" HTTP/1.1")
        val requestLine = builder.toString()
        writeHeaders(request.headers, requestLine)
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    fun dpToPx(dp: Float): Int {
        val resources = context as Resources
        val density: Float = resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Branches on the enum's ordinal. Ordinals with no branch return the layout with only the 10
     * dp value set here.
     */
    fun createSeatLayout(layoutType: SeatLayoutType, seatCount: Int): a_2 {
        val layout = a_2(2)
        layout.a = dpToPx(10.0f)
        when (layoutType.ordinal) {
            0 -> {
                // Ordinal 0: one centred header seat, then the remaining seats in rows of at most
                // four; 10 seats give rows of 1, 4, 4 and 1.
                val multiplier = AppViewport.unit(context as Resources)
                layout.a = 0
                val carouselConfigs = ArrayList<CarouselConfig>()
                val headerConfig = CarouselConfig()
                headerConfig.seatCount = 1
                headerConfig.itemSize = CarouselItemSize((100 * multiplier).toInt(), -2)
                headerConfig.alignment = SeatAlignment.CENTER
                carouselConfigs.add(headerConfig)
                // Clamped so that a seatCount of 0 yields only the header row.
                var remaining = if (seatCount - 1 >= 0) seatCount - 1 else 0
                // Remaining seats are laid out in rows of at most four.
                while (remaining > 0) {
                    val rowCount = if (remaining > 4) 4 else remaining
                    val rowConfig = CarouselConfig()
                    rowConfig.seatCount = rowCount
                    rowConfig.itemSize = CarouselItemSize((96 * multiplier).toInt(), -2)
                    rowConfig.itemGap = multiplier.toInt()
                    // Full rows spread to the edges only when LiveRoomState.pageSource is
                    // recommend; partial rows stay centred.
                    rowConfig.alignment = if (rowCount == 4) {
                        if (LiveRoomState.pageSource == "recommend") SeatAlignment.SPACE_BETWEEN
                        else SeatAlignment.CENTER
                    } else {
                        SeatAlignment.CENTER
                    }
                    carouselConfigs.add(rowConfig)
                    remaining -= rowCount
                }
                layout.c = carouselConfigs
            }
            1 -> {
                // Ordinal 1: every seat in one evenly spaced row of 44 dp items.
                layout.a = 0
                layout.b = true
                val config = CarouselConfig()
                config.seatCount = seatCount
                config.itemSize = CarouselItemSize(dpToPx(44.0f), -2)
                config.alignment = SeatAlignment.SPACE_EVENLY
                layout.c = listOf(config)
            }
            2 -> {
                // Ordinal 2: 3, 6 and 9 seats use rows of 3, and 4, 8, 12 and 16 use rows of 4.
                // Any other count uses rows of 5 plus one shorter row for the remainder, so 7
                // seats give rows of 5 and 2; zero or negative counts give no rows.
                var fullRows = 0
                var extraSeats = 0
                var columns = 5
                if (seatCount > 0) {
                    when (seatCount) {
                        3 -> {
                            fullRows = seatCount / 3
                            columns = 3
                        }
                        4 -> {
                            fullRows = seatCount / 4
                            columns = 4
                        }
                        6 -> {
                            fullRows = seatCount / 3
                            extraSeats = 0
                            columns = 3
                        }
                        8, 12, 16 -> {
                            fullRows = seatCount / 4
                            columns = 4
                        }
                        9 -> {
                            fullRows = seatCount / 3
                            columns = 3
                        }
                        else -> {
                            fullRows = seatCount / 5
                            extraSeats = seatCount % 5
                        }
                    }
                } else {
                    columns = 0
                }
                val rows = createRows(fullRows, columns).toMutableList()
                layout.c = rows
                // The remainder row always comes after all full rows.
                if (extraSeats > 0) {
                    val extraConfig = CarouselConfig()
                    extraConfig.seatCount = extraSeats
                    rows.add(extraConfig)
                }
            }
            3 -> {
                // Ordinal 3: one seat per row, giving seatCount rows.
                layout.c = createRows(seatCount, 1).toMutableList()
            }
            5 -> {
                // Ordinal 5: two large seats spread apart at the top, then every other seat in one
                // evenly spaced row of small items; that row is clamped at zero seats.
                val multiplier = AppViewport.unit(context as Resources)
                layout.a = 0

                val mainConfig = CarouselConfig()
                mainConfig.seatCount = 2
                mainConfig.alignment = SeatAlignment.SPACE_BETWEEN
                mainConfig.topOffset = (50 * multiplier).toInt()
                mainConfig.sideOffset = (84 * multiplier).toInt()
                mainConfig.itemSize = CarouselItemSize((108 * multiplier).toInt(), -2)

                val subConfig = CarouselConfig()
                subConfig.seatCount = if (seatCount - 2 >= 0) seatCount - 2 else 0
                subConfig.itemSpacing = (12 * multiplier).toInt()
                subConfig.itemGap = 0
                subConfig.itemSize = CarouselItemSize((48 * multiplier).toInt(), -2)
                subConfig.alignment = SeatAlignment.SPACE_EVENLY

                layout.c = listOf(mainConfig, subConfig)
            }
            6 -> {
                // Ordinal 6: rows of 1, 1 and 3 seats whatever seatCount is, with the middle seat
                // wider and pulled up 12 dp; setSeatCount puts any seats beyond five in an
                // overflow row.
                layout.a = 0

                val hostConfig = CarouselConfig()
                hostConfig.seatCount = 1
                hostConfig.alignment = SeatAlignment.START

                val firstRowConfig = CarouselConfig()
                firstRowConfig.seatCount = 1
                firstRowConfig.alignment = SeatAlignment.CENTER
                firstRowConfig.itemSize = CarouselItemSize(dpToPx(168.0f), -2)
                firstRowConfig.topOffset = -dpToPx(12.0f)
                firstRowConfig.sideOffset = dpToPx(42.0f)

                val secondRowConfig = CarouselConfig()
                secondRowConfig.seatCount = 3
                secondRowConfig.itemGap = dpToPx(0.0f)
                secondRowConfig.topOffset = dpToPx(12.0f)
                secondRowConfig.itemSize = CarouselItemSize(dpToPx(80.0f), -2)
                secondRowConfig.alignment = SeatAlignment.CENTER

                layout.c = listOf(hostConfig, firstRowConfig, secondRowConfig)
            }
        }
        return layout
    }

    /**
     * Ignores counts of zero or less. Wrappers are reused by index, so seat data keeps across a
     * recount while row and column are reassigned; wrappers past the new count leave slots.
     */
    fun setSeatCount(seatCount: Int) {
        if (seatCount <= 0) return
        this.state = seatCount
        val layoutType = connection as SeatLayoutType
        // COMPANION with ten or more seats uses fixed placement instead of the layout. Seat 0 goes
        // to (0,0) and seat 9 to (0,1); seats 1 to 8 fill row 1, columns 0 to 7; seats from 10 on
        // go to row 3 with a column equal to their index.
        if (layoutType == SeatLayoutType.COMPANION && seatCount >= 10) {
            this.layout = createSeatLayout(layoutType, seatCount)
            val arrayList = ArrayList<SeatInfoWrapper>(seatCount)
            for (i in 0 until seatCount) {
                val element = (slots as ArrayList<*>).getOrNull(i) as SeatInfoWrapper?
                val seat = element ?: SeatInfoWrapper()
                if (i == 0) {
                    seat.row = 0
                    seat.column = 0
                } else {
                    if (i == 9) {
                        seat.row = 0
                        seat.column = 1
                    } else if (i in 1..8) {
                        seat.row = 1
                        seat.column = i - 1
                    } else {
                        seat.row = 3
                        seat.column = i
                    }
                }
                arrayList.add(seat)
            }
            this.slots = arrayList
        } else {
            // FREE keeps whatever layout is already stored; if there is none yet, the seats are
            // left as they are.
            if (layoutType != SeatLayoutType.FREE) {
                this.layout = createSeatLayout(layoutType, seatCount)
            }
            val seatLayout = this.layout as a_2? ?: return
            val currentSeats = ArrayList<SeatInfoWrapper>()
            var globalIndex = 0
            var currentRow = 0
            // Fills each configured row left to right in seat order. Once seats run out, the inner
            // loop stops but currentRow still advances for each remaining config, so overflow
            // seats always land below every configured row.
            for (config in seatLayout.c as List<CarouselConfig>) {
                for (currentCol in 0 until config.seatCount) {
                    if (globalIndex >= seatCount) {
                        break
                    }
                    val element = (slots as ArrayList<*>).getOrNull(globalIndex) as SeatInfoWrapper?
                    val seat = element ?: SeatInfoWrapper()
                    seat.row = currentRow
                    seat.column = currentCol
                    currentSeats.add(seat)
                    globalIndex++
                }
                currentRow++
            }
            // Seats that do not fit into any configured row.
            val overflowStart = globalIndex
            while (globalIndex < seatCount) {
                val seat = (slots as ArrayList<*>).getOrNull(globalIndex) as SeatInfoWrapper? ?: SeatInfoWrapper()
                seat.row = currentRow
                seat.column = globalIndex - overflowStart
                globalIndex++
                currentSeats.add(seat)
            }
            this.slots = currentSeats
        }
    }

    /**
     * openResponseBodySource uses this, including the zero-length case for bodiless responses; it
     * needs state 4 and sets 5.
     */
    fun newFixedLengthSource(length: Long): FixedLengthResponseSource {
        if (state == 4) {
            this.state = 5
            return FixedLengthResponseSource(this, length)
        } else {
            throw IllegalStateException("state: $state")
        }
    }

    /**
     * Posts the task first, or nothing when owner is null, then blocks, ignoring interrupts, until
     * it gets the semaphore's permit. The muxer is released and context cleared only after that.
     */
    fun release() {
        val handler = owner as Handler?
        handler?.post(AudioEncodeTask(this, 1))
        (slots as Semaphore).acquireUninterruptibly(1)
        val muxer = context as MediaMuxer?
        muxer?.release()
        context = null
    }

    /**
     * Matches entries to seats by their index field, not their list position; a mismatch is only
     * logged, and a repeated index keeps the last entry. Seats with no entry are reset to an empty
     * SeatInfo, and entries indexed beyond the seat list are ignored.
     */
    fun updateSeats(list: List<SeatInfo>) {
        val seatInfoMap = HashMap<Int, SeatInfo>(list.size)
        for ((listIndex, seatInfo) in list.withIndex()) {
            if (listIndex != seatInfo.index) {
                Log.i("SeatTake", "麦位列表按下标落位 第" + listIndex + "条麦号=" + seatInfo.index)
            }
            seatInfoMap[seatInfo.index] = seatInfo
        }
        val seats = slots as ArrayList<SeatInfoWrapper>
        val countOnSeat = seats.size
        for (i in 0 until countOnSeat) {
            val wrapper = seats[i]
            val seatInfo = seatInfoMap[i] ?: SeatInfo(index = i, userInfo = SeatUserInfo())
            // Only seats whose data differs by equals are updated and rebound.
            if (seatInfo != wrapper.seatInfo) {
                val currentUserId = wrapper.seatInfo?.userInfo?.userID ?: ""
                val userMap = sink as HashMap<String, SeatInfoWrapper>
                // An empty user ID means the seat is empty. The old user's map entry is removed
                // only if it still points to this wrapper, so a user already mapped to another
                // seat keeps that entry.
                if (currentUserId.isNotEmpty() && currentUserId != seatInfo.userInfo.userID) {
                    if (userMap[currentUserId] === wrapper) {
                        userMap.remove(currentUserId)
                    }
                }
                wrapper.seatInfo = seatInfo.copy()
                val newUserId = seatInfo.userInfo.userID
                if (newUserId.isNotEmpty()) {
                    userMap[newUserId] = wrapper
                }

                val callback = owner as SeatUpdateCallback?
                if (callback != null) {
                    val view = callback.target as SeatContainerView
                    // In the collapsed view, seats with index 2 to 4 are not bound, although their
                    // data and map entries were already updated above.
                    if (SeatContainerView.isCollapsed(view)) {
                        val index = wrapper.seatInfo?.index
                        if (index != null && index in 2..4) {
                            continue
                        }
                    }
                    val seatGrid = view.seatGrid
                    // If the grid has no view at that row and column yet, binding is deferred by
                    // posting to the grid; otherwise the seat is bound at once.
                    if (seatGrid.getSeatView(wrapper.row, wrapper.column) == null) {
                        seatGrid.post(ActionRunnable(3, view, wrapper))
                    } else {
                        view.bindSeat(wrapper)
                    }
                }
            }
        }
    }

    /**
     * Needs state 0, so headers are written once per exchange. It writes the request line, each
     * header as name: value, and a blank line, each ending in CRLF, then sets state 1; nothing is
     * flushed here.
     */
    fun writeHeaders(headers: Headers, requestLine: String) {
        if (state != 0) {
            throw IllegalStateException("state: $state")
        } else {
            val sink = this.sink as BufferedSink
            sink.writeUtf8(requestLine)
            sink.writeUtf8("\r\n")

            for (i in 0 until headers.size) {
                sink.writeUtf8(headers.name(i))
                sink.writeUtf8(": ")
                sink.writeUtf8(headers.value(i))
                sink.writeUtf8("\r\n")
            }

            sink.writeUtf8("\r\n")
            state = 1
        }
    }

    /**
     * Only kind 3 gets custom text, its CodecKind followed by version= and the HttpVersion; other
     * kinds use the default object text.
     */
    override fun toString(): String {
        return when (kind) {
            3 -> "${context as CodecKind} version=${connection as HttpVersion}"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Builds count configs of seatsPerRow seats each, with all other settings left at their
         * defaults. A count of 0 gives an empty list; a negative count makes the ArrayList
         * constructor throw IllegalArgumentException.
         */
        @JvmStatic
        fun createRows(count: Int, seatsPerRow: Int): ArrayList<CarouselConfig> {
            val list = ArrayList<CarouselConfig>(count)
            for (i in 0 until count) {
                val config = CarouselConfig()
                config.seatCount = seatsPerRow
                list.add(config)
            }
            return list
        }
    }
}
