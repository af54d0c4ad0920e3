/*
 * Builds a login screen and a profile-setup screen in code as one FrameLayout, placing every child
 * at fixed design coordinates that are scaled by a viewport unit. The `profile` flag picks which
 * tree the constructor builds. The profile tree is a form with avatar, nickname, gender, invite
 * code and a finish button. The login tree stacks three layers (phone, password, code) inside one
 * scrolling content frame. In the login tree, setStep is the only switch between steps: it moves
 * the shared account input and login button between layers, clears fields the new step does not
 * use, sets visibilities and background, and reports brand visibility. showCodeStep stores the
 * number and enters the code step, and onLayout then moves the brand artwork below the header.
 */
package app.login

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import app.dispatch.RunnableTask
import app.task.CommonUtils
import app.ui.FontApplier
import app.ui.OvalOutlineProvider
import app.util5.StringUtils
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.imageview.ShapeableImageView
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import kotlin.math.roundToInt

    /**
     * LANDING and PHONE both show phoneLayer; PHONE also shows the country-code row and send
     * button and hides the phone-entry button, CODE shows only codeLayer, and PASSWORD shows only
     * passwordLayer.
     */
    enum class LoginStep { LANDING, PHONE, CODE, PASSWORD }

/**
 * `profile` is fixed at construction; besides choosing the tree built in init, isBrandVisible
 * reads it, so a profile instance never reports the brand as visible.
 */
