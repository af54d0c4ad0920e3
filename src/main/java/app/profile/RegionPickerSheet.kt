/*
 * Presents a drill-down picker over a province, city and district tree read from the bundled asset
 * region/pca.json, and returns the chosen names joined into one string. The tree is parsed once
 * and kept in a companion field under a lock, so later sheets reuse it. A tap on an item with
 * children pushes the current level onto pathStack and shows the children, and back pops that
 * level again. A tap on a leaf hands the joined path to regionSource and closes the sheet.
 */
package app.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.VoiceLog
import java.io.BufferedReader
import org.json.JSONArray
import org.json.JSONObject

class RegionPickerSheet : BottomSheetDialogFragment() {
	@JvmField
	var regions: List<RegionItem> = emptyList()
	@JvmField
	var regionSource: ProfileFieldSaver? = null

	/**
	 * Holds the levels left behind, one per drill-down step. While the sheet is open it has as
	 * many entries as selectedPath, and the back button relies on this when it pops both.
	 */
	@JvmField
	val pathStack = ArrayList<List<RegionItem>>()
	@JvmField
	val selectedPath = ArrayList<RegionItem>()
	private lateinit var listView: ListView
	private lateinit var titleView: TextView
	private lateinit var tipView: TextView
	private lateinit var backView: TextView

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val v = inflater.inflate(R.layout.dialog_region_sheet, container, false)
		listView = v.findViewById(R.id.list_region)
		titleView = v.findViewById(R.id.tv_region_title)
		tipView = v.findViewById(R.id.tv_region_tip)
		backView = v.findViewById(R.id.btn_region_back)

		v.findViewById<ImageView>(R.id.btn_region_close).setOnClickListener { dismiss() }
		backView.setOnClickListener {
			if (pathStack.isNotEmpty()) {
				selectedPath.removeAt(selectedPath.lastIndex)
				regions = pathStack.removeAt(pathStack.lastIndex)
				refreshView()
			}
		}

		// An item is a leaf when its children list is empty, so a city whose district array is
		// missing or empty ends the pick one level early.
		listView.setOnItemClickListener { _, _, pos, _ ->
			val picked = regions.getOrNull(pos) ?: return@setOnItemClickListener
			selectedPath.add(picked)
			if (picked.children.isNotEmpty()) {
				pathStack.add(regions)
				regions = picked.children
				refreshView()
			} else {
				// Names are joined with no separator, so picking A, then B, then C yields "ABC".
				val name = selectedPath.joinToString("") { it.name }
				regionSource?.invoke(name)
                // Close the region sheet after confirm.
                dismiss()
			}
		}

		// The lock stops two sheets from parsing the asset at the same time. Whatever loadRegions
		// returns, including an empty list, is stored and reused.
		val allRegions = synchronized(CACHE_LOCK) {
			cachedRegions ?: loadRegions(requireContext()).also { cachedRegions = it }
		}
		// An empty tree, which is also what a parse failure yields, shows a toast and closes the
		// sheet at once.
		if (allRegions.isEmpty()) {
			AppToast.show("地区数据缺失，请联系管理员")
			dismiss()
			return v
		}
		regions = allRegions
		refreshView()
		return v
	}

	fun refreshView() {
		// The heading and hint follow the depth: zero picks asks for a province, one for a city,
		// and two or more for a district.
		titleView.text = when (selectedPath.size) {
			0 -> "选择地区"
			1 -> "选择城市"
			else -> "选择区县"
		}
		tipView.text = when (selectedPath.size) {
			0 -> "请选择省份"
			1 -> "请选择城市"
			else -> "请选择区县"
		}
		backView.visibility = if (selectedPath.isNotEmpty()) View.VISIBLE else View.GONE
		
		val displayNames = regions.map { it.name }
		listView.adapter = ArrayAdapter(
			requireContext(),
			R.layout.item_region_option,
			R.id.tv_region_item,
			displayNames
		)
		// Jumps the new list back to its first row.
		listView.setSelection(0)
	}

	private companion object {
		private val CACHE_LOCK = Any()
		private var cachedRegions: List<RegionItem>? = null

		private fun loadRegions(context: Context): List<RegionItem> {
			return runCatching {
				val json = context.assets.open("region/pca.json").bufferedReader()
					.use(BufferedReader::readText)
				val data = JSONObject(json)
				// Only provinces are ordered by RegionOrderComparator; cities and districts keep
				// the order of the JSON keys and arrays.
				data.keys().asSequence().mapNotNull { province ->
					// Provinces without a city object are skipped.
					val cities = data.optJSONObject(province) ?: return@mapNotNull null
					RegionItem(
						province,
						cities.keys().asSequence().map { city ->
							val district = cities.optJSONArray(city) ?: JSONArray()
							RegionItem(
								city,
								(0 until district.length()).map { idx ->
									RegionItem(district.optString(idx), emptyList())
								}
							)
						}.toList()
					)
				}.sortedWith(RegionOrderComparator()).toList()
			}.onFailure { throwable ->
				VoiceLog.e("地区数据加载失败", "VoiceRegion", throwable)
			}.getOrElse { emptyList() }
		}
	}
}
