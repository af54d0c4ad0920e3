package app.rank

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * The rank boards' rules ("排行说明"), opened by the rules button of [RankHostFragment]. It says
 * what the rank host's rules click (FragmentClickListener) says; closing it does nothing further.
 */
class RankRulesDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("排行说明")
            .setMessage(RULES)
            .setPositiveButton("知道了", null)
            .create()

    companion object {
        const val RULES = "财富榜按本期送礼金币累计，魅力榜按本期收礼累计。日榜从北京时间零点起，周榜从周一零点起，月榜从每月1日零点起。房内榜仅统计本房礼物，差距按超过上一名所需金额展示。"
    }
}
