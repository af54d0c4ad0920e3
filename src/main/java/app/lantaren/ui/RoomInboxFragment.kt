/*
 * Shows a full-screen translucent dialog holding a bottom sheet that lists IM conversations, and
 * swaps that list for a child RoomThreadFragment when a row is opened. setPeers fills the adapter,
 * then either reopens the selected peer or shows the list's empty or blank state. The started flag
 * and fetchSerial are shared by the lifecycle methods and the loaders: onStart sets started before
 * loading, and onStop clears it and bumps the serial. selectedPeer and currentPeerId together
 * decide whether the list or a thread is on screen, and openThread and showPeerList switch the
 * views, title and child fragment between the two.
 */
package app.lantaren.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gift.video.ViewSetupCallback
import android.widget.PopupMenu
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider
import app.presence.ControllerTask
import app.shared.TaggedTask
import app.startup.SheetHost
import app.sync.ScrollListener
import com.bumptech.glide.Glide
import com.ss.android.melrevan.activity.b_2
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.tencent.qcloud.tuikit.tuichat.classicui.page.RoomThreadFragment
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.lantaren.view.RoomInboxListContainer
import kotlin.math.min
import kotlin.math.roundToInt
import ui.home.MultiTypeRecyclerAdapter

/** Room-only private conversations. The open thread is shown in a RoomThreadFragment. */
class RoomInboxFragment : DialogFragment() {
  /**
   * Page size passed to each getConversationList request.
   */
  private val page_size = 100
  @JvmField
  val handler = Handler(Looper.getMainLooper())
  /** The handler's getter form, as TaggedTask kind 23 reads it (the field has no getter). */
  fun getHandler(): Handler = handler
  lateinit var adapter: MultiTypeRecyclerAdapter
  @JvmField
  var motion: BottomSheetController? = null
  /**
   * The peer whose thread is open or being restored; while non-null, setPeers reopens a thread
   * instead of showing the list state. It is written to and read back from the instance state
   * bundle.
   */
  var selectedPeer: RoomInboxPeer? = null
  /**
   * Key of the thread on screen, or null while the list is shown; fetchVisibleStatus does nothing
   * while it is set.
   */
  var currentPeerId: String? = null
  @JvmField
  var started = false
  /**
   * Incremented by every loadConversations call and by onStop, so a load id handed out earlier no
   * longer equals it.
   */
  @JvmField
  var fetchSerial = 0
  /**
   * User ids already sent to getUserStatus since the last onStart.
   */
  val statusRequested = linkedSetOf<String>()
  /**
   * Kept as one instance so scheduleRefresh can remove a pending post before posting it again.
   */
  val refreshTask = TaskRunnable(this, 2)
  val conversationListener = ConversationChangeListener(this)