class LoginStepView(
    context: Context,
    val profile: Boolean,
) : FrameLayout(context) {
    /**
     * Every size in the file is a design unit multiplied by this factor, both in dp() and in the
     * pixel text sizes; for example an 18 text size at scale 2 becomes 36 px.
     */
    private val scale = AppViewport.unit(resources)
    /**
     * Sole child of the ScrollView, given a fixed height of 898 units so that the absolute top
     * margins, the deepest at 823, stay inside the scrolled area; all layers fill it and overlap.
     */
    private val scrollContent = FrameLayout(context)
    private val phoneLayer = FrameLayout(context)
    private val passwordLayer = FrameLayout(context)
    /**
     * One EditText shared by two layouts: setStep detaches it from its current parent and re-adds
     * it either to countryCodeRow or to passwordLayer, restyling it each time. It is assigned only
     * in the login tree.
     */
    private lateinit var accountInput: EditText
    /**
     * Assigned only in the login tree; showCodeStep writes the sent-to message into it.
     */
    private lateinit var sentTitle: TextView
    private val codeLayer = FrameLayout(context)
    /**
     * Stays null in profile mode, which makes onLayout return before shifting anything.
     */
    private var agreementView: SwitchPhoneHeader? = null
    /**
     * Holds the "+86" prefix and a white divider at x 65; in the PHONE step it also hosts
     * accountInput at x 78, just right of that divider.
     */
    private val countryCodeRow = FrameLayout(context)
    /**
     * Lazy so that one instance is built on first use and then reused by init and by setStep for
     * LANDING and PHONE; the CODE background, by contrast, is rebuilt on every setStep call.
     */
    private val photoBg by lazy { LoginPhotoDrawable(context) }
    private val passwordBg by lazy { GradientBackgroundDrawable(context, false) }
    /**
     * Placed at the same spot (50, 580) as the phone-entry button and the password-layer login
     * button; setStep copies countryCodeRow's visibility to it, so it is visible only in the PHONE
     * step.
     */
    internal lateinit var sendButton: TextView
        private set
    /**
     * Init never calls setStep; the visibilities it sets directly (phone layer shown, the other
     * layers, row and send button gone, agreement at 823) are the ones setStep would produce for
     * LANDING.
     */
    @get:JvmName("getStep\$app_release")
    internal var step = LoginStep.LANDING
        private set
    /**
     * Incremented only when setStep moves to a different step, so repeated calls with the same
     * step leave it unchanged; a caller that saved the value can compare it later to see whether
     * the step changed.
     */
    internal var revision = 0
        private set
    /**
     * Set by showCodeStep before it enters CODE, and reset to empty by setStep for every other
     * step, so it is non-empty only while the code step is showing.
     */
    @get:JvmName("getSentMobile\$app_release")
    internal var sentMobile = ""
        private set
    /**
     * Called after setStep(PHONE) has run, so the listener already sees the PHONE step and its
     * layout.
     */
    internal var onPhoneEntry: (() -> Unit)? = null
    /**
     * Receives isBrandVisible() at the end of every setStep call.
     */
    var onAppearanceChanged: ((Boolean) -> Unit)? = null
    init {
        // The login tree starts on photoBg, the same lazy instance that setStep later reuses for
        // LANDING and PHONE.
        background = if (profile) GradientBackgroundDrawable(context, true) else photoBg
        // isFillViewport stretches the content to at least the viewport height; with clipToPadding
        // off, children also draw inside the scroll view's padding.
        val scroll = ScrollView(context).apply { isFillViewport = true; clipToPadding = false }
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        scroll.addView(scrollContent, LayoutParams(LayoutParams.MATCH_PARENT, dp(898f)))
        if (profile) {
            val back = createLabel("‹", 32f).apply {
                id = R.id.btn_back
                contentDescription = "返回"
            }
            scrollContent.placeView(back, 12f, 8f, 44f, 44f)
            scrollContent.placeView(createTextView(26f, Color.BLACK, 800, "完善你的信息"), 90f, 98f, 260f, 36f)
            scrollContent.placeView(createTextView(14f, 0xFF9C9A9B.toInt(), 700, "让大家更好的认识你"), 110f, 140f, 220f, 25f)
            // The 0.5 relative corner size rounds the 118 by 118 square into a circle, and the
            // outline provider plus clipToOutline also clips the view's drawing to an oval.
            scrollContent.placeView(ShapeableImageView(context).apply {
                id = R.id.btn_avatar
                background = context.getDrawable(R.drawable.bg_avatar)
                scaleType = ImageView.ScaleType.CENTER_CROP
                contentDescription = "自定义头像"
                shapeAppearanceModel = com.google.android.material.shape.ShapeAppearanceModel().withCornerSize(
                    com.google.android.material.shape.RelativeCornerSize(0.5f)
                )
                clipToOutline = true
                outlineProvider = OvalOutlineProvider(1)
            }, 161f, 204f, 118f, 118f)
            // Its top at 300 sits 22 units above the avatar's bottom edge (204 + 118 = 322), so
            // the pill overlaps the lower rim of the avatar.
            val customize = createLabel("自定义", 18f, Color.WHITE).apply {
                id = R.id.login_customize_avatar
                background = GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(0xFFFF3AB2.toInt(), 0xFF8600D3.toInt()),
                ).apply { cornerRadius = dp(32f).toFloat() }
            }
            scrollContent.placeView(customize, 175f, 300f, 90f, 30f)
            // The name text covers x 22 to 312 and the shuffle icon covers x 326 to 370 inside the
            // 392-wide row, so a long name is cut with an ellipsis before it reaches the icon.
            val nickname = FrameLayout(context).apply {
                id = R.id.row_nickname
                background = createFieldBackground()
                placeView(createTextView(18f, 0xFF333333.toInt(), 800, "").apply {
                    id = R.id.tv_nickname
                    gravity = Gravity.CENTER_VERTICAL
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                }, 22f, 0f, 290f, 68f)
                placeView(createIcon(R.drawable.login_shuffle, "随机昵称").apply {
                    id = R.id.btn_random_nickname
                    setPadding(dp(12f), dp(16f), dp(12f), dp(16f))
                }, 326f, 8f, 44f, 52f)
            }
            scrollContent.placeView(nickname, 24f, 372f, 392f, 68f)
            // Each radio button has zero width and weight 1, so the two options split the 392-unit
            // row into equal halves.
            val gender = RadioGroup(context).apply {
                id = R.id.rg_gender
                orientation = RadioGroup.HORIZONTAL
                gravity = Gravity.CENTER
                background = createFieldBackground()
                listOf(Triple(R.id.rb_female, "女生", 0xFFFC5D93.toInt()), Triple(R.id.rb_male, "男生", 0xFF028FFD.toInt())).forEach { (radioId, text, color) ->
                    addView(RadioButton(context).apply {
                        id = radioId
                        this.text = text
                        // Clearing the button drawable removes the stock radio circle; the gender
                        // icon set below as a start compound drawable is the only mark shown.
                        buttonDrawable = null
                        gravity = Gravity.CENTER
                        minWidth = 0
                        minHeight = 0
                        setPadding(dp(60f), 0, dp(60f), 0)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * 18f)
                        typeface = FontApplier.typefaceFor(800, false)
                        // The first matching state wins: a disabled button uses the grey color,
                        // and the empty array matches every other state and gives the option's own
                        // accent color.
                        val states = ColorStateList(
                            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()),
                            intArrayOf(0xFFADADAD.toInt(), color),
                        )
                        setTextColor(states)
                        // mutate gives this button its own drawable state, so changes made to it
                        // here do not reach other users of the same resource.
                        val icon = requireNotNull(
                            context.getDrawable(
                                if (radioId == R.id.rb_female) R.drawable.login_gender_female else R.drawable.login_gender_male,
                            ),
                        ).mutate()
                        // setCompoundDrawablesRelative draws with the bounds the drawable already
                        // has, so the bounds must be set first or the icon has no size.
                        icon.setBounds(0, 0, dp(24f), dp(24f))
                        DrawableCompat.setTintList(icon, states)
                        setCompoundDrawablesRelative(icon, null, null, null)
                        compoundDrawablePadding = dp(6f)
                        // The description is rebuilt on each check change so a screen reader
                        // announces the label together with whether it is selected.
                        setOnCheckedChangeListener { button, checked ->
                            (button as RadioButton).contentDescription = "$text${if (checked) "，已选择" else "，未选择"}"
                        }
                    }, RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1f))
                }
            }
            scrollContent.placeView(gender, 24f, 457f, 392f, 68f)
            // Dim the unselected option once a gender is picked
            gender.setOnCheckedChangeListener { group, checkedId ->
                for (index in 0 until group.childCount) {
                    val child = group.getChildAt(index)
                    // A cleared group (NO_ID) shows both options at full opacity; checking female,
                    // for example, leaves female at 1 and dims male to 0.45.
                    child.alpha = if (checkedId == View.NO_ID || checkedId == child.id) 1f else 0.45f
                }
            }
            // The row spans x 24 to 416, with its center at 220, so this 1-unit line at x 219
            // separates the two halves; from top 481 with height 19 it is centered on the row's
            // middle at 491.
            scrollContent.addView(View(context).apply {
                setBackgroundColor(0xFFD9D9D9.toInt())
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }, LayoutParams(dp(1f), dp(19f)).apply {
                leftMargin = dp(219f)
                topMargin = dp(481f)
            })
            scrollContent.placeView(
                createInput(R.id.login_invite_code, InputType.TYPE_CLASS_TEXT, "请输入邀请码（非必填）"),
                24f, 542f, 392f, 68f,
            )
            scrollContent.placeView(createButton(R.id.btn_start, "完成"), 50f, 691f, 340f, 60f)
        } else {
        // Login tree: the three layers are added in order phone, password, code, each filling
        // scrollContent; the agreement header and agreement row are added after them.
        scrollContent.addView(phoneLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The tags let onLayout and setStep find these views without ids.
        phoneLayer.placeView(createIcon(R.drawable.login_brand, null).apply { tag = "login-brand" }, 103f, 60f, 236f, 121f)
        phoneLayer.placeView(createIcon(R.drawable.login_tagline, null).apply { tag = "login-tagline" }, 66f, 193f, 308f, 20f)
        val phoneEntry = createButton(View.NO_ID, "手机登录/注册").apply {
            tag = "login-phone-entry"
            // Moves to PHONE first and only then notifies onPhoneEntry.
            setOnClickListener { setStep(LoginStep.PHONE); onPhoneEntry?.invoke() }
        }
        phoneLayer.placeView(phoneEntry, 50f, 580f, 340f, 60f)
        // The inner text and chevron are hidden from accessibility, while the focusable container
        // carries the description, so the row is announced as one control; clicking it enters
        // PASSWORD.
        phoneLayer.addView(FrameLayout(context).apply {
            id = R.id.login_password_entry
            contentDescription = "密码登录"
            isFocusable = true
            setOnClickListener { switchLoginMode(false) }
            addView(createTextView(16f, 0xFFADADAD.toInt(), 800, "密码登录").apply {
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }, LayoutParams(dp(64f), dp(22f)).apply {
                leftMargin = dp(16f)
                topMargin = dp(11f)
            })
            addView(createIcon(R.drawable.login_password_chevron, null), LayoutParams(dp(16f), dp(16f)).apply {
                leftMargin = dp(84f)
                topMargin = dp(14f)
            })
        }, LayoutParams(dp(116f), dp(44f)).apply {
            leftMargin = dp(162f)
            topMargin = dp(649f)
        })
        // Quad is destructured into id, icon, x and label; each label sits at 772, just below its
        // 54-unit icon, which ends at 766.
        listOf(
            Quad(R.id.btn_wechat, R.drawable.login_wechat, 88, "微信登录"),
            Quad(R.id.btn_qq, R.drawable.login_qq, 298, "QQ登录"),
        ).forEach { (id, icon, x, label) ->
            phoneLayer.placeView(createIcon(icon, label).apply { this.id = id }, x.toFloat(), 712f, 54f, 54f)
            phoneLayer.placeView(createLabel(label, 14f, Color.WHITE), x - 1f, 772f, 58f, 20f)
        }

        scrollContent.addView(passwordLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        passwordLayer.visibility = GONE
        passwordLayer.placeView(createLabel("‹", 32f).apply {
            contentDescription = "返回手机号登录"
            // switchLoginMode(true) goes back to PHONE, not to CODE.
            setOnClickListener { switchLoginMode(true) }
        }, 12f, 8f, 44f, 44f)
        passwordLayer.placeView(createTextView(26f, Color.BLACK, 800, "欢迎来到声悦！"), 60f, 140f, 320f, 40f)
        // Placed in passwordLayer at first; setStep removes it from whichever parent it has before
        // placing it again.
        accountInput = createInput(R.id.et_account, InputType.TYPE_CLASS_PHONE, "请输入手机号")
        passwordLayer.placeView(accountInput, 24f, 250f, 392f, 68f)
        passwordLayer.placeView(createInput(R.id.et_password, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, "请输入密码"), 24f, 335f, 392f, 68f)
        passwordLayer.placeView(createLabel("验证码登录", 16f, 0xFF6E6D7F.toInt()).apply {
            id = R.id.tv_code_login
            setOnClickListener { switchLoginMode(true) }
        }, 260f, 420f, 156f, 44f)
        // This button starts in passwordLayer; setStep moves it into codeLayer for CODE. In PHONE
        // it stays in the hidden password layer, which leaves the spot to sendButton.
        passwordLayer.placeView(createButton(R.id.btn_login, "登录"), 50f, 580f, 340f, 60f)

        countryCodeRow.background = CommonUtils.createSolidBackground(0x4DFFFFFF).apply { cornerRadius = dp(12f).toFloat() }
        countryCodeRow.placeView(createTextView(18f, Color.WHITE, 800, "+86"), 12f, 0f, 48f, 57f)
        countryCodeRow.addView(View(context).apply { setBackgroundColor(Color.WHITE) }, LayoutParams(dp(1f), dp(23f)).apply {
            leftMargin = dp(65f)
            topMargin = dp(17f)
        })
        phoneLayer.placeView(countryCodeRow, 21f, 377f, 400f, 57f)
        // Hidden together with sendButton until the PHONE step.
        countryCodeRow.visibility = GONE
        sendButton = createButton(View.NO_ID, "获取验证码")
        phoneLayer.placeView(sendButton, 50f, 580f, 340f, 60f)
        sendButton.visibility = GONE

        scrollContent.addView(codeLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        codeLayer.visibility = GONE
        sentTitle = createTextView(20f, Color.BLACK, 800, "")
        codeLayer.placeView(sentTitle, 12f, 74f, 416f, 40f)
        // The length filter caps the code at six characters, and with saving disabled the view
        // does not restore typed text from its own saved state.
        codeLayer.placeView(RoundedEditText(context).apply {
            setSingleLine()
            inputType = InputType.TYPE_CLASS_NUMBER; setHorizontallyScrolling(false)
            filters = arrayOf(InputFilter.LengthFilter(6))
            isSaveEnabled = false
            gravity = Gravity.CENTER
            hint = "请输入6位验证码"
            setTextColor(0xFF252238.toInt())
            setHintTextColor(0xFF68647C.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * scale)
            typeface = FontApplier.typefaceFor(500, false)
            // With the tint removed, the state background below keeps its own colors. The focused
            // state is added first so that it takes precedence, and the empty state set is the
            // fallback.
            backgroundTintList = null
            val editStates = StateListDrawable()
            editStates.addState(intArrayOf(android.R.attr.state_focused), RoundedEditText.createOutlineBackground(scale, 0xFF7659F7.toInt()))
            editStates.addState(intArrayOf(), RoundedEditText.createOutlineBackground(scale, 0xFF9A96AD.toInt()))
            background = editStates
            // setAutofillHints exists only from API 26 (O), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setAutofillHints("smsOTPCode")
            id = R.id.et_code
        }, 38f, 154f, 364f, 76f)
        codeLayer.placeView(createLabel("重新获取验证码", 16f, 0xFF6E6D7F.toInt()).apply { id = R.id.btn_get_code }, 110f, 236f, 220f, 52f)
        // onLayout reads this header's bottom edge to decide how far to move the brand artwork.
        agreementView = SwitchPhoneHeader(context).also {
            scrollContent.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP).apply {
                topMargin = (8f * resources.displayMetrics.density).roundToInt()
            })
        }
        scrollContent.addView(LinearLayout(context).apply {
            id = R.id.row_agree
            orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
            setPadding(0, 0, dp(12f), 0)
            addView(CheckBox(context).apply {
                id = R.id.cb_agree
                // The stock check mark is removed; RadioCheckDrawable, set as the background,
                // draws the box instead, at 20 units inside a 44-unit touch target.
                buttonDrawable = null
                buttonTintList = null
                backgroundTintList = null
                background = RadioCheckDrawable(context, dp(20f).toFloat())
                minWidth = 0
                minHeight = 0
                setPadding(0, 0, 0, 0)
                contentDescription = "同意用户协议和个人信息保护政策"
            }, LinearLayout.LayoutParams(dp(44f), dp(44f)))
            addView(createLabel("", 14f, 0xFFADADAD.toInt()).apply {
                id = R.id.tv_agree
                gravity = Gravity.CENTER_VERTICAL
                maxWidth = dp(336f)
                setLineSpacing(0f, 1f)
            }, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply {
            // 823 is the same margin setStep uses for every step except PHONE.
            topMargin = dp(823f)
        })
        }
        // Focusing the root frame at start means no input takes focus by default.
        isFocusableInTouchMode = true; requestFocus()
    }

    /**
     * A member extension, so it can be called on any FrameLayout built here. It turns design-unit
     * position and size into pixel layout params through dp(), using margins and the FrameLayout's
     * default top-start placement.
     */
    fun FrameLayout.placeView(child: View, left: Float, top: Float, width: Float, height: Float) {
        addView(child, LayoutParams(dp(width), dp(height)).apply {
            leftMargin = dp(left); topMargin = dp(top)
        })
    }

    /**
     * The text size is given in pixels as size times scale, so it follows the viewport unit rather
     * than the system font-size setting.
     */
    fun createTextView(size: Float, color: Int, weight: Int, text: String): TextView = TextView(context).apply {
        setText(text); setTextColor(color); setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scale)
        typeface = FontApplier.typefaceFor(weight, false)
        gravity = Gravity.CENTER; includeFontPadding = false
    }

    fun createIcon(iconRes: Int, contentDescription: String?): ImageView = ImageView(context).apply {
        setImageResource(iconRes); scaleType = ImageView.ScaleType.FIT_XY
        this.contentDescription = contentDescription
        // A null description marks the image as decorative, so accessibility services skip it.
        importantForAccessibility = if (contentDescription == null) IMPORTANT_FOR_ACCESSIBILITY_NO else IMPORTANT_FOR_ACCESSIBILITY_YES
    }
    /**
     * Passing View.NO_ID leaves the button without an id; the phone-entry button and sendButton
     * are reached through a tag or a field instead.
     */
    fun createButton(id: Int, text: String) = createTextView(18f, Color.WHITE, 800, text).apply {
        this.id = id; background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0xFF7659F7.toInt(), 0xFF9253F8.toInt()),
        ).apply { cornerRadius = dp(30f).toFloat() }
        isClickable = true; isFocusable = true
    }
    fun createInput(id: Int, type: Int, hint: String) = EditText(context).apply {
        this.id = id; this.hint = hint; inputType = type; setSingleLine()
        background = createFieldBackground()
        setPadding(dp(22f), 0, dp(22f), 0)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * 18f); setTextColor(0xFF333333.toInt())
        setHintTextColor(0xFFADADAD.toInt()); typeface = FontApplier.typefaceFor(500, false)
    }

    fun createLabel(
        text: String,
        size: Float,
        color: Int = Color.BLACK,
        weight: Int = 500,
    ) = createTextView(size, color, weight, text)
    /**
     * As a data class it gets the component functions that let the login-button forEach
     * destructure four values.
     */
    private data class Quad<A, B, C, D>(val a: A, val b: B, val c: C, val d: D)

    /**
     * true leads to PHONE and false to PASSWORD; the code step is entered only through
     * showCodeStep.
     */
    fun switchLoginMode(codeLogin: Boolean) {
        val current = if (codeLogin) LoginStep.PHONE else LoginStep.PASSWORD
        setStep(current)
    }

    /**
     * Each step owns its fields: leaving CODE clears the number and the code, and leaving PASSWORD
     * clears the password. Because a view can have only one parent, the shared input and login
     * button are detached before they are re-added.
     */
    fun setStep(next: LoginStep) {
        if (next != step) revision++
        step = next
        val phone = next == LoginStep.PHONE
        val code = next == LoginStep.CODE
        val password = next == LoginStep.PASSWORD
        if (!code) {
            sentMobile = ""
            findViewById<EditText>(R.id.et_code)!!.text.clear()
        }
        if (!password) findViewById<EditText>(R.id.et_password)!!.text.clear()
        (accountInput.parent as? FrameLayout)?.removeView(accountInput)
        // CODE places the login button in codeLayer; every other step places it in passwordLayer,
        // which is hidden unless the step is PASSWORD.
        val host = if (code) codeLayer else passwordLayer
        if (phone) {
            // In PHONE the input loses its field background and turns white, so that it blends
            // into the translucent country-code row.
            accountInput.background = null
            accountInput.setPadding(0, 0, dp(12f), 0)
            accountInput.setTextColor(Color.WHITE)
            accountInput.setHintTextColor(0xCCDCDCDC.toInt())
            countryCodeRow.placeView(accountInput, 78f, 0f, 312f, 57f)
        } else {
            accountInput.background = createFieldBackground()
            accountInput.setPadding(dp(22f), 0, dp(22f), 0)
            accountInput.setTextColor(0xFF333333.toInt())
            accountInput.setHintTextColor(0xFFADADAD.toInt())
            passwordLayer.placeView(accountInput, 24f, 250f, 392f, 68f)
        }
        val loginButton = findViewById<TextView>(R.id.btn_login)!!
        (loginButton.parent as FrameLayout).removeView(loginButton)
        loginButton.text = if (code) "登录" else "立即登录"
        // In CODE the button drops to 770, below the code input and resend label; elsewhere it
        // sits at 580.
        host.placeView(loginButton, 50f, if (code) 770f else 580f, 340f, 60f)
        codeLayer.visibility = if (code) VISIBLE else GONE
        passwordLayer.visibility = if (password) VISIBLE else GONE
        phoneLayer.visibility = if (phone || next == LoginStep.LANDING) VISIBLE else GONE
        countryCodeRow.visibility = if (phone) VISIBLE else GONE
        sendButton.visibility = countryCodeRow.visibility
        phoneLayer.findViewWithTag<View>("login-phone-entry").visibility = if (phone) GONE else VISIBLE
        val oneTap = findViewById<TextView>(R.id.btn_one_tap)!!
        oneTap.text = if (next == LoginStep.LANDING) "更换手机号" else "本机号码登录"
        // The button is shown only in LANDING or PHONE and only while enabled; INVISIBLE keeps its
        // space in the layout.
        oneTap.visibility = if (!code && !password && oneTap.isEnabled) VISIBLE else INVISIBLE
        val agreement = findViewById<View>(R.id.row_agree)!!
        agreement.visibility = if (code) GONE else VISIBLE
        (agreement.layoutParams as LayoutParams).topMargin = dp(if (phone) 445f else 823f)
        agreement.layoutParams = agreement.layoutParams
        background = when (next) {
            LoginStep.LANDING -> photoBg
            LoginStep.PHONE -> photoBg
            LoginStep.CODE -> GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0xFFD3E5FF.toInt(), 0xFFFFFFFF.toInt()),
            )
            LoginStep.PASSWORD -> passwordBg
        }
        // Called last, after visibilities are final, so isBrandVisible reflects the new step.
        onAppearanceChanged?.invoke(isBrandVisible())
    }

    /**
     * A null-safe lookup skips any id that was not built. While submitting, both gender options
     * are shown at full opacity; when submitting ends, the same dimming rule as the check listener
     * is applied again.
     */
    fun setProfileSubmitting(value: Boolean) {
        listOf(
            R.id.btn_start, R.id.rb_female, R.id.rb_male, R.id.btn_avatar,
            R.id.login_customize_avatar, R.id.row_nickname, R.id.btn_random_nickname, R.id.login_invite_code,
        ).forEach { findViewById<View>(it)?.isEnabled = !value }
        val gender = findViewById<RadioGroup>(R.id.rg_gender)!!
        for (index in 0 until gender.childCount) {
            val child = gender.getChildAt(index)
            child.alpha = if (value || gender.checkedRadioButtonId == View.NO_ID || gender.checkedRadioButtonId == child.id) 1f else 0.45f
        }
    }

    /**
     * sentMobile is set before setStep(CODE), which keeps it because only non-CODE steps clear it.
     * The title puts four asterisks between StringUtils.takeFirst(3, mobile) and
     * StringUtils.takeLastFour(mobile).
     */
    fun showCodeStep(mobile: String) {
        sentMobile = mobile
        sentTitle.text = "已向${StringUtils.takeFirst(3, mobile)}****${StringUtils.takeLastFour(mobile)}发送验证码"
        setStep(LoginStep.CODE)
        findViewById<EditText>(R.id.et_code).apply {
            // The code field takes focus right away, and a RunnableTask is posted to run later on
            // this field's message queue.
            requestFocus(); post(RunnableTask(25, this@LoginStepView, this))
        }
    }
    /**
     * A new drawable is built on each call, so every field owns its own background.
     */
    fun createFieldBackground() = CommonUtils.createSolidBackground(0xFFFEF9FF.toInt()).apply { cornerRadius = dp(16f).toFloat() }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Nothing is done in profile mode, where agreementView is null, or in CODE and PASSWORD,
        // where the phone layer is hidden.
        val agree = agreementView?.takeIf { isBrandVisible() } ?: return
        // Push the brand artwork down so it clears the header above it
        val shift = (agree.bottom + (8f * resources.displayMetrics.density).roundToInt() - dp(60f)).coerceAtLeast(0)
        listOf("login-brand", "login-tagline").forEach { key ->
            phoneLayer.findViewWithTag<View>(key)?.translationY = shift.toFloat()
        }
    }

    /**
     * True only in the login tree during LANDING or PHONE, the two steps that show the phone
     * layer.
     */
    fun isBrandVisible() = !profile && phoneLayer.visibility == VISIBLE
    /**
     * Every position and size in the file goes through here: the design value is first multiplied
     * by scale, then converted to an Int pixel count.
     */
    fun dp(value: Float): Int = (value * scale).roundToInt()
}
