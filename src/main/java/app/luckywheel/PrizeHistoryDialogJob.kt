/*
 * Fetches the user's draw history and shows it in a dialog built entirely from code-made views,
 * then stores that dialog on the owner. The job is a suspend function of a CoroutineScope so an
 * instance can be launched directly, and invoke just delegates to run. After the network call it
 * returns early if the owner is no longer active. Otherwise it resets the wheel's draw state and
 * builds a header, then either a failed or empty state or a height-capped scrolling list of draw
 * rows. Tapping a row dismisses the dialog and passes that record to owner.showDrawDetail. Tapping
 * retry in the failed state dismisses the dialog and runs a RetryAction.
 */
package app.luckywheel

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import app.media.OssUrlUtils
import app.lantaren.ui2.UiFactory
import coil.load
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.core.network.LuckyWheelDrawResultDto
import java.util.concurrent.CancellationException
import kotlin.math.min

/**
 * Implementing the suspend function type lets the job itself be the coroutine block; the scope
 * argument is never used.
 */
internal class PrizeHistoryDialogJob(
    private val owner: LuckyWheelDialog,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /** The launchable form its Java caller builds (the continuation slot is unused). */
    constructor(owner: LuckyWheelDialog, @Suppress("UNUSED_PARAMETER") completion: Any?) : this(owner)

    /**
     * Ignores the scope and runs the whole load-and-show sequence.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // Any non-cancellation failure becomes null, which later selects the load-failed layout;
        // cancellation is rethrown so the coroutine still stops.
        val envelope = try {
            owner.financeApi.luckyWheelHistory()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // A nonzero code counts as a failure and gives null, while a successful empty list stays
        // non-null; that difference is how the failed and empty states are told apart below.
        val history = if (envelope?.code == 0) envelope.data else null
        // Returns before any view is touched if the owner is no longer active, so no dialog is
        // built after it has gone.
        if (!owner.isActive()) return
        // The draw state is reset whether or not the history loaded.
        owner.wheelView.resetDrawState()

        val activity = owner.activity
        val ui = UiFactory(activity)
        // Created up front so the failed state's button can invoke it after dismissing the dialog.
        val retryAction = RetryAction(owner, 0)
        // Each row's click handler calls this with its own history record.
        val showDrawDetail: (LuckyWheelDrawResultDto) -> Unit = { owner.showDrawDetail(it) }
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        ContentMotion.window(dialog.window)
        // clipToOutline makes children such as the header's solid fill follow the root
        // background's outline, so they do not overrun its corners.
        val root = ui.createColumn().apply {
            background = ui.createDrawable(0xFFFAF6FF.toInt(), 24, null)
            clipToOutline = true
        }
        // Header row: an icon, a title column weighted to take the remaining width, and a 48 by 48
        // close target at the end.
        root.addView(
            LinearLayout(activity).apply {
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundColor(0xFF51268C.toInt())
                setPadding(ui.toPx(20), ui.toPx(15), ui.toPx(8), ui.toPx(15))
                addView(
                    ImageView(activity).apply {
                        setImageResource(R.drawable.wheel_arcade_egg)
                    },
                    ui.toPx(44),
                    ui.toPx(48),
                )
                addView(
                    ui.createColumn().apply {
                        setPadding(ui.toPx(9), 0, 0, 0)
                        addView(ui.createText("我的获奖记录", 21, Color.WHITE, true))
                        // The count subtitle appears only when records exist; for example, 7
                        // records give a subtitle showing 7.
                        if (!history.isNullOrEmpty()) {
                            addView(
                                ui.createText(
                                    "最近 ${history.size} 笔抽奖",
                                    13,
                                    0xFFE6D5FA.toInt(),
                                    false,
                                ).apply { setPadding(0, ui.toPx(3), 0, 0) },
                            )
                        }
                    },
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f),
                )
                // Focusable and given a content description so the close control can be reached
                // without touch.
                addView(
                    ui.createText("×", 25, Color.WHITE, false).apply {
                        contentDescription = "关闭"
                        gravity = Gravity.CENTER
                        isFocusable = true
                        setOnClickListener { dialog.dismiss() }
                    },
                    ui.toPx(48),
                    ui.toPx(48),
                )
            },
        )

        // Null (failed load) and empty (no records) share this layout and differ only in their
        // message and in whether a retry button is added.
        if (history.isNullOrEmpty()) {
            root.addView(
                ui.createColumn().apply {
                    gravity = Gravity.CENTER
                    setPadding(ui.toPx(16), ui.toPx(36), ui.toPx(16), ui.toPx(36))
                    addView(
                        ui.createText(
                            if (history == null) "获奖记录加载失败" else "暂无获奖记录",
                            17,
                            0xFF341855.toInt(),
                            true,
                        ),
                    )
                    // Retry is offered only for a failed load, never for a successful empty
                    // result.
                    if (history == null) {
                        addView(
                            ui.createButton("重新加载", false).apply {
                                setOnClickListener {
                                    dialog.dismiss()
                                    retryAction()
                                }
                            },
                            LinearLayout.LayoutParams(ui.toPx(136), ui.toPx(46)).apply {
                                topMargin = ui.toPx(16)
                            },
                        )
                    }
                },
            )
        } else {
            // The list scrolls inside a capped height: the smaller of the sheet-height dimension
            // and 80% of the screen height, minus ui.toPx(88) for the header. For example, with a
            // 2000px screen and a larger dimension, the cap is 1600px minus that header allowance.
            root.addView(
                MaxHeightScrollView(
                    activity,
                    min(
                        activity.resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height),
                        (activity.resources.displayMetrics.heightPixels * 0.8f).toInt(),
                    ) - ui.toPx(88),
                ).apply {
                    isVerticalScrollBarEnabled = false
                    addView(
                        ui.createColumn().apply {
                            setPadding(ui.toPx(12), ui.toPx(4), ui.toPx(12), ui.toPx(12))
                            // One row per record, in the order the response listed them.
                            history.forEach { item ->
                                // Highest per-unit value when the draw count is known, otherwise the first prize.
                                val representative = if (item.drawCount != null) {
                                    // Uses integer division, with quantity clamped to at least 1
                                    // so a zero or negative quantity cannot divide by zero; 500
                                    // coins over 3 units scores 166. On a tie the first prize
                                    // wins, and an empty prize list gives null.
                                    item.prizes.maxByOrNull { prize ->
                                        prize.coinMinor / prize.quantity.coerceAtLeast(1)
                                    }
                                } else {
                                    // Without a draw count the first prize stands in, or null when
                                    // there are no prizes.
                                    item.prizes.firstOrNull()
                                }
                                addView(
                                    LinearLayout(activity).apply {
                                        gravity = Gravity.CENTER_VERTICAL
                                        background =
                                            ui.createDrawable(Color.WHITE, 15, 0xFFE9DFF1.toInt())
                                        setPadding(
                                            ui.toPx(12),
                                            ui.toPx(13),
                                            ui.toPx(10),
                                            ui.toPx(13),
                                        )
                                        addView(
                                            ImageView(activity).apply {
                                                background =
                                                    ui.createDrawable(0xFFF3EAFF.toInt(), 12, null)
                                                scaleType = ImageView.ScaleType.FIT_CENTER
                                                setPadding(
                                                    ui.toPx(6),
                                                    ui.toPx(6),
                                                    ui.toPx(6),
                                                    ui.toPx(6),
                                                )
                                                // Placeholder, error and fallback all use the egg
                                                // drawable, so the slot shows it while loading, when
                                                // loading fails, and when the request data is null.
                                                load(OssUrlUtils.normalizeUrl(representative?.iconUrl)) {
                                                    placeholder(R.drawable.wheel_arcade_egg)
                                                    error(R.drawable.wheel_arcade_egg)
                                                    fallback(R.drawable.wheel_arcade_egg)
                                                }
                                            },
                                            ui.toPx(52),
                                            ui.toPx(52),
                                        )
                                        addView(
                                            ui.createColumn().apply {
                                                setPadding(ui.toPx(12), 0, ui.toPx(4), 0)
                                                // Prizes are grouped by giftId only to count
                                                // distinct gift kinds for the summary.
                                                val groups = item.prizes.groupBy { it.giftId }
                                                // For example, prizes A×2 and A×3 form one group and
                                                // read as A ×5, while prizes A, B and C read as the
                                                // representative's name with 3 kinds. With no
                                                // representative the text falls back to a generic
                                                // view-details prompt.
                                                val summary = when {
                                                    representative == null -> "查看奖励详情"
                                                    groups.size == 1 -> "${representative.name} ×${item.prizes.sumOf { it.quantity.toLong() }}"
                                                    else -> "${representative.name}等 ${groups.size} 种礼物"
                                                }
                                                addView(
                                                    ui.createText(
                                                        summary,
                                                        17,
                                                        0xFF341855.toInt(),
                                                        true,
                                                    ).apply {
                                                        // A long summary is capped at two lines and ends
                                                        // with an ellipsis.
                                                        maxLines = 2
                                                        ellipsize = TextUtils.TruncateAt.END
                                                    },
                                                )
                                                addView(
                                                    LinearLayout(activity).apply {
                                                        gravity = Gravity.CENTER_VERTICAL
                                                        setPadding(0, ui.toPx(6), 0, 0)
                                                        addView(
                                                            ui.createText(
                                                                when (item.paidDrawCount) {
                                                                    1 -> "单抽"
                                                                    10 -> "十连抽"
                                                                    100 -> "百连抽"
                                                                    else -> "${item.paidDrawCount}抽"
                                                                },
                                                                12,
                                                                0xFF51268C.toInt(),
                                                                true,
                                                            ).apply {
                                                                background =
                                                                    ui.createDrawable(
                                                                        if (item.paidDrawCount == 10) {
                                                                            0xFFFFEDCE.toInt()
                                                                        } else {
                                                                            0xFFEFE7FD.toInt()
                                                                        },
                                                                        5,
                                                                        null,
                                                                    )
                                                                setPadding(
                                                                    ui.toPx(6),
                                                                    ui.toPx(2),
                                                                    ui.toPx(6),
                                                                    ui.toPx(2),
                                                                )
                                                            },
                                                        )
                                                        // totalCost is printed as it comes, with no number
                                                        // formatting.
                                                        addView(
                                                            ui.createText(
                                                                "花费 ${item.totalCost} 金币",
                                                                14,
                                                                0xFF6B567D.toInt(),
                                                                false,
                                                            ).apply {
                                                                setPadding(ui.toPx(8), 0, 0, 0)
                                                            },
                                                        )
                                                    },
                                                )
                                            },
                                            LinearLayout.LayoutParams(
                                                0,
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                1f,
                                            ),
                                        )
                                        // Row value is the floor bonus (unitCoins times quantity,
                                        // or 0 when there is none) plus every prize's coinMinor.
                                        // For example, a bonus of 50×2 with prizes of 300 and 200
                                        // gives 600.
                                        val amount = (item.floorBonus?.let { it.unitCoins * it.quantity } ?: 0L) +
                                            item.prizes.sumOf { it.coinMinor }
                                        addView(
                                            ui.createText(amount.toString(), 13, 0xFF51268C.toInt(), true).apply {
                                                // Keeps the amount on one line beside its coin icon.
                                                setSingleLine()
                                                setCompoundDrawablesRelative(
                                                    activity.getDrawable(R.drawable.wheel_arcade_coin)?.mutate()
                                                        ?.apply {
                                                            val size = ui.toPx(15)
                                                            setBounds(0, 0, size, size)
                                                        },
                                                    null,
                                                    null,
                                                    null,
                                                )
                                                compoundDrawablePadding = ui.toPx(3)
                                                // The spoken description carries the same amount as
                                                // the visible text.
                                                contentDescription = "奖励价值 $amount 金币"
                                            },
                                            LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                            ),
                                        )
                                        // The whole row is the tap target, and it closes this
                                        // dialog before the record's detail is shown.
                                        isFocusable = true
                                        setOnClickListener {
                                            dialog.dismiss()
                                            showDrawDetail(item)
                                        }
                                    },
                                    LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                    ).apply { topMargin = ui.toPx(8) },
                                )
                            }
                        },
                    )
                },
            )
        }

        // Window settings are applied after the content view is set, and the dialog is shown only
        // after them.
        dialog.setContentView(root)
        // A tap outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            // A transparent window background lets the root's own drawable define the visible
            // shape.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0.55f)
            // Width is the screen width minus ui.toPx(36), capped at ui.toPx(400), and the height
            // wraps the content. If those give 108 and 1200 on a 1080px screen, the width is 972.
            setLayout(
                min(activity.resources.displayMetrics.widthPixels - ui.toPx(36), ui.toPx(400)),
                WindowManager.LayoutParams.WRAP_CONTENT,
            )
        }
        dialog.show()
        // Overwrites the owner's dialog reference after show(); any dialog held there before is
        // not dismissed here.
        owner.dialog = dialog
    }
}