  fun setPeers(peers: List<RoomInboxPeer>) {
    adapter.listData = peers
    adapter.notifyDataSetChanged()
    // Opening or closing a thread commits child fragment transactions, which throw once state is
    // saved, so only the adapter is updated in that case.
    if (childFragmentManager.isStateSaved) {
      return
    }
    val current = selectedPeer
    if (current != null) {
      val latest = peers.find { it.key == current.key }
      // The selected peer is missing from the fresh list; if it carried a loaded conversation the
      // panel falls back to the list, otherwise the current peer object is reopened as is.
      if (latest == null && current.conversation != null) {
        showPeerList()
        return
      }
      openThread(latest ?: current)
      return
    }
    showState(if (peers.isEmpty()) "暂无会话" else "", false)
    view?.post(TaskRunnable(this, 1))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    (savedInstanceState ?: arguments)?.let { args ->
      val peerId = args.getString("peer")
      if (peerId != null) {
        val group = args.getBoolean("group")
        selectedPeer = RoomInboxPeer(
          "${if (group) "group_" else "c2c_"}$peerId",
          peerId,
          args.getString("name") ?: peerId,
          args.getString("face"),
          group
        )
      }
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    ContentMotion.window(dialog.window)
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.livekit_lantaren_message_list_panel, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    adapter = MultiTypeRecyclerAdapter(::openThread, ::manageConversation)
    view.findViewById<RecyclerView>(R.id.room_inbox_peers).apply {
      layoutManager = LinearLayoutManager(requireContext())
      adapter = this@RoomInboxFragment.adapter
      addOnScrollListener(ScrollListener(10, this@RoomInboxFragment))
    }
    (dialog as? ComponentDialog)?.onBackPressedDispatcher
      ?.addCallback(viewLifecycleOwner, SheetHost(2, this@RoomInboxFragment))
    view.setOnClickListener(InboxClickListener(this@RoomInboxFragment, 1))

    val sheet = view.findViewById<View>(R.id.room_inbox_sheet)
    val dragHandle = view.findViewById<View>(R.id.inbox_handle)
    motion = BottomSheetController(sheet, view, dragHandle, b_2(2, this@RoomInboxFragment))
    view.findViewById<RoomInboxListContainer>(R.id.inbox_content).motion = motion
    view.findViewById<View>(R.id.inbox_close).setOnClickListener(InboxClickListener(this@RoomInboxFragment, 2))
    view.findViewById<View>(R.id.inbox_back).setOnClickListener(InboxClickListener(this@RoomInboxFragment, 3))

    view.addOnLayoutChangeListener(LayoutChangeHandler(view, this@RoomInboxFragment, sheet))
    ViewCompat.setOnApplyWindowInsetsListener(view, ViewSetupCallback(view, this@RoomInboxFragment, sheet, 4))
    // Loading message stays until setPeers or showPeerList replaces it.
    showState("正在加载会话…", false)
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.let { window ->
      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      WindowCompat.setDecorFitsSystemWindows(window, false)
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
      window.statusBarColor = Color.TRANSPARENT
      window.navigationBarColor = -15264213
    }
    // Status queries start over on each start, so users seen before a stop are asked again.
    statusRequested.clear()
    started = true
    V2TIMManager.getConversationManager().addConversationListener(conversationListener)
    // started must already be true here, because loadConversations returns early otherwise.
    loadConversations()
  }

  override fun onResume() {
    super.onResume()
    view?.post(TaskRunnable(this, 0))
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Only the fields onCreate reads back are saved; the key is rebuilt from id and group there.
    selectedPeer?.let { peer ->
      outState.putString("peer", peer.id)
      outState.putString("name", peer.name)
      outState.putString("face", peer.photo)
      outState.putBoolean("group", peer.group)
    }
  }

  override fun onStop() {
    started = false
    // Bumping the serial makes any load id issued before the stop stale.
    fetchSerial++
    handler.removeCallbacks(refreshTask)
    V2TIMManager.getConversationManager().removeConversationListener(conversationListener)
    super.onStop()
  }

  override fun onDestroyView() {
    // The controller is tied to this view hierarchy, so it is destroyed and released with it.
    motion?.destroy()
    motion = null
    super.onDestroyView()
  }

  fun loadConversations() {
    if (!started) {
      return
    }
    // Each load gets its own id and an empty map, and starts at offset 0 with 0L passed alongside.
    val loadId = ++fetchSerial
    val merged = linkedMapOf<String, RoomInboxPeer>()
    V2TIMManager.getConversationManager().getConversationList(0, page_size, ConversationListCallback(this, loadId, merged, 0L))
  }

  fun openThread(peer: RoomInboxPeer) {
    if (childFragmentManager.isStateSaved) {
      return
    }
    val root = requireView()
    // Computed before currentPeerId is overwritten; reopening the same thread skips the status
    // query below.
    val samePeer = currentPeerId == peer.key
    currentPeerId = peer.key
    selectedPeer = peer
    showState("", false)
    root.findViewById<View>(R.id.room_inbox_peers).visibility = View.GONE
    root.findViewById<View>(R.id.conversation_host).visibility = View.VISIBLE
    root.findViewById<View>(R.id.inbox_back).visibility = View.VISIBLE
    root.findViewById<TextView>(R.id.tv_title).apply {
      text = peer.name
      textSize = 17f
    }
    root.findViewById<ImageView>(R.id.inbox_face).apply {
      visibility = View.VISIBLE
      Glide.with(this)
        .load(peer.photo)
        .placeholder(R.drawable.room_info_default_avatar)
        .error(R.drawable.room_info_default_avatar)
        .circleCrop()
        .into(this)
    }
    val tag = peer.key
    // The peer key doubles as the fragment tag, so reopening a thread that is already added reuses
    // it instead of adding a second one.
    val existing = childFragmentManager.findFragmentByTag(tag)
    val peerId = peer.id
    if (existing == null) {
      childFragmentManager.commit {
        add(R.id.conversation_host, RoomThreadFragment.create(peerId, peer.name, peer.group, peer.draft), tag)
      }
      ContentMotion.present(root.findViewById(R.id.conversation_host), tag)
    }
    if (!samePeer) {
      root.findViewById<View>(R.id.inbox_online).visibility = View.GONE
      if (!peer.group) {
        // Group threads have no single user to query, so for them the online indicator stays
        // hidden.
        V2TIMManager.getInstance().getUserStatus(listOf(peerId), TaggedTask(23, this, peer))
      }
    }
  }

  /**
   * The long-press menu of a conversation row: mark it read or unread, hide it, or delete it. The
   * three items share one provider, and their results come back through one ConversationCallback.
   */
  fun manageConversation(anchor: View, peer: RoomInboxPeer) {
    val provider = ConversationProvider()
    val callback = ConversationCallback(this)
    val popupMenu = PopupMenu(anchor.context, anchor)
    // The first item's label follows the peer's current unread flag.
    popupMenu.menu.add(if (peer.unread) "标为已读" else "标为未读")
      .setOnMenuItemClickListener(MarkConversationListener(peer, provider, callback))
    popupMenu.menu.add("不显示该会话").setOnMenuItemClickListener(MarkConversationListener(provider, peer, callback))
    popupMenu.menu.add("删除会话").setOnMenuItemClickListener(DeleteConversationListener(this, provider, peer, callback))
    popupMenu.show()
  }

  fun fetchVisibleStatus() {
    // Runs only while started and while the list itself is visible.
    if (!started || currentPeerId != null) {
      return
    }
    val list = view?.findViewById<RecyclerView>(R.id.room_inbox_peers) ?: return
    val manager = list.layoutManager as LinearLayoutManager
    val first = manager.findFirstVisibleItemPosition().coerceAtLeast(0)
    val last = manager.findLastVisibleItemPosition()
    // Examples: rows 3 to 12 visible gives 10; before layout, first is 0 and last is -1, so 0 is
    // raised to 8; more than 50 visible rows are capped at 50.
    val count = (last - first + 1).coerceIn(8, 50)
    // Only ask once per user id while the panel is started.
    val ids = adapter.listData.drop(first).take(count)
      .filter { !it.group }
      .map { it.id }
      .filter { statusRequested.add(it) }
    if (ids.isEmpty()) {
      return
    }
    V2TIMManager.getInstance().getUserStatus(ids, ControllerTask(25, this, ids))
  }

  fun showPeerList() {
    if (childFragmentManager.isStateSaved) {
      return
    }
    val root = requireView()
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
      .hideSoftInputFromWindow(root.windowToken, 0)
    // Removing the thread fragment leaves conversation_host empty, so the next openThread adds a
    // fresh one.
    childFragmentManager.findFragmentById(R.id.conversation_host)?.let { fragment ->
      childFragmentManager.commit { remove(fragment) }
    }
    currentPeerId = null
    selectedPeer = null
    root.findViewById<TextView>(R.id.tv_title).apply {
      text = "房间私聊"
      textSize = 20f
    }
    listOf(R.id.inbox_back, R.id.inbox_face, R.id.inbox_online, R.id.conversation_host)
      .forEach { root.findViewById<View>(it).visibility = View.GONE }
    root.findViewById<View>(R.id.room_inbox_peers).visibility = View.VISIBLE
    // The list is reloaded after returning, so changes made inside the thread show up.
    showState(if (adapter.listData.isEmpty()) "暂无会话" else "", false)
    loadConversations()
  }

  fun showState(message: String, retry: Boolean) {
    val root = view ?: return
    root.findViewById<TextView>(R.id.room_inbox_state)?.apply {
      text = message
      visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
      // The listener is set only for retry states and cleared otherwise, so an old retry handler
      // never stays on a plain message.
      setOnClickListener(if (retry) InboxClickListener(this@RoomInboxFragment, 0) else null)
      isClickable = retry
      if (message.isNotEmpty()) {
        ContentMotion.present(this, message)
      }
    }
  }

  companion object {
    /** A conversation operation from the long-press menu succeeded: reload the list (ConversationCallback). */
    @JvmStatic
    fun onConversationUpdated(owner: RoomInboxFragment) = scheduleRefresh(owner)

    @JvmStatic
    fun scheduleRefresh(owner: RoomInboxFragment) {
      // Removing before posting collapses a burst of updates into one refresh 100 ms after the
      // last one.
      owner.handler.removeCallbacks(owner.refreshTask)
      owner.handler.postDelayed(owner.refreshTask, 100L)
    }

    @JvmStatic
    fun adjustSheetHeight(view: View, owner: RoomInboxFragment, sheet: View, optInt: Int) {
      // A negative inset is clamped to 0; the height is the smallest of 62% of the view height,
      // the dimension resource and that inset.
      val bottomInset = optInt.coerceAtLeast(0)
      val targetHeight = min(
        min((view.height * 0.62f).roundToInt(), owner.resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height)),
        bottomInset
      )
      // layoutParams are reassigned only on change, avoiding a new layout request on every
      // callback.
      if (sheet.layoutParams.height != targetHeight) {
        sheet.layoutParams = sheet.layoutParams.apply { height = targetHeight }
      }
    }
  }

}

/** The inbox rows: an inbox adapter (kind 1) keeps its peers in [MultiTypeRecyclerAdapter.action]. */
@Suppress("UNCHECKED_CAST")
internal var MultiTypeRecyclerAdapter.listData: List<RoomInboxPeer>
  get() = action as List<RoomInboxPeer>
  set(value) {
    // The getter casts back without a check, so only lists of RoomInboxPeer may be assigned here.
    action = value
  }
